package com.galmevio.client.domain.enums;

public enum EnumRingOperateType {
    试听(1),
    下载(2),
    设置来电(3),
    设置闹钟(4),
    设置短信(5);

    private final int value;

    EnumRingOperateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
