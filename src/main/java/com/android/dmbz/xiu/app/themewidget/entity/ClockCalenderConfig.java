package com.android.dmbz.xiu.app.themewidget.entity;

/** Clock-calendar widget colours, read from the widget's config.json. */
public class ClockCalenderConfig {
    private String textColor;
    private String textSelectColor;
    private String weekTextSelectBgColor;

    public String getTextColor() {
        return textColor;
    }

    public String getTextSelectColor() {
        return textSelectColor;
    }

    public String getWeekTextSelectBgColor() {
        return weekTextSelectBgColor;
    }

    @Override
    public String toString() {
        return "ClockCalenderConfig{textColor=" + textColor + ", textSelectColor=" + textSelectColor + ", weekTextSelectBgColor=" + weekTextSelectBgColor + "}";
    }
}
