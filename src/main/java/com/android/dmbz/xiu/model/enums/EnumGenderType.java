package com.android.dmbz.xiu.model.enums;

public enum EnumGenderType {
    男士(1),
    女士(2);

    private final int value;

    EnumGenderType(int value) {
        this.value = value;
    }

    public int b() {
        return value;
    }

    public String fromCode(int p0) {
        return null; // TODO
    }

    public int getCode() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
