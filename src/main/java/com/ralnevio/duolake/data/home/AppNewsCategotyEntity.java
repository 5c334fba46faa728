/*
 * Holds a category's id and title with getters only, so code outside the class cannot change them
 * once filled.
 */
package com.ralnevio.duolake.data.home;

import java.io.Serializable;

/**
 * A news category of the home data.
 */
public class AppNewsCategotyEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
