package com.galmevio.client.domain.enums;

public enum EnumWebViewFinishType {
    普通页面(1),
    微信跳转页面(2);

    private final int value;

    EnumWebViewFinishType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
