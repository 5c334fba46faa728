package com.ralnevio.duolake.config;

/**
 * Words and switches shown across the app.
 */
public class AppConfig2 {

    /** The points unit. */
    public static String POINT_UNIT = "积分";

    /** The money unit. */
    public static String moneyUnit = "元";

    /** The word before "商城" in the points mall title. */
    public static String prefix = "积分";

    /** 0 hides the one-yuan purchase entries. */
    public static int oneShopFlag = 1;
}
