package com.android.dmbz.xiu.model.enums;

public enum EnumTabType {
    铃声来电秀(1),
    动态壁纸(2),
    静态壁纸(3),
    重力壁纸(4),
    热榜(5),
    趣味(6),
    分类(7),
    头像(8),
    今日主推(9),
    热门壁纸(10),
    来电壁纸(11),
    聊天皮肤(12),
    本地视频(13),
    其他设置(14),
    锁屏(15),
    我的设置历史(16),
    精选(17),
    推荐(18),
    列表栏目(19),
    分类栏目(20),
    搜索(21),
    推送(22),
    合集(23),
    热点(24),
    最热来电秀(25),
    最热壁纸(26),
    最热铃声(27),
    我设置的来电秀(28),
    去水印(29),
    同分类(30),
    草稿箱(31),
    创作(32),
    收藏(33),
    壁纸(34),
    我的下载(35),
    发布详情(36),
    首页功能入口(37),
    二维码壁纸(38),
    换配乐(39),
    图片上传(40),
    影集模板(41),
    做同款(42),
    热门主题(43),
    原创作者主页(44),
    视频彩铃(45),
    动静混合(46),
    搜索推荐(47),
    秀友原创(48),
    时间壁纸(49),
    节日专栏(50),
    微信昵称(51),
    分享详情(52),
    情侣壁纸(53),
    互动壁纸(54),
    DIY壁纸(55),
    AI绘画作品(56),
    首页创作(57),
    同标签(58),
    热门视频(59);

    private final int value;

    EnumTabType(int value) {
        this.value = value;
    }

    public int getCode() {
        return value;
    }

    public int getId() {
        return value;
    }

    public int getTabType() {
        return value;
    }

    public int getType() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
