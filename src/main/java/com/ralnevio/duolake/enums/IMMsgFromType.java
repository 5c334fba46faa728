package com.ralnevio.duolake.enums;

import com.ralnevio.duolake.R;

/**
 * Who sent an IM message, with the label and label colour shown for it.
 */
public enum IMMsgFromType {
    /**
     * colorRes is a resource id, not a colour; resolve it through the Resources before drawing.
     */
    PERSON(0, "个人", R.color.im_msg_from_person),
    Platform(1, "平台", R.color.im_msg_from_platform),
    SYSTEM(2, "系统", R.color.im_msg_from_system);

    private final int value;
    private final String label;
    private final int colorRes;

    IMMsgFromType(int value, String label, int colorRes) {
        this.value = value;
        this.label = label;
        this.colorRes = colorRes;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getColorRes() {
        return colorRes;
    }

    /**
     * The type with this value, or null for an unknown value.
     */
    public static IMMsgFromType fromValue(int value) {
        for (IMMsgFromType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Null for unknown values, so callers need their own fallback label and colour.
        return null;
    }
}
