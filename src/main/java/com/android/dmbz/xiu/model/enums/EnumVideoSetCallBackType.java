package com.android.dmbz.xiu.model.enums;

public enum EnumVideoSetCallBackType {
    HandleClick(1),
    OnAdClose(2),
    ShowAdTip(3);

    private final int value;

    EnumVideoSetCallBackType(int value) {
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
