package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class ImgDesc implements Serializable {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
