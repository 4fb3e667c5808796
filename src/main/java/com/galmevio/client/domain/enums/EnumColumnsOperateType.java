package com.galmevio.client.domain.enums;

public enum EnumColumnsOperateType {
    访问(1);

    private final int value;

    EnumColumnsOperateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
