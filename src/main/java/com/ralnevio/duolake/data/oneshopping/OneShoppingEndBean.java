/*
 * Read-only holder for a term in the draw lists. Each field has only a getter, and the class
 * checks nothing between fields. The winner fields nickname, open_number and end_time sit beside
 * the count fields in one flat object.
 */
package com.ralnevio.duolake.data.oneshopping;

import java.io.Serializable;

/**
 * A term in the draw lists: being drawn, drawn, or open with its counts.
 */
public class OneShoppingEndBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String term_id;
    private String term_no;
    private String name;
    private String image;
    /**
     * Starts at 0 when unfilled. The class itself does not check status against its other fields,
     * so the caller decides which fields apply.
     */
    private int status;
    /**
     * Both counts default to 0. A progress ratio such as actual_count / total_count needs a zero
     * check first: with 30 and 0 it divides by zero.
     */
    private int total_count;
    private int actual_count;
    /**
     * A string, not a number. Parse it before counting down.
     */
    private String left_time;
    private String nickname;
    private String open_number;
    private String end_time;

    public String getId() {
        return id;
    }

    public String getTerm_id() {
        return term_id;
    }

    public String getTerm_no() {
        return term_no;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getActual_count() {
        return actual_count;
    }

    public String getLeft_time() {
        return left_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpen_number() {
        return open_number;
    }

    public String getEnd_time() {
        return end_time;
    }
}
