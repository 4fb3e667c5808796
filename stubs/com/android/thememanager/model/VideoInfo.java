package com.android.thememanager.model;

import java.io.Serializable;

/** Stand-in for the MIUI theme manager's model.VideoInfo: the video handed to its detail screen by intent extra. */
public class VideoInfo implements Serializable {
    public String previewPath;
    public String path;
}
