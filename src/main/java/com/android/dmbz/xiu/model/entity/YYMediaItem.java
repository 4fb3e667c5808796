package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class YYMediaItem implements Serializable {
    private int photo_id;
    private String media_path;
    private long duration;
    private boolean select;

    public YYMediaItem(Integer photo_id, long duration, String media_path) {
        this.photo_id = photo_id;
        this.duration = duration;
        this.media_path = media_path;
    }

    public String getMediaPath() {
        return media_path;
    }

    public int getPhotoId() {
        return photo_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
