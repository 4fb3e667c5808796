package com.android.dmbz.xiu.model.enums;

public enum EnumMouldLogType {
    趣味(1),
    壁纸(2),
    设置历史(3),
    我的喜欢(4),
    我的作品(5),
    合集(6),
    来电秀(7),
    铃声(8),
    创作(9),
    榜单(10),
    头像(11);

    private final int value;

    EnumMouldLogType(int value) {
        this.value = value;
    }

    public int getCode() {
        return value;
    }

    public int getType() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
