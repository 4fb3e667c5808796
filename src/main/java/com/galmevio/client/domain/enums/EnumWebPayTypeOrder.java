package com.galmevio.client.domain.enums;

public enum EnumWebPayTypeOrder {
    默认支付宝(1);

    private final int value;

    EnumWebPayTypeOrder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
