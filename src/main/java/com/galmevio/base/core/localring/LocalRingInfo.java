package com.galmevio.base.core.localring;

import com.galmevio.client.domain.entity.IRingInfo;

/**
 * A ring file on the device about to be set as ringtone: display name, local path and, when
 * known, its length in seconds (0 when unknown).
 */
public class LocalRingInfo implements IRingInfo {
    private String name;
    private String path;
    private int duration;

    public LocalRingInfo(String name, String path) {
        this(name, path, 0);
    }

    public LocalRingInfo(String name, String path, int duration) {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String getRingUrl() {
        return path;
    }

    @Override
    public String getRingName() {
        return name;
    }

    @Override
    public String getRingAuthor() {
        return "";
    }

    @Override
    public String getVideoId() {
        return null;
    }
}
