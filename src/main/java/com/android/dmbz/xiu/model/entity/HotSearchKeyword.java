package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class HotSearchKeyword implements Serializable {
    private String keyword;
    private int bomb;
    private int hot;
    private int newest;

    public int getBomb() {
        return bomb;
    }

    public int getHot() {
        return hot;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getNewest() {
        return newest;
    }
}
