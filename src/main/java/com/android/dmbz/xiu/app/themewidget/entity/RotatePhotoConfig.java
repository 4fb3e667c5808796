package com.android.dmbz.xiu.app.themewidget.entity;

/** Rotating-photo widget settings, stored as JSON in the widget row's configInfo. */
public class RotatePhotoConfig {
    private String photoPath;

    public RotatePhotoConfig() {
    }

    public RotatePhotoConfig(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    public String toString() {
        return "RotatePhotoConfig{photoPath=" + photoPath + "}";
    }
}
