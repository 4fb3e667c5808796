package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class FoundHomeInfo implements Serializable {
    private int type;
    private List<Video> rec_video_list;
    private List<Category> avatar_columns_list;
    private List<CompilationInfo> compilation_list;
    private List<Category> columns_list;

    public List<Category> getAvatarColumnsList() {
        return avatar_columns_list;
    }

    public List<Category> getColumnsList() {
        return columns_list;
    }

    public List<CompilationInfo> getCompilationList() {
        return compilation_list;
    }

    public List<Video> getRecVideoList() {
        return rec_video_list;
    }

    public int getType() {
        return type;
    }
}
