package com.android.dmbz.xiu.model.enums;

public enum EnumChargeResourceType {
    视频(1),
    铃声(2);

    private final int value;

    EnumChargeResourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
