package com.ralnevio.duolake.config;

/**
 * Build-wide settings of this app.
 */
public class AppConfig {

    /** The app variant; 61 selects the other variant's resources and screens. */
    public static int appType = 0;

    /** What the app calls its points. */
    public static String pointsName = "积分";
}
