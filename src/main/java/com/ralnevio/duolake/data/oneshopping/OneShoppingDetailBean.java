/*
 * Holds one draw term for the detail screen. The fields are private, and the only setters are
 * setStatus and setSelcted, so a caller can move the term to a new state and attach its winner
 * once drawn. Every other field is read-only.
 */
package com.ralnevio.duolake.data.oneshopping;

import com.ralnevio.duolake.data.ImageDescBean;

import java.io.Serializable;
import java.util.List;

/**
 * A term of a one-yuan draw: the product, the counts, its status, the winner once drawn and the user's numbers.
 */
public class OneShoppingDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String term_id;
    private String term_no;
    private String name;
    private String description;
    /**
     * The getter returns this array itself, not a copy, so writing into the returned array changes
     * the bean.
     */
    private String[] image;
    private List<ImageDescBean> image_desc;
    /**
     * OneShoppingDetailStatusType has no fromValue, so compare against its getValue() codes 0, 1
     * and 2. An unset status reads as 0, STARTING.
     */
    private int status;
    private int total_count;
    private int actual_count;
    private String left_time;
    /**
     * Null until a winner is attached through setSelcted. Check for null before reading the winner
     * fields of an open term.
     */
    private OneShoppingWinnerInfoEntity selcted;
    /**
     * Returned as stored, and null when never filled. Guard against null before taking its size.
     */
    private List<String> my_list;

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

    public String getDescription() {
        return description;
    }

    public String[] getImage() {
        return image;
    }

    public List<ImageDescBean> getImage_desc() {
        return image_desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public OneShoppingWinnerInfoEntity getSelcted() {
        return selcted;
    }

    public void setSelcted(OneShoppingWinnerInfoEntity selcted) {
        this.selcted = selcted;
    }

    public List<String> getMy_list() {
        return my_list;
    }
}
