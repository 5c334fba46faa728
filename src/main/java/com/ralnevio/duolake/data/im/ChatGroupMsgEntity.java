/*
 * Holds one conversation row and, unlike the home entities, lets code change it through a setter
 * for every field. Setters store values as given with no checks, so any caller that updates the
 * last message must also update time and the unread count itself.
 */
package com.ralnevio.duolake.data.im;

import java.io.Serializable;

/**
 * One conversation of the list: the other side (sender), its last message and time, and how
 * many of its messages are unread. Handed to the chat window as "KEY_CHATGROUPMSGENTITY".
 */
public class ChatGroupMsgEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String senderId;
    private String senderName;
    private String senderIcon;
    private int senderType;
    private String content;
    /**
     * A long, read and written as is; the class does no conversion of its unit.
     */
    private long time;
    private int unreadMsgCount;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderIcon() {
        return senderIcon;
    }

    public void setSenderIcon(String senderIcon) {
        this.senderIcon = senderIcon;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /**
     * Stores the count as given; nothing here raises it per message or clamps it at zero.
     */
    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
