package com.galmevio.client.domain.enums;

public enum EnumPayType {
    运营商(1),
    支付宝(2),
    微信(3);

    private final int value;

    EnumPayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
