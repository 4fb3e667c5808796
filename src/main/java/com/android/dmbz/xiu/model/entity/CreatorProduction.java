package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class CreatorProduction implements Serializable {
    private List<Video> video_list;
    private int total_count;

    public int getTotal_count() {
        return total_count;
    }

    public List<Video> getVideo_list() {
        return video_list;
    }
}
