package com.galmevio.client.domain.enums;

public enum EnumWelfareOrderType {
    领优惠卷(1);

    private final int value;

    EnumWelfareOrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
