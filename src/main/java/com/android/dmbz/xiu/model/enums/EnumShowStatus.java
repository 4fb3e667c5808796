package com.android.dmbz.xiu.model.enums;

public enum EnumShowStatus {
    显示(0),
    不显示(1);

    private final int value;

    EnumShowStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
