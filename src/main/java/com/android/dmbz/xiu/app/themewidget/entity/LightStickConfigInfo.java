package com.android.dmbz.xiu.app.themewidget.entity;

/** Light-stick widget settings, stored as JSON in the widget row's configInfo. */
public class LightStickConfigInfo {
    private String animationPath;

    public LightStickConfigInfo() {
    }

    public LightStickConfigInfo(String animationPath) {
        this.animationPath = animationPath;
    }

    public String getAnimationPath() {
        return animationPath;
    }

    @Override
    public String toString() {
        return "LightStickConfigInfo{animationPath=" + animationPath + "}";
    }
}
