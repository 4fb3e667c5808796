package com.android.dmbz.xiu.model.enums;

public enum EnumTimeType {
    五分钟(4),
    十分钟(3),
    一小时(2),
    一天(1);

    private final int value;

    EnumTimeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
