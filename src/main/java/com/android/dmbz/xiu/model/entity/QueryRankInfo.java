package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class QueryRankInfo implements Serializable {
    private List<Video> video_list;

    public List<Video> getVideoList() {
        return video_list;
    }
}
