package com.ralnevio.duolake.data.red;

/**
 * One person who got a red packet, and how much and when.
 */
public class GetRedPacketPepoleBean {
    private String nickname;
    private String headimage;
    /**
     * money is text as received; parse it before summing, and keep the text for display.
     */
    private String money;
    private String get_time;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getMoney() {
        return money;
    }

    public String getGet_time() {
        return get_time;
    }
}
