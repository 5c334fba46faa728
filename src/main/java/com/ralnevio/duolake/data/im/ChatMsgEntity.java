/*
 * Holds one IM message as plain mutable state, with a getter and a setter per field that read or
 * write it directly, with no checks or derived values. The int fields hold codes that the enums in
 * com.ralnevio.duolake.enums turn back into constants through fromValue, which returns null for an
 * unknown code.
 */
package com.ralnevio.duolake.data.im;

/**
 * One IM message of a conversation. senderId, senderName, senderIcon and senderType describe the
 * other side of the conversation; msgFlag tells whether that side (OTHER) or the user (MYSELF)
 * wrote it. The IM stand-in sends incoming messages with these field names.
 */
public class ChatMsgEntity {

    private String msgKey;
    private String senderId;
    private String senderName;
    private String senderIcon;
    /**
     * Java starts this at 0, which IMMsgFromType.fromValue reads as PERSON, so a sender type that
     * was never set shows as a person. A value of 3 or more gives null.
     */
    private int senderType;
    private String content;
    /**
     * Read through IMMsgContentType, whose codes run from 0 to 2. Any other value gives null from
     * fromValue.
     */
    private int contentType;
    private String picture;
    private String url;
    private String mapping;
    private long time;
    /**
     * Defaults to 0, which IMMsgFlag.fromValue maps to OTHER, so a message counts as the user's
     * own only once this is set to 1.
     */
    private int msgFlag;
    /**
     * Defaults to 0 (IMMsgSendStatus.SENDING), so a new entity reads as still sending until it is
     * set to 1 (sent) or 2 (failed).
     */
    private int msgSendStatus;

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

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

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMapping() {
        return mapping;
    }

    public void setMapping(String mapping) {
        this.mapping = mapping;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    public int getMsgSendStatus() {
        return msgSendStatus;
    }

    public void setMsgSendStatus(int msgSendStatus) {
        this.msgSendStatus = msgSendStatus;
    }
}
