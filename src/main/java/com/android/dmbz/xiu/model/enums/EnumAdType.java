package com.android.dmbz.xiu.model.enums;

public enum EnumAdType {
    快手(1),
    百度(2),
    穿山甲_广点通(3),
    穿山甲(4),
    VIVO(5),
    华为(6),
    广点通(7),
    应用内(8),
    X(9);

    private final int value;

    EnumAdType(int value) {
        this.value = value;
    }

    public int getCode() {
        return value;
    }

    public int getId() {
        return value;
    }

    public int getPlatType() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
