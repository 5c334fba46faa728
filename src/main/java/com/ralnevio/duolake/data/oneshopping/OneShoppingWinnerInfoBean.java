/*
 * Read-only winner data. The winning number is named selected_no here, while
 * OneShoppingWinnerInfoEntity calls it open_number. Nothing in these classes converts one type
 * into the other.
 */
package com.ralnevio.duolake.data.oneshopping;

import java.io.Serializable;

/**
 * The winner the server names when a term is revealed; selected_no is the winning number.
 */
public class OneShoppingWinnerInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String buy_count;
    private String end_time;
    private String headimage;
    private String nickname;
    /**
     * Read through getSelected_no, not an open_number getter.
     */
    private String selected_no;
    private String userid;

    public String getBuy_count() {
        return buy_count;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSelected_no() {
        return selected_no;
    }

    public String getUserid() {
        return userid;
    }
}
