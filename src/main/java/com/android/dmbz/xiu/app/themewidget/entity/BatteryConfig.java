package com.android.dmbz.xiu.app.themewidget.entity;

/** Battery widget text style, read from the widget's config.json. */
public class BatteryConfig {
    private String textColor;
    private float textSize;
    private int textX;
    private int textY;

    public String getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextX() {
        return textX;
    }

    public int getTextY() {
        return textY;
    }

    @Override
    public String toString() {
        return "BatteryConfig{textColor=" + textColor + ", textSize=" + textSize + ", textX=" + textX + ", textY=" + textY + "}";
    }
}
