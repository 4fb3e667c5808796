package com.galmevio.client.domain.enums;

public enum EnumConfirmCallbackType {
    取消(1),
    确认(2),
    开彩铃功能确认(3);

    private final int value;

    EnumConfirmCallbackType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
