package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class AdvertisConfigInfo implements Serializable {
    private int type;
    private int show_type;
    private String gromore_value;
    private boolean show_confirm;
    private String new_value;
    private boolean show_custom;
    private int first_show_position;

    public int getFirst_show_position() {
        return first_show_position;
    }

    public String getGromore_value() {
        return gromore_value;
    }

    public String getNew_value() {
        return new_value;
    }

    public int getShow_type() {
        return show_type;
    }

    public int getType() {
        return type;
    }

    public boolean isShow_confirm() {
        return show_confirm;
    }

    public boolean isShow_custom() {
        return show_custom;
    }
}
