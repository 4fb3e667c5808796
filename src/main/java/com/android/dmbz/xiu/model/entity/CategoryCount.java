package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class CategoryCount implements Serializable {
    private int cp_count;

    public int getCp_count() {
        return cp_count;
    }

    public void setCp_count(int cp_count) {
        this.cp_count = cp_count;
    }
}
