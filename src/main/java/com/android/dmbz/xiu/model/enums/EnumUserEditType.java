package com.android.dmbz.xiu.model.enums;

public enum EnumUserEditType {
    昵称(1),
    简介(2),
    头像(3),
    性别(4),
    出生日期(5);

    private final int value;

    EnumUserEditType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
