/*
 * Read-only holder for a used-goods post. Every field is a String with only a getter, so the list
 * and the detail can use the same type even when some fields are left null.
 */
package com.ralnevio.duolake.data.used;

import java.io.Serializable;

/**
 * A used-goods post: the list shows title, price, date and picture; the detail shows all.
 */
public class UsedListItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    /**
     * Text, not a number. Parse it before sorting or summing prices.
     */
    private String price;
    private String content;
    private String contact;
    private String mobile;
    private String image;
    /**
     * Kept as given. Nothing here parses or formats it.
     */
    private String date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }
}
