package com.android.dmbz.xiu.model.enums;

public enum EnumTimeType {
    五分钟(1),
    十分钟(2),
    一小时(3),
    一天(4);

    private final int value;

    EnumTimeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
