package com.ralnevio.duolake.data;

/**
 * One notice of the notification list: when it was sent and what it says.
 */
public class NotificationBean {

    private String send_time;
    private String message;

    public String getSend_time() {
        return send_time;
    }

    public String getMessage() {
        return message;
    }
}
