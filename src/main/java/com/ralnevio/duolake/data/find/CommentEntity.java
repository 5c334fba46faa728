/*
 * Carries one reply on an item, with author fields, text and time, all kept as strings.
 */
package com.ralnevio.duolake.data.find;

import java.io.Serializable;

/**
 * A comment (reply) on an item: its author, text and time.
 */
public class CommentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Has only a getter, so the id stays as it arrived while the other fields can be changed.
     */
    private String id;
    private String userid;
    private String nickname;
    private String headimage;
    private String content;
    /**
     * Held as text; its format is whatever the reply sent, and nothing here parses it.
     */
    private String time;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
