package com.ralnevio.duolake.data.im;

import java.io.Serializable;

/**
 * A conversation partner as the chat window opens it: who sends, with name, icon and sender type.
 */
public class ChatGroupMsgEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String senderId;
    private String senderIcon;
    private String senderName;
    private int senderType;

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderIcon(String senderIcon) {
        this.senderIcon = senderIcon;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }
}
