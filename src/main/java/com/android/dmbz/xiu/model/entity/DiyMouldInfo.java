package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class DiyMouldInfo implements Serializable {
    private String preview_img_url;
    private String name;
    private String info_text;

    public String getInfoText() {
        return info_text;
    }

    public String getName() {
        return name;
    }

    public String getPreviewImgUrl() {
        return preview_img_url;
    }
}
