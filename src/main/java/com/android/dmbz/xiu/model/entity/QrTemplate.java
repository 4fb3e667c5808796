package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class QrTemplate implements Serializable {
    private String id;
    private String cover_img_url;
    private String name;
    private String out_img_url;
    private int side_length;
    private String inner_img_url;
    private int width;
    private int length;
    private float x_coord;
    private float y_coord;

    public String getCoverImgUrl() {
        return cover_img_url;
    }

    public String getId() {
        return id;
    }

    public String getInnerImgUrl() {
        return inner_img_url;
    }

    public int getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getOutImgUrl() {
        return out_img_url;
    }

    public int getSideLength() {
        return side_length;
    }

    public int getWidth() {
        return width;
    }

    public float getxCoord() {
        return x_coord;
    }

    public float getyCoord() {
        return y_coord;
    }
}
