package com.android.dmbz.xiu.model.enums;

public enum EnumCollectQueryType {
    图片(1),
    视频(2),
    全部(3),
    重力壁纸(4);

    private final int value;

    EnumCollectQueryType(int value) {
        this.value = value;
    }

    public int getCode() {
        return value;
    }

    public int getQueryType() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
