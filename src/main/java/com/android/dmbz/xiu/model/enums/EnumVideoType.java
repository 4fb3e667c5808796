package com.android.dmbz.xiu.model.enums;

public enum EnumVideoType {
    导流视频(1),
    普通视频(2),
    广告视频(3);

    private final int value;

    EnumVideoType(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
