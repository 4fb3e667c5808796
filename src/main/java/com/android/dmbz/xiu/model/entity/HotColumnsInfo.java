package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class HotColumnsInfo implements Serializable {
    private String name;
    private int id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
