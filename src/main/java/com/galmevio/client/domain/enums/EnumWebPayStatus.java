package com.galmevio.client.domain.enums;

public enum EnumWebPayStatus {
    成功(1),
    取消(2),
    支付失败(3),
    不支持(4),
    其它失败(5),
    强制签约(6);

    private final int value;

    EnumWebPayStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
