package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class CompilationInfo implements Serializable {
    private int compilation_id;
    private String compilation_name;
    private String compilation_img_url;
    private int compilation_play_count;

    public int getCompilationId() {
        return compilation_id;
    }

    public String getCompilationImgUrl() {
        return compilation_img_url;
    }

    public String getCompilationName() {
        return compilation_name;
    }

    public int getCompilationPlayCount() {
        return compilation_play_count;
    }
}
