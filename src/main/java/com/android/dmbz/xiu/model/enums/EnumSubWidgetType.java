package com.android.dmbz.xiu.model.enums;

public enum EnumSubWidgetType {
    电量(1),
    日历(2),
    快捷方式(3),
    风扇(4),
    木鱼(5),
    生日倒计时(6),
    恋爱纪念日(7),
    滚动相册(8),
    黑胶照片(9),
    电子吧唧(10),
    应援棒(11),
    应用跳转(12),
    答案之书(13),
    烧香(14),
    打工人日历(15),
    小号墙纸(16),
    中号墙纸(17),
    动态墙纸(18),
    ios生态面板(19),
    太空人表盘(20),
    ios太空大表盘(21);

    private final int value;

    EnumSubWidgetType(int value) {
        this.value = value;
    }

    public int getCode() {
        return value;
    }

    public int getType() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
