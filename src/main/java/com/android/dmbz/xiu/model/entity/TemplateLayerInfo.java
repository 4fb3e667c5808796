package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class TemplateLayerInfo implements Serializable {
    private int layer_type;
    private int width;
    private int length;
    private float x_coord;
    private float y_coord;
    private float angle;
    private String img_url;
    private int font_size;
    private String font_color;
    private String text;

    public float getAngle() {
        return angle;
    }

    public String getFontColor() {
        return font_color;
    }

    public int getFontSize() {
        return font_size;
    }

    public String getImgUrl() {
        return img_url;
    }

    public int getLayerType() {
        return layer_type;
    }

    public int getLength() {
        return length;
    }

    public String getText() {
        return text;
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
