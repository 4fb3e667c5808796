package com.galmevio.client.domain.enums;

public enum EnumCollectType {
    收藏(1),
    取消收藏(2);

    private final int value;

    EnumCollectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
