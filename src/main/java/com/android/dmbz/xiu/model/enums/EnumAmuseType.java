package com.android.dmbz.xiu.model.enums;

public enum EnumAmuseType {
    设锁屏(1),
    设纪念日壁纸(2),
    设聊天皮肤(3),
    设充电视频(4),
    设重力壁纸(5);

    private final int value;

    EnumAmuseType(int value) {
        this.value = value;
    }

    public int getCode() {
        return value;
    }
}
