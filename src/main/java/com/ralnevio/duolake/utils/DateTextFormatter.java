/*
 * Turns how long ago a time was into a short label, picking the coarsest bucket that fits and
 * falling back to the plain calendar date once a day has passed.
 */
package com.ralnevio.duolake.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a past time the friendly way: 刚刚, N分钟前, N小时前, or the date.
 */
public class DateTextFormatter {

    public static String getFriendlyText(Date date) {
        if (date == null) {
            return "";
        }
        // Whole seconds, truncated; a future time gives a negative count and so shows 刚刚.
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        }
        if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        }
        if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
