package com.ralnevio.duolake.utils;

import android.content.Context;

import com.ralnevio.duolake.R;

/**
 * Formats values into string resources: prices, points, sale counts and quantities.
 */
public class StringFormatter {

    /** String.format of the string resource resId. */
    public static String format(Context context, int resId, Object... args) {
        // The resource needs a placeholder per argument: too few arguments throw, extra ones are
        // ignored. The default locale sets the decimal separator.
        return String.format(context.getString(resId), args);
    }

    /** A money amount, e.g. "¥12.50". */
    public static String formatPrice(Context context, Object... args) {
        // args passes on as the same varargs array, not as one element.
        return format(context, R.string.utils_format_price, args);
    }

    /** A points amount, e.g. "100积分". */
    public static String formatPoints(Context context, Object points) {
        return format(context, R.string.utils_format_points, points);
    }

    /** A whole points count shown as a price, e.g. "100积分". */
    public static String formatInt(Context context, Object points) {
        // Same resource as formatPoints and formatJfCount; the three differ only in name.
        return format(context, R.string.utils_format_points, points);
    }

    /** The points price of a product, e.g. "100积分". */
    public static String formatJfCount(Context context, Object jfCount) {
        return format(context, R.string.utils_format_points, jfCount);
    }

    /** How many were sold, e.g. "已售25". */
    public static String formatSaleCount(Context context, Object count) {
        return format(context, R.string.utils_format_sale_count, count);
    }

    /** How many were bought, e.g. "x2". */
    public static String formatQuantity(Context context, Object quantity) {
        return format(context, R.string.utils_format_quantity, quantity);
    }
}
