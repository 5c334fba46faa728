/*
 * Read-only row for a past term. It carries term_id and term_no plus the winner fields of
 * OneShoppingWinnerInfoEntity, except userid, so these rows can show a winner but do not identify
 * the winner's account.
 */
package com.ralnevio.duolake.data.oneshopping;

import java.io.Serializable;

/**
 * A past drawn term of one product and its winner.
 */
public class OneShoppingWinnerRecordeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String term_id;
    private String term_no;
    private String nickname;
    private String headimage;
    private String buy_count;
    /**
     * A String, so sort or compare it as text unless it is parsed first.
     */
    private String open_number;
    private String end_time;

    public String getTerm_id() {
        return term_id;
    }

    public String getTerm_no() {
        return term_no;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public String getOpen_number() {
        return open_number;
    }

    public String getEnd_time() {
        return end_time;
    }
}
