package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class InnerAdvertise implements Serializable {
    private int ability_type;
    private String ability_id;
    private String ability_name;
    private String columns_id;
    private Video video;
    private String button_text;
    private int res_type;
    private String img_url;
    private String video_url;
    private String res_id;

    public String getAbilityId() {
        return ability_id;
    }

    public String getAbilityName() {
        return ability_name;
    }

    public int getAbilityType() {
        return ability_type;
    }

    public String getButtonText() {
        return button_text;
    }

    public String getColumnsId() {
        return columns_id;
    }

    public String getImgUrl() {
        return img_url;
    }

    public String getResId() {
        return res_id;
    }

    public int getResType() {
        return res_type;
    }

    public Video getVideo() {
        return video;
    }

    public String getVideoUrl() {
        return video_url;
    }
}
