package com.android.dmbz.xiu.app.themewidget.entity;

/** Count-down widget settings, stored as JSON in the widget row's configInfo. */
public class CountDownConfig {
    private String title;
    private String targetDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    @Override
    public String toString() {
        return "CountDownConfig{title=" + title + ", targetDate=" + targetDate + "}";
    }
}
