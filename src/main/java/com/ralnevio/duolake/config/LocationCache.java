package com.ralnevio.duolake.config;

/**
 * The last known location of the device; 0 and 0 mean no fix yet.
 */
public class LocationCache {

    /**
     * A real fix at exactly 0, 0 cannot be told apart from having no fix.
     */
    public static double latitude;
    public static double longitude;
}
