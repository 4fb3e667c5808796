package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class CategoryVideo implements Serializable {
    private List<Video> video_list;
    private int category_id;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public List<Video> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<Video> video_list) {
        this.video_list = video_list;
    }
}
