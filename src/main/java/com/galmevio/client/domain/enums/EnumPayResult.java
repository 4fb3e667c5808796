package com.galmevio.client.domain.enums;

public enum EnumPayResult {
    失败(1),
    成功(2);

    private final int value;

    EnumPayResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
