package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class WidgetListInfo implements Serializable {
    private int show_type;
    private String res_url;
    private int id;
    private int version;
    private int type;
    private String preview_url_gif;
    private String preview_url;
    private int bomb;
    private int newest;
    private String name;

    public int getBomb() {
        return bomb;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNewest() {
        return newest;
    }

    public String getPreviewUrl() {
        return preview_url;
    }

    public String getPreviewUrlGif() {
        return preview_url_gif;
    }

    public String getResUrl() {
        return res_url;
    }

    public int getShowType() {
        return show_type;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }
}
