package com.android.dmbz.xiu.app.themewidget.entity;

/** Large panel widget title and colour, read from the widget's config.json. */
public class IosPanelLargeConfig {
    private String text;
    private String textColor;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    @Override
    public String toString() {
        return "IosPanelLargeConfig{text=" + text + ", textColor=" + textColor + "}";
    }
}
