package com.android.dmbz.xiu.model.enums;

public enum EnumWebPayUI {
    评论引导(1);

    private final int value;

    EnumWebPayUI(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
