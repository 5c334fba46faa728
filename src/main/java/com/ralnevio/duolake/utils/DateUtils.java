package com.ralnevio.duolake.utils;

import com.ralnevio.duolake.core.util.DateFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses server times, shows order times, and works out the time left to pay an order.
 */
public class DateUtils {

    /** An unpaid order is kept for 15 minutes after it is added. */
    private static final long PAY_WINDOW_MILLIS = 15 * 60 * 1000L;

    /** The date in text of the given pattern, or null when it does not match. */
    public static Date parse(String text, String pattern) {
        try {
            // A fresh formatter on each call, as SimpleDateFormat must not be shared across
            // threads. Parsed in the device's default time zone; null text throws and is not
            // caught.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as "yyyy-MM-dd HH:mm". */
    public static String formatTime(String time) {
        return DateFormatUtils.format(time);
    }

    /**
     * The milliseconds left to pay an order added at addTime ("yyyy-MM-dd HH:mm:ss"), as a
     * decimal string, or "false" when the pay window has passed.
     */
    public static String getPayCountDown(String addTime) {
        Date added = parse(addTime, "yyyy-MM-dd HH:mm:ss");
        // An unparsable time counts as expired.
        if (added == null) {
            return "false";
        }
        // E.g. added 12:00:00, now 12:05:00: 15 minutes less 5 leaves "600000".
        long left = added.getTime() + PAY_WINDOW_MILLIS - System.currentTimeMillis();
        return left > 0 ? String.valueOf(left) : "false";
    }
}
