package com.android.dmbz.xiu.model.enums;

public enum EnumProductionType {
    创作_去水印(1),
    草稿箱(2),
    未知(3),
    创作_模板(4),
    创作_本地图片(5),
    创作_本地视频(6),
    热门主题(7),
    复合模板壁纸(8);

    private final int value;

    EnumProductionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
