package com.android.dmbz.xiu.model.enums;

public enum EnumAdShowType {
    视频图片列表信息流(1),
    开屏(2),
    新用户特权弹窗激励视频(3),
    解锁功能激励视频(4),
    详情页沉浸式视频(5),
    铃声列表信息流(6),
    我的tab插屏(7),
    首页插屏(8);

    private final int value;

    EnumAdShowType(int value) {
        this.value = value;
    }

    /** The slot with this value, or null. */
    public static EnumAdShowType fromValue(int value) {
        for (EnumAdShowType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getCode() {
        return value;
    }

    public int getSpaceType() {
        return value;
    }

    public int getType() {
        return value;
    }

    public int getTypeCode() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
