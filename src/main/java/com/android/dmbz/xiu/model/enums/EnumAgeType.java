package com.android.dmbz.xiu.model.enums;

public enum EnumAgeType {
    未选择(1),
    二十岁以下(2),
    二十岁到三十岁(3),
    三十岁到四十岁(4),
    四十岁以上(5);

    private final int value;

    EnumAgeType(int value) {
        this.value = value;
    }

    public static EnumAgeType fromCode(int code) {
        for (EnumAgeType t : values()) {
            if (t.value == code) {
                return t;
            }
        }
        return 未选择;
    }

    public int getCode() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
