package com.android.ring.enums;

/** Kind of item in a ring list: a plain ring or a call-show video. */
public enum EnumRingType {
    铃声(1),
    来电秀(2);

    private final int value;

    EnumRingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
