package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class HomeCreateInfo implements Serializable {
    private String avatar;
    private String name;
    private String desc_text;
    private int show_type;
    private List<Video> production_list;

    public String getAvatar() {
        return avatar;
    }

    public String getDescText() {
        return desc_text;
    }

    public String getName() {
        return name;
    }

    public List<Video> getProductionList() {
        return production_list;
    }

    public int getShowType() {
        return show_type;
    }
}
