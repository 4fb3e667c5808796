package com.android.dmbz.xiu.model.enums;

public enum EnumVideoModeType {
    小图模式(1),
    方图模式(2),
    全屏模式(3);

    private final int value;

    EnumVideoModeType(int value) {
        this.value = value;
    }

    public int getModeType() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
