package com.galmevio.base.core.localring;

/**
 * A ring file on the device: display name, path and duration in seconds (0 when unknown).
 */
public class LocalRingInfo {
    private String name;
    private String path;
    private int duration;

    public LocalRingInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public LocalRingInfo(String name, String path, int duration) {
        this(name, path);
        this.duration = duration;
    }

    public String getName() {
        return name;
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
    public String toString() {
        return "LocalRingInfo{name='" + name + "', path='" + path + "', duration=" + duration + "}";
    }
}
