/*
 * Read-only form of a show-order for the user's own list. It has the same fields as
 * OneShoppingCommentBean except headimage, nickname and userid. The two classes share no parent,
 * so a field change in one does not reach the other.
 */
package com.ralnevio.duolake.data.oneshopping;

import java.io.Serializable;
import java.util.List;

/**
 * One of the user's own show-orders.
 */
public class OneShoppingMyCommentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String buy_count;
    private String content;
    private String end_time;
    private String open_number;
    /**
     * Returned by reference and null when unfilled. Its pairing with thb_pictures is not checked
     * here.
     */
    private List<String> pictures;
    private List<String> thb_pictures;
    private String prod_id;
    private String prod_name;
    private String term_id;
    private String term_no;
    /**
     * Free text, separate from end_time. Neither field is parsed here.
     */
    private String time;

    public String getBuy_count() {
        return buy_count;
    }

    public String getContent() {
        return content;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getOpen_number() {
        return open_number;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public List<String> getThb_pictures() {
        return thb_pictures;
    }

    public String getProd_id() {
        return prod_id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public String getTerm_id() {
        return term_id;
    }

    public String getTerm_no() {
        return term_no;
    }

    public String getTime() {
        return time;
    }
}
