/*
 * Read-only record of a won term. Every field, counts and numbers included, is a String with only
 * a getter, so callers parse buy_count and compare open_number as text.
 */
package com.ralnevio.duolake.data.oneshopping;

import java.io.Serializable;

/**
 * A term the user won.
 */
public class OneShoppingMyWinnerRecordeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String prod_id;
    private String term_id;
    private String term_no;
    private String prod_name;
    private String image;
    /**
     * Text, possibly null. Parse it before summing it or showing it as a count.
     */
    private String buy_count;
    private String open_number;
    private String end_time;

    public String getProd_id() {
        return prod_id;
    }

    public String getTerm_id() {
        return term_id;
    }

    public String getTerm_no() {
        return term_no;
    }

    public String getProd_name() {
        return prod_name;
    }

    public String getImage() {
        return image;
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
