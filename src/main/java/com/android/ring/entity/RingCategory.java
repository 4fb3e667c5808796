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

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColumns_id(int columns_id) {
        this.columns_id = columns_id;
    }

    public void setItems(List<RingSubCategory> items) {
        this.items = items;
    }
}
