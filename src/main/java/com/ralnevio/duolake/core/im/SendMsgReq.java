package com.ralnevio.duolake.core.im;

import com.ralnevio.duolake.data.im.ChatMsgEntity;

/**
 * A request to the IM server to deliver one message the user wrote.
 */
public class SendMsgReq {

    private ChatMsgEntity message;

    public void setMessage(ChatMsgEntity message) {
        this.message = message;
    }

    ChatMsgEntity getMessage() {
        return message;
    }
}
