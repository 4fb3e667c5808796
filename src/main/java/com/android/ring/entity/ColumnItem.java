package com.android.ring.entity;

import java.io.Serializable;

public class ColumnItem implements Serializable {
    private int columns_id;

    public int getColumns_id() {
        return columns_id;
    }
}
