package com.android.thememanager.router.detail.entity;

import java.io.Serializable;

/** Stand-in for the MIUI theme manager's VideoInfo, the extra its video-wallpaper detail screen reads. */
public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String previewPath;
    public String path;
}
