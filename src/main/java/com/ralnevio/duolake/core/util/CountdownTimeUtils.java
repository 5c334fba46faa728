package com.ralnevio.duolake.core.util;

/**
 * Splits a countdown into the minute, second and hundredth parts shown as mm:ss:cc.
 */
public class CountdownTimeUtils {

    /** Whole minutes in the given seconds. */
    public static int toMinutePart(int seconds) {
        return seconds / 60;
    }

    /** Seconds left over after the whole minutes. */
    public static int toSecondPart(int seconds) {
        return seconds % 60;
    }

    /** Hundredths left over after the whole seconds. */
    public static int toCentisecondPart(int centiseconds) {
        return centiseconds % 100;
    }
}
