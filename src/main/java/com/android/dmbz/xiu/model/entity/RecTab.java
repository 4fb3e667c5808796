package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class RecTab implements Serializable {
    private Integer id;
    private String name;
    private Integer type;

    public RecTab(Integer id, String name, Integer type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
