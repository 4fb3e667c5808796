package com.android.dmbz.xiu.model.enums;

public enum EnumCustomBtnType {
    默认(1),
    锦鲤(2),
    虎年(3);

    private final int value;

    EnumCustomBtnType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
