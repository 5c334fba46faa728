package com.ralnevio.duolake.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns server times and millisecond times into display text.
 */
public class DateFormatUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOW_PATTERN = "yyyy-MM-dd HH:mm";

    /** A "yyyy-MM-dd HH:mm:ss" time as "yyyy-MM-dd HH:mm"; text in another form is returned as is. */
    public static String format(String time) {
        try {
            Date date = new SimpleDateFormat(SERVER_PATTERN, Locale.US).parse(time);
            return new SimpleDateFormat(SHOW_PATTERN, Locale.US).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /** Milliseconds since the epoch as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long time) {
        return new SimpleDateFormat(SHOW_PATTERN, Locale.US).format(new Date(time));
    }
}
