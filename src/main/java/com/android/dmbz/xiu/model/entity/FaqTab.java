package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class FaqTab implements ItabData, Serializable {
    private int id;
    private String name;
    private int type;

    public FaqTab() {
    }

    public FaqTab(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getOtherId() {
        return type;
    }
}
