package com.android.dmbz.xiu.model.enums;

public enum EnumShareType {
    保存本地(1),
    QQ好友(2),
    QQ空间(3),
    微信好友(4),
    微信朋友圈(5),
    来电秀(6),
    充电视频(7),
    微信来电(8),
    删除(9);

    private final int value;

    EnumShareType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
