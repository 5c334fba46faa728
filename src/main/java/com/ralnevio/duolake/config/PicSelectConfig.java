package com.ralnevio.duolake.config;

/**
 * Settings of the photo picker.
 */
public class PicSelectConfig {

    /** How many photos the picker lets the user select. */
    public static int maxCount = 9;
}
