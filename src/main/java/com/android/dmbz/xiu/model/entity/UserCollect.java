package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class UserCollect implements Serializable {
    private String user_id;
    private Video video;

    public UserCollect(String user_id, Video video) {
        this.user_id = user_id;
        this.video = video;
    }
}
