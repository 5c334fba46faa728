/*
 * Reads display metrics from a Context's resources and converts between dp, sp and pixels,
 * fetching the metrics afresh on each call.
 */
package com.ralnevio.duolake.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp/sp/px conversions.
 */
public class DensityUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before the int cast so positive results round to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also carries the user's font scale, so sp sizes grow with the font
        // setting.
        return (int) (sp * getDisplayMetrics(context).scaledDensity + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        // Returns the raw quotient without rounding, unlike the px conversions.
        return px / getDisplayMetrics(context).scaledDensity;
    }
}
