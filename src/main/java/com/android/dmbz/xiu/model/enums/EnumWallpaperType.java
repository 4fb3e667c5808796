package com.android.dmbz.xiu.model.enums;

public enum EnumWallpaperType {
    动态壁纸(1),
    静态壁纸(2);

    private final int value;

    EnumWallpaperType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
