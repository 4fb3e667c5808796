package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class RankInfo implements ItabData, Serializable {
    private int id;
    private String name;
    private int type;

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
