/*
 * Holds one house read-only through getters, with every field a String, id and rent included. Its
 * id, title, rent, community and add_time match the fields of HouseListItemBean by name, so a list
 * item and its detail share those values; the rest only the detail carries.
 */
package com.ralnevio.duolake.data.house;

import java.io.Serializable;

/**
 * One house with all it tells, as the detail screen shows it.
 */
public class HouseDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String rent;
    private String room_name;
    private String community;
    private String orientation;
    private String decoration;
    private String content;
    private String contact;
    private String mobile;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * rent is text, so parse it before any numeric comparison.
     */
    public String getRent() {
        return rent;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getCommunity() {
        return community;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getDecoration() {
        return decoration;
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

    public String getAdd_time() {
        return add_time;
    }
}
