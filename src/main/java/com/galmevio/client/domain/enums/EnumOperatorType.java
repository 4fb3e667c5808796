package com.galmevio.client.domain.enums;

public enum EnumOperatorType {
    移动(1),
    联通(2),
    电信(3);

    private final int value;

    EnumOperatorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
