package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class ABConfigInfo implements Serializable {
    private String field_name;
    private int value;

    public String getField_name() {
        return field_name;
    }

    public int getValue() {
        return value;
    }
}
