package com.ralnevio.duolake.enums;

/**
 * Send state of an IM message the user wrote.
 */
public enum IMMsgSendStatus {
    SENDING(0),
    SENDSUCCESS(1),
    SENDFAILUR(2);

    private final int value;

    IMMsgSendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The status with this value, or null for an unknown value.
     */
    public static IMMsgSendStatus fromValue(int value) {
        for (IMMsgSendStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        // Null for any value but 0, 1 or 2; callers must handle it.
        return null;
    }
}
