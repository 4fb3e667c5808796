package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class RewardVideoInfo implements Serializable {
    private String id;
    private long time;

    public RewardVideoInfo(String id) {
        this.id = id;
    }

    public RewardVideoInfo() {
    }

    public String getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
