package com.android.dmbz.xiu.model.enums;

public enum EnumCheckResult {
    待审核(1);

    private final int value;

    EnumCheckResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
