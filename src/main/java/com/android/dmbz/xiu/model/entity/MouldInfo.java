package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class MouldInfo implements Serializable {
    private String id;
    private String cover_url;
    private String image_url;
    private String name;
    private int img_count;

    public String getCoverUrl() {
        return cover_url;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public int getImgCount() {
        return img_count;
    }

    public String getName() {
        return name;
    }
}
