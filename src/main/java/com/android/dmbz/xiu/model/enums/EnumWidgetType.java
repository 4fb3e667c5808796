package com.android.dmbz.xiu.model.enums;

public enum EnumWidgetType {
    小号(1),
    中号(2),
    特小号(3);

    private final int value;

    EnumWidgetType(int value) {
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
