package com.android.dmbz.xiu.app.themewidget.entity;

/** Love-day widget settings, stored as JSON in the widget row's configInfo. */
public class LoveDayConfig {
    private String title;
    private String targetDate;
    private String photoPathOne;
    private String photoPathTwo;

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

    public String getPhotoPathOne() {
        return photoPathOne;
    }

    public void setPhotoPathOne(String photoPathOne) {
        this.photoPathOne = photoPathOne;
    }

    public String getPhotoPathTwo() {
        return photoPathTwo;
    }

    public void setPhotoPathTwo(String photoPathTwo) {
        this.photoPathTwo = photoPathTwo;
    }

    @Override
    public String toString() {
        return "LoveDayConfig{title=" + title + ", targetDate=" + targetDate + ", photoPathOne=" + photoPathOne + ", photoPathTwo=" + photoPathTwo + "}";
    }
}
