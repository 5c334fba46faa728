package com.ralnevio.duolake.enums;

/**
 * Whether an IM message came from someone else or from the user.
 */
public enum IMMsgFlag {
    OTHER(0),
    MYSELF(1);

    private final int value;

    IMMsgFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The flag with this value, or null for an unknown value.
     */
    public static IMMsgFlag fromValue(int value) {
        for (IMMsgFlag flag : values()) {
            if (flag.value == value) {
                return flag;
            }
        }
        // Callers must check for null: any value but 0 or 1 lands here, not in an exception.
        return null;
    }
}
