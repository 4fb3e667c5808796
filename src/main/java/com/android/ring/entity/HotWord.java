package com.android.ring.entity;

import java.io.Serializable;

public class HotWord implements Serializable {
    private String name;
    private String id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
