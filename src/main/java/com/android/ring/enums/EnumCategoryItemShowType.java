package com.android.ring.enums;

/** How a ring sub-column is shown in the category list: two big pictures, four small, or text. */
public enum EnumCategoryItemShowType {
    大图(1),
    小图(2),
    文字(3);

    private final int value;

    EnumCategoryItemShowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
