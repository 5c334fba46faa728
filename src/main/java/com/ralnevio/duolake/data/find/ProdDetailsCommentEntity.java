/*
 * Holds one user's comment on a product as read from a reply: author, time, score, level picture,
 * text and two picture arrays. Fields have getters only, so they are filled reflectively and then
 * read.
 */
package com.ralnevio.duolake.data.find;

import java.io.Serializable;

/**
 * One user's comment on a product: score out of 10, text and pictures.
 */
public class ProdDetailsCommentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String headimage;
    private String nickname;
    private String time;
    /**
     * The score is text, so it must be parsed before being shown as a number of stars.
     */
    private String score;
    private String level_pic;
    private String content;
    /**
     * Kept apart from pictures; nothing here ensures both arrays have the same length.
     */
    private String[] thb_pictures;
    private String[] pictures;

    public String getHeadimage() {
        return headimage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    public String getLevel_pic() {
        return level_pic;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the array itself, not a copy.
     */
    public String[] getThb_pictures() {
        return thb_pictures;
    }

    public String[] getPictures() {
        return pictures;
    }
}
