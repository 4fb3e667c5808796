package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    private boolean enable_suggest;
    private boolean has_new;
    private int version_num;
    private String url;
    private String desc_info;
    private int suggest_type;

    public String getDesc_info() {
        return desc_info;
    }

    public int getSuggest_type() {
        return suggest_type;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion_num() {
        return version_num;
    }

    public boolean isEnable_suggest() {
        return enable_suggest;
    }

    public boolean isHas_new() {
        return has_new;
    }
}
