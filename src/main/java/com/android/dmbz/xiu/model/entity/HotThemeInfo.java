package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class HotThemeInfo implements Serializable {
    private int id;
    private String name;
    private String cover_img_url;
    private int remain_video_count;
    private String hot;
    private List<Video> video_list;

    public String getCoverImgUrl() {
        return cover_img_url;
    }

    public String getHot() {
        return hot;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRemainVideoCount() {
        return remain_video_count;
    }

    public List<Video> getVideoList() {
        return video_list;
    }
}
