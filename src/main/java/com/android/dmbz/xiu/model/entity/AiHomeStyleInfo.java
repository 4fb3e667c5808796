package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class AiHomeStyleInfo implements Serializable {
    private String name;
    private String code;
    private String img_url;
    private String origin_img_url;
    private String desc;
    private boolean select;
    private String icon_url;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public String getImgUrl() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getOriginImgUrl() {
        return origin_img_url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
