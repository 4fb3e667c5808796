package com.android.dmbz.xiu.model.enums;

public enum EnumVideoSetType {
    重力壁纸(1),
    全部(2),
    壁纸(3),
    聊天皮肤(4),
    其他设置(5),
    视频彩铃(6),
    来电秀(7),
    锁屏(8);

    private final int value;

    EnumVideoSetType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
