package com.galmevio.client.domain.enums;

public enum EnumOpenVipResult {
    成功(1);

    private final int value;

    EnumOpenVipResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
