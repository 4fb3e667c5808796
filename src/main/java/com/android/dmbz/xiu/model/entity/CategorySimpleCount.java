package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class CategorySimpleCount implements Serializable {
    private int category_id;
    private int count;

    public int getCategory_id() {
        return category_id;
    }

    public int getCount() {
        return count;
    }
}
