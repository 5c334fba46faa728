package com.ralnevio.duolake.core.bitmap;

/**
 * A width and height in pixels, for sizing and decoding images.
 */
public class BitmapSize {

    private int width;
    private int height;

    /**
     * Both sides are 0 until they are set.
     */
    public BitmapSize() {
    }

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
