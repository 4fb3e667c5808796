package com.galmevio.client.domain.enums;

public enum EnumErrorLogType {
    接口异常(1),
    其它(2);

    private final int value;

    EnumErrorLogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
