package com.android.ring.entity;

import com.android.dmbz.xiu.model.entity.ItabData;
import java.io.Serializable;
import java.util.List;

public class RingCategory implements ItabData, Serializable {
    private int show_type;
    private String name;
    private int columns_id;
    private List<RingSubCategory> items;

    public int getColumns_id() {
        return columns_id;
    }

    @Override
    public int getId() {
        return columns_id;
    }

    public List<RingSubCategory> getItems() {
        return items;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getOtherId() {
        return show_type;
    }

    public int getShow_type() {
        return show_type;
    }
}
