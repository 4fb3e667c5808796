package com.galmevio.client.domain.enums;

public enum EnumLogType {
    栏目操作(1),
    搜索操作(2),
    栏目访问(3);

    private final int value;

    EnumLogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
