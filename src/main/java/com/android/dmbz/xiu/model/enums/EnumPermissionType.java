package com.android.dmbz.xiu.model.enums;

public enum EnumPermissionType {
    自启动(1),
    悬浮窗(2),
    访问联系人(3),
    写删除联系人(4);

    private final int value;

    EnumPermissionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
