/*
 * Holds a board's id, title and picture with getters only, so nothing outside the class can change
 * them; the fixed serialVersionUID keeps serialized copies readable.
 */
package com.ralnevio.duolake.data.home;

import java.io.Serializable;

/**
 * A forum board of the home data.
 */
public class AppForumCategoryEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String picture;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }
}
