/*
 * Holds the five fields a list row needs, all Strings read through getters; HouseDetailBean
 * carries the same five under the same names, plus more.
 */
package com.ralnevio.duolake.data.house;

import java.io.Serializable;

/**
 * One house of the rental list as the server returns it.
 */
public class HouseListItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String rent;
    private String community;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRent() {
        return rent;
    }

    public String getCommunity() {
        return community;
    }

    public String getAdd_time() {
        return add_time;
    }
}
