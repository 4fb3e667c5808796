package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class HsKeywordInfo implements Serializable {
    private int id;
    private String keyword;

    public int getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }
}
