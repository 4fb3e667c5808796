package com.galmevio.client.domain.enums;

public enum EnumListType {
    时间渐变壁纸(1),
    首页功能入口(2),
    分类(3),
    组件(4),
    微信昵称(5),
    主题(6),
    键盘皮肤(7),
    朋友圈背景(8),
    趣味(9),
    AI绘画相关作品(10),
    功能榜单(11),
    重力壁纸(12),
    头像(13),
    来电秀(14),
    搜索热榜(15),
    今日主推(16),
    视频彩铃(17);

    private final int value;

    EnumListType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }
}
