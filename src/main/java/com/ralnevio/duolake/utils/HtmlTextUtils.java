package com.ralnevio.duolake.utils;

import android.content.Context;

import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.core.util.DensityUtils;

import java.util.Locale;

/**
 * Small text helpers: coloured HTML snippets, badge counts, distances, and the login check.
 */
public class HtmlTextUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /** A count as text; from 10000 on it is shown in 万, e.g. 12345 gives "1.2万". */
    public static String formatCount(int count) {
        // E.g. 9999 stays "9999", 10000 gives "1.0万"; %.1f rounds, so 99960 gives "10.0万".
        // Locale.US keeps the point a dot.
        if (count > 9999) {
            return String.format(Locale.US, "%.1f万", count / 10000f);
        }
        return String.valueOf(count);
    }

    /** Great-circle distance between two points as "850m" or "3.2km". */
    public static String formatDistance(double lat1, double lng1, double lat2, double lng2) {
        double meters = distance(lat1, lng1, lat2, lng2);
        // The check is on the unrounded value, so 999.6 m shows as "1000m", not "1.0km".
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /** Great-circle distance between two points in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine formula with the mean Earth radius in metres; inputs are in degrees.
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** True when a user is logged in. */
    public static boolean checkLogin(Context context) {
        return BaseApplication.getInstance().getLoginBean() != null;
    }

    /** The scode share URLs carry for a user: the user id itself. */
    public static String getScode(String userId) {
        return userId == null ? "" : userId;
    }

    /** prefix, then value in the colour color (an ARGB value), then suffix, as HTML. */
    public static String buildColoredText(String prefix, String value, String suffix, int color) {
        // color & 0xFFFFFF drops the alpha; e.g. 0xFFFF6600 gives #ff6600.
        return prefix + "<font color='" + String.format("#%06x", color & 0xFFFFFF) + "'>" + value + "</font>" + suffix;
    }

    /** prefix, then value in the colour color (an ARGB value), as HTML. */
    public static String buildColoredText(String prefix, String value, int color) {
        return buildColoredText(prefix, value, "", color);
    }
}
