package com.android.ring.entity;

import java.io.Serializable;

public class RingSubCategory implements Serializable {
    private String simg_url;
    private String name;

    public String getName() {
        return name;
    }

    public String getSimg_url() {
        return simg_url;
    }
}
