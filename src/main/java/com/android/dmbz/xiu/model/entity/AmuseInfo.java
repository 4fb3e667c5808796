package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class AmuseInfo implements Serializable {
    private String name;
    private int id;
    private List<Video> video_list;
    private int type;
    private String icon_url;
    private String desc_info;

    public String getDescInfo() {
        return desc_info;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<Video> getVideoList() {
        return video_list;
    }
}
