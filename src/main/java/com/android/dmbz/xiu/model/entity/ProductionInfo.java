package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class ProductionInfo implements Serializable {
    private int id;
    private String name;
    private String cover;
    private String video_url;
    private String media_id;

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public String getMediaId() {
        return media_id;
    }
}
