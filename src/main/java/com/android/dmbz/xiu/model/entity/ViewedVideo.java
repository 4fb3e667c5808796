package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class ViewedVideo implements Serializable {
    private int video_id;
    private long time;
    private String day;

    public ViewedVideo(int video_id, long time, String day) {
        this.video_id = video_id;
        this.time = time;
        this.day = day;
    }

    public ViewedVideo() {
    }

    public int getVideo_id() {
        return video_id;
    }

    public long getTime() {
        return time;
    }

    public String getDay() {
        return day;
    }
}
