package com.galmevio.client.domain.enums;

public enum EnumOrderFrom {
    设来电秀(1),
    设铃声(2),
    设视频彩铃(3),
    设壁纸(4),
    保存本地(5),
    设锁屏(6),
    设微信QQ皮肤(7),
    设充电视频(8),
    浮动入口(9),
    会员中心(10),
    其他(11),
    未知(12),
    自动换壁纸(13),
    设时间渐变壁纸(14),
    设文字锁屏(15),
    设微信来电秀(16),
    设主题(17),
    设小组件(18),
    设3D壁纸(19),
    设头像(20),
    设动态昵称(21);

    private final int value;

    EnumOrderFrom(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
