package com.galmevio.client.domain.enums;

public enum EnumWebPayOperatorType {
    支付宝(1),
    微信(2);

    private final int value;

    EnumWebPayOperatorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
