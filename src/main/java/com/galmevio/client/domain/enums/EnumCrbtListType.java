package com.galmevio.client.domain.enums;

public enum EnumCrbtListType {
    彩铃1(1);

    private final int value;

    EnumCrbtListType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
