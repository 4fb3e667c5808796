package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class LeaveCount implements Serializable {
    private boolean limit;
    private int leave_count;

    public int getLeave_count() {
        return leave_count;
    }

    public boolean isLimit() {
        return limit;
    }
}
