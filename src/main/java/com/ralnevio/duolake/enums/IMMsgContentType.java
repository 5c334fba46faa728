package com.ralnevio.duolake.enums;

/**
 * What an IM message holds: text, text with a picture, or a picture.
 */
public enum IMMsgContentType {
    /**
     * getValue and fromValue use these ints, not the ordinals; reordering keeps values, changing a
     * number does not.
     */
    TEXT(0),
    TEXT_IMG(1),
    IMG(2);

    private final int value;

    IMMsgContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type with this value, or null for an unknown value.
     */
    public static IMMsgContentType fromValue(int value) {
        for (IMMsgContentType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
