package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class SearchResultInfo implements Serializable {
    private JumpInfo jump_info;
    private List<Video> video_list;

    public JumpInfo getJumpInfo() {
        return jump_info;
    }

    public List<Video> getVideoList() {
        return video_list;
    }
}
