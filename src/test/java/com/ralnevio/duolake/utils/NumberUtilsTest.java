/*
 * Checks that NumberUtils adds, subtracts and multiplies money exactly, and that quantities drop
 * only an all-zero fraction.
 */
package com.ralnevio.duolake.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void moneySumsStayExactDecimals() {
        // A delta of 0 demands exact equality, which plain double addition of 0.1 and 0.2 would
        // fail.
        assertEquals(0.3, NumberUtils.add(0.1, 0.2), 0);
        assertEquals(0.1, NumberUtils.subtract(0.3, 0.2), 0);
        assertEquals(7.5, NumberUtils.multiply(3, "2.5"), 0);
    }

    @Test
    public void quantitiesLoseOnlyAZeroFraction() {
        assertEquals("2", NumberUtils.stripTrailingZero("2.00"));
        assertEquals("2.50", NumberUtils.stripTrailingZero("2.50"));
        assertEquals("1", NumberUtils.stripTrailingZero(""));
        assertEquals("33.33", NumberUtils.formatPercent(1, 3));
    }
}
