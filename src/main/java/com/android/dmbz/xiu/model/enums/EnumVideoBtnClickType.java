package com.android.dmbz.xiu.model.enums;

public enum EnumVideoBtnClickType {
    设来电秀(1),
    设壁纸(2),
    设充电视频(3),
    设微信来电(4),
    设微信皮肤(5),
    设QQ皮肤(6),
    设键盘皮肤(7),
    设锁屏(8),
    设文字锁屏(9),
    自动换(10),
    设微信朋友圈(11),
    设铃声(12),
    本地视频创作(13),
    设动态昵称(14),
    保存相册(15),
    视频失效(16),
    指定联系人(17),
    设视频彩铃(18),
    设闹铃(19),
    指定联系人设铃声(20);

    private final int value;

    EnumVideoBtnClickType(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
