package com.android.dmbz.xiu.model.enums;

/** Personalised group: an age band alone (1-5), a gender alone (6-7) or an age band with a gender (8-15). */
public enum EnumPersonalizedType {
    未选择(1),
    二十岁以下(2),
    二十岁到三十岁(3),
    三十岁到四十岁(4),
    四十岁以上(5),
    男士(6),
    女士(7),
    二十岁以下男士(8),
    二十岁以下女士(9),
    二十岁到三十岁男士(10),
    二十岁到三十岁女士(11),
    三十岁到四十岁男士(12),
    三十岁到四十岁女士(13),
    四十岁以上男士(14),
    四十岁以上女士(15);

    private final int value;

    EnumPersonalizedType(int value) {
        this.value = value;
    }

    public static EnumPersonalizedType fromValue(int code) {
        for (EnumPersonalizedType t : values()) {
            if (t.value == code) {
                return t;
            }
        }
        return null;
    }
}
