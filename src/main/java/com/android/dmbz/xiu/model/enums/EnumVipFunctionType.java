package com.android.dmbz.xiu.model.enums;

public enum EnumVipFunctionType {
    设壁纸(1),
    保存本地(2),
    设锁屏(3),
    设来电秀(4),
    设充电视频(5);

    private final int value;

    EnumVipFunctionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
