package com.android.dmbz.xiu.model.enums;

public enum EnumGenderType {
    男士(1),
    女士(2);

    private final int value;

    EnumGenderType(int value) {
        this.value = value;
    }

    public static EnumGenderType fromCode(int code) {
        for (EnumGenderType t : values()) {
            if (t.value == code) {
                return t;
            }
        }
        return null;
    }

    public int getCode() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
