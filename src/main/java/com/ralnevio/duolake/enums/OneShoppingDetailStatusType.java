package com.ralnevio.duolake.enums;

/**
 * State of a one-yuan purchase term: open, drawing, drawn.
 */
public enum OneShoppingDetailStatusType {
    /**
     * No fromValue here; map ints back by comparing with getValue.
     */
    STARTING(0),
    ENDING(1),
    ENDED(2);

    private final int value;

    OneShoppingDetailStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
