package com.android.dmbz.xiu.app.themewidget.entity;

/** Theme package description, read from the theme's config.json. */
public class ThemeConfig {
    private int bizType;
    private int suitCount;
    private int bgCount;

    public int getBizType() {
        return bizType;
    }

    public int getSuitCount() {
        return suitCount;
    }

    public int getBgCount() {
        return bgCount;
    }

    @Override
    public String toString() {
        return "ThemeConfig{bizType=" + bizType + ", suitCount=" + suitCount + ", bgCount=" + bgCount + "}";
    }
}
