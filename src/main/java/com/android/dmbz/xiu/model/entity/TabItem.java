package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class TabItem implements Serializable {
    private String name;
    private String select_icon_url;
    private String icon_url;
    private boolean remote;
    private int select_icon;
    private int icon;

    public TabItem(String name, String icon_url, String select_icon_url) {
        this.name = name;
        this.icon_url = icon_url;
        this.select_icon_url = select_icon_url;
        this.remote = true;
    }

    public TabItem(String name, int icon, int selectIcon) {
        this.name = name;
        this.icon = icon;
        this.select_icon = selectIcon;
    }

    public int getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public String getName() {
        return name;
    }

    public int getSelectIcon() {
        return select_icon;
    }

    public String getSelectIconUrl() {
        return select_icon_url;
    }

    public boolean isRemote() {
        return remote;
    }
}
