package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class HomeFunctionInfo implements Serializable {
    private int type;
    private int id;
    private String name;
    private int columns_id;
    private String adv_cover_url;
    private String icon_url;
    private String ability_desc;
    private String ability_img_url;
    private String adv_play_url;

    public String getAbilityDesc() {
        return ability_desc;
    }

    public String getAbilityImgUrl() {
        return ability_img_url;
    }

    public String getAdvCoverUrl() {
        return adv_cover_url;
    }

    public String getAdvPlayUrl() {
        return adv_play_url;
    }

    public int getColumnsId() {
        return columns_id;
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
}
