package com.tencent.rtmp;

/** Stand-in for the Tencent player SDK's TXVodPlayConfig: holds the settings TXVodPlayer reads. */
public class TXVodPlayConfig {
    String cacheFolderPath;
    int maxCacheItems;
    float maxBufferSize;
    float maxPreloadSize;
    int progressInterval = 500;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int count) {
        maxCacheItems = count;
    }

    public void setMaxBufferSize(float mb) {
        maxBufferSize = mb;
    }

    public void setMaxPreloadSize(float mb) {
        maxPreloadSize = mb;
    }

    /** Interval of PLAY_EVT_PLAY_PROGRESS events in ms. */
    public void setProgressInterval(int ms) {
        progressInterval = ms;
    }
}
