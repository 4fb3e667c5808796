package com.android.dmbz.xiu.app.themewidget.entity;

/** One-shortcut widget target, read from the widget's config.json. */
public class OneShortcutsConfig {
    private boolean dynamic;
    private String jumpPackageName;
    private String jumpLocation;

    public boolean isDynamic() {
        return dynamic;
    }

    public String getJumpPackageName() {
        return jumpPackageName;
    }

    public String getJumpLocation() {
        return jumpLocation;
    }

    @Override
    public String toString() {
        return "OneShortcutsConfig{dynamic=" + dynamic + ", jumpPackageName=" + jumpPackageName + ", jumpLocation=" + jumpLocation + "}";
    }
}
