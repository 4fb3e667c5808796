package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class ThemeInfo implements Serializable {
    private int id;
    private String res_url;
    private String name;
    private String live_lock_preview_url;
    private String lock_preview_url;
    private String live_desk_preview_url;
    private String desk_preview_url;
    private String cover_url;
    private int type;

    public String getCoverUrl() {
        return cover_url;
    }

    public String getDeskPreviewUrl() {
        return desk_preview_url;
    }

    public int getId() {
        return id;
    }

    public String getLiveDeskPreviewUrl() {
        return live_desk_preview_url;
    }

    public String getLiveLockPreviewUrl() {
        return live_lock_preview_url;
    }

    public String getLockPreviewUrl() {
        return lock_preview_url;
    }

    public String getName() {
        return name;
    }

    public String getResUrl() {
        return res_url;
    }

    public int getType() {
        return type;
    }

    public void setDeskPreviewUrl(String desk_preview_url) {
        this.desk_preview_url = desk_preview_url;
    }

    public void setLiveDeskPreviewUrl(String live_desk_preview_url) {
        this.live_desk_preview_url = live_desk_preview_url;
    }

    public void setLiveLockPreviewUrl(String live_lock_preview_url) {
        this.live_lock_preview_url = live_lock_preview_url;
    }

    public void setLockPreviewUrl(String lock_preview_url) {
        this.lock_preview_url = lock_preview_url;
    }
}
