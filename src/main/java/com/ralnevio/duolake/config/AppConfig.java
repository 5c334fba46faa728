package com.ralnevio.duolake.config;

/**
 * Build-wide settings of this app.
 */
public class AppConfig {

    /** The app variant; 61 selects the other variant's resources and screens. */
    public static int appType = 0;

    /** What the app calls its points. */
    public static String pointsName = "积分";

    /** The points unit. */
    public static String POINT_UNIT = "积分";

    /** The money unit. */
    public static String moneyUnit = "元";

    /** The word before "商城" in the points mall title. */
    public static String prefix = "积分";

    /** 0 hides the one-yuan purchase entries. */
    public static int oneShopFlag = 1;
}
