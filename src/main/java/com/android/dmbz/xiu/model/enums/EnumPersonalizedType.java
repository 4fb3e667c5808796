package com.android.dmbz.xiu.model.enums;

public enum EnumPersonalizedType {
;

    private final int value;

    EnumPersonalizedType(int value) {
        this.value = value;
    }

    public String fromValue(int p0) {
        return null; // TODO
    }
}
