package com.android.dmbz.xiu.model.enums;

public enum EnumOpenVipType {
    登录刷新(1),
    老用户引导(2),
    七日失效(3),
    去广告(4);

    private final int value;

    EnumOpenVipType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
