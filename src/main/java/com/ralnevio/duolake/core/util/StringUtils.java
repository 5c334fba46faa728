package com.ralnevio.duolake.core.util;

/**
 * Null/empty checks on strings, and the time text of a list row.
 */
public class StringUtils {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String str) {
        return isNullOrEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    /** True when the string is null or holds only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean hasText(String str) {
        return !isBlank(str);
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as "yyyy-MM-dd HH:mm". */
    public static String formatTime(String time) {
        return DateFormatUtils.format(time);
    }
}
