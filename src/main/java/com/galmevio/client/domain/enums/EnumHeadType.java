package com.galmevio.client.domain.enums;

public enum EnumHeadType {
    快捷入口(1);

    private final int value;

    EnumHeadType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
