package com.android.dmbz.xiu.model.enums;

public enum EnumShowType {
    创作模版(1),
    主题(2),
    重力壁纸(3),
    头像(4),
    时间壁纸(5),
    动态昵称(6),
    互动锁屏(7),
    创作模版制作(8),
    键盘皮肤(9),
    聊天皮肤(10),
    来电秀(11),
    锁屏(12),
    文字锁屏(13),
    充电视频(14),
    静态朋友圈套图(15),
    动态朋友圈套图(16);

    private final int value;

    EnumShowType(int value) {
        this.value = value;
    }

    public int getCode() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
