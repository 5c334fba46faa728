/*
 * Mutable holder for one show-order, with a plain getter and setter per field. It keeps no rules
 * between fields, and every value except the two picture lists is a String.
 */
package com.ralnevio.duolake.data.oneshopping;

import java.io.Serializable;
import java.util.List;

/**
 * A winner's show-order: the won term, the text and the pictures.
 */
public class OneShoppingCommentBean implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable while the field set stays compatible.
     * Change it when a field change breaks that.
     */
    private static final long serialVersionUID = 1L;

    private String buy_count;
    private String content;
    private String end_time;
    private String headimage;
    private String nickname;
    /**
     * Kept as text like the other numbers here, so compare it as a string or parse it first.
     */
    private String open_number;
    /**
     * The list is stored by reference, not copied. The setter keeps the caller's list and the
     * getter hands back that same list, so a change made through either side shows in the bean. It
     * is null until set.
     */
    private List<String> pictures;
    /**
     * Nothing here ties this list to pictures, not by length and not by order. Code that pairs
     * them by index must check both sizes, or it can read past the end of the shorter list.
     */
    private List<String> thb_pictures;
    private String prod_id;
    private String prod_name;
    private String term_id;
    private String term_no;
    /**
     * Separate from end_time. Both are free-form strings, and the class does not parse or order
     * them.
     */
    private String time;
    /**
     * Only this field identifies the writer. nickname and headimage are display values that this
     * class does not check against it.
     */
    private String userid;

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpen_number() {
        return open_number;
    }

    public void setOpen_number(String open_number) {
        this.open_number = open_number;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public List<String> getThb_pictures() {
        return thb_pictures;
    }

    public void setThb_pictures(List<String> thb_pictures) {
        this.thb_pictures = thb_pictures;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getProd_name() {
        return prod_name;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public String getTerm_no() {
        return term_no;
    }

    public void setTerm_no(String term_no) {
        this.term_no = term_no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
