package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class AmuseHomeInfo implements Serializable {
    private List<AmuseInfo> top_list;
    private AmuseInfo recommend_amuse;
    private AmuseInfo latest_amuse;
    private List<AmuseInfo> middle_list;
    private List<AmuseInfo> bottom_list;

    public List<AmuseInfo> getBottomList() {
        return bottom_list;
    }

    public AmuseInfo getLatestAmuse() {
        return latest_amuse;
    }

    public List<AmuseInfo> getMiddleList() {
        return middle_list;
    }

    public AmuseInfo getRecommendAmuse() {
        return recommend_amuse;
    }

    public List<AmuseInfo> getTopList() {
        return top_list;
    }
}
