package com.android.dmbz.xiu.model.enums;

public enum EnumVideoStatusType {
    保存草稿(1),
    返回编辑(2),
    发布成功(3);

    private final int value;

    EnumVideoStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
