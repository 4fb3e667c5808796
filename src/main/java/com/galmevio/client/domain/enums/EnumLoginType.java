package com.galmevio.client.domain.enums;

public enum EnumLoginType {
    订购(1),
    登录(2);

    private final int value;

    EnumLoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
