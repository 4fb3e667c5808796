package com.galmevio.client.domain.enums;

public enum EnumWebPayMultiType {
    连续包月(1),
    连续包季(2),
    连续包年(3);

    private final int value;

    EnumWebPayMultiType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
