package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class AiImgStyleInfo implements Serializable {
    private List<AiImgStyleInfo> child_list;
    private String name;
    private String id;
    private String code;
    private boolean select;
    private String img_url;

    public List<AiImgStyleInfo> getChildList() {
        return child_list;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
