package com.ralnevio.duolake.data;

import java.io.Serializable;

/**
 * One description image of a product and its size.
 */
public class ImageDescBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String width;
    private String height;
    private String image;

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }
}
