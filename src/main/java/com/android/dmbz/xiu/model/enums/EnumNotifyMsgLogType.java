package com.android.dmbz.xiu.model.enums;

public enum EnumNotifyMsgLogType {
    设桌面(1),
    详情页_设来电秀(2),
    预览页_设来电秀(3),
    设铃声(4),
    设锁屏(5),
    设微信来电(6),
    设充电视频(7),
    设桌面自动换(8),
    设微信皮肤(9);

    private final int value;

    EnumNotifyMsgLogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
