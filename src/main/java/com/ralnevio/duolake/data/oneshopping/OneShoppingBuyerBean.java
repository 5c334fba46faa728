/*
 * Read-only holder for one buyer row. Every field is a String with only a getter and no setter, so
 * the class never fills its own fields.
 */
package com.ralnevio.duolake.data.oneshopping;

import java.io.Serializable;

/**
 * One purchase in a term's buyer list.
 */
public class OneShoppingBuyerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String creation_time;
    private String headimage;
    private String level_pic;
    private String nickname;
    /**
     * Kept as text. Parse it before doing arithmetic, and allow for null when it was never filled.
     */
    private String buy_count;

    public String getId() {
        return id;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getLevel_pic() {
        return level_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBuy_count() {
        return buy_count;
    }
}
