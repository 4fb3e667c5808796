/*
 * A Serializable holder for a title, a path and an optional third string that the two-argument
 * constructor leaves null. getName returns the same value as getTitle, and getUrl returns the same
 * value as getMimeType.
 */
package com.android.dmbz.xiu.core.ringtone;

import java.io.Serializable;

public class RingInfo implements Serializable {
    private String title;
    private String path;
    private String url;

    public RingInfo(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public RingInfo(String title, String path, String url) {
        this.title = title;
        this.path = path;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    // The three-argument form from MediaStore passes the mime type as its third value.
    public String getMimeType() {
        return url;
    }

    public String getPath() {
        return path;
    }

    /**
     * This is the only setter, so the title and the third value are fixed once the object is
     * constructed.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
