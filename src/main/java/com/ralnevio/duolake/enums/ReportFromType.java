package com.ralnevio.duolake.enums;

/**
 * What a report is about.
 */
public enum ReportFromType {
    /**
     * getValue, not the ordinal, gives the number; give new kinds their own values.
     */
    FORUM(0);

    private final int value;

    ReportFromType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
