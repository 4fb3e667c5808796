package com.galmevio.client.domain.enums;

public enum EnumBizType {
    下载(1);

    private final int value;

    EnumBizType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
