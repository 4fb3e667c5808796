package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class JumpInfo implements Serializable {
    private int ability_type;
    private int ability_id;
    private int columns_id;

    public int getAbility_id() {
        return ability_id;
    }

    public int getAbility_type() {
        return ability_type;
    }

    public int getColumns_id() {
        return columns_id;
    }
}
