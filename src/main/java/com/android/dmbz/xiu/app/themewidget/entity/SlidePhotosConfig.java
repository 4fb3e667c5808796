package com.android.dmbz.xiu.app.themewidget.entity;

import java.util.List;

/** Slide-photo widget settings, stored as JSON in the widget row's configInfo. */
public class SlidePhotosConfig {
    private List<String> photosPath;

    public SlidePhotosConfig() {
    }

    public SlidePhotosConfig(List<String> photosPath) {
        this.photosPath = photosPath;
    }

    public List<String> getPhotosPath() {
        return photosPath;
    }

    @Override
    public String toString() {
        return "SlidePhotosConfig{photosPath=" + photosPath + "}";
    }
}
