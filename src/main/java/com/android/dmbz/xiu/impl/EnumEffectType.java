/*
 * Converts between integer effect codes and effect kinds. Each constant stores its code. A
 * SparseArray indexes the constants by code so that fromInt can look them up.
 */
package com.android.dmbz.xiu.impl;

import android.util.SparseArray;

/**
 * 视频特效类型
 */
public enum EnumEffectType {
    // 视频特效 - 模糊
    BlurInput(1),
    TwoInput(2),
    ThreeInput(3),
    ;

    /**
     * Prints the numeric code instead of the constant name, so ThreeInput becomes "3".
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }

    private final int value;

    EnumEffectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The static block below fills this map once, when the class loads. The enum constants already
     * exist by then, so values() is complete.
     */
    private static final SparseArray<EnumEffectType> ARRAY = new SparseArray<>();

    static {
        for (EnumEffectType effectType : values())
            ARRAY.put(effectType.value, effectType);
    }

    /**
     * Any code without a constant, such as 0 or 4, falls back to BlurInput, so the result is never
     * null.
     */
    public static EnumEffectType fromInt(int val) {
        EnumEffectType effectType = ARRAY.get(val);
        if (null == effectType)
            return BlurInput;
        return effectType;
    }
}
