/*
 * Rounds money amounts to two decimals for display, from text or from a float.
 */
package com.ralnevio.duolake.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats money amounts with two decimals.
 */
public class MoneyFormatUtils {

    /** E.g. "12.5" gives "12.50". */
    public static String formatMoney(String money) {
        // Half-up, so "2.345" gives "2.35"; toPlainString keeps it out of exponent form.
        return new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Goes through the float's shortest decimal text, so 0.1f gives "0.10".
     */
    public static String formatMoney(float money) {
        return formatMoney(String.valueOf(money));
    }
}
