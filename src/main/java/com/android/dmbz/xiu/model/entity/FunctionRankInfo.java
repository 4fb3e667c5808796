package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class FunctionRankInfo implements Serializable {
    private int id;
    private String name;
    private int function_type;
    private List<String> preview_img_list;

    public int getFunctionType() {
        return function_type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getPreviewImgList() {
        return preview_img_list;
    }
}
