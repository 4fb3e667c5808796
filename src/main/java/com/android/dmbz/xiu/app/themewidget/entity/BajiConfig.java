package com.android.dmbz.xiu.app.themewidget.entity;

/** Badge widget settings, stored as JSON in the widget row's configInfo. */
public class BajiConfig {
    private String photoPath;
    private String animationPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getAnimationPath() {
        return animationPath;
    }

    public void setAnimationPath(String animationPath) {
        this.animationPath = animationPath;
    }

    @Override
    public String toString() {
        return "BajiConfig{photoPath=" + photoPath + ", animationPath=" + animationPath + "}";
    }
}
