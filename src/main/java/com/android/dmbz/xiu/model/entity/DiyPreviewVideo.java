package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class DiyPreviewVideo implements Serializable {
    private String preview_video_url;

    public String getPreviewVideoUrl() {
        return preview_video_url;
    }
}
