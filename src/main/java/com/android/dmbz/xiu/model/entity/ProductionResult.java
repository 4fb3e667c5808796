package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class ProductionResult implements Serializable {
    private List<ProductionInfo> list;

    public List<ProductionInfo> getList() {
        return list;
    }
}
