package com.android.dmbz.xiu.model.req;

import com.android.dmbz.xiu.model.entity.Video;

public class SaveCollectReq extends BaseReq {
    private int video_id;
    private int type;

    public SaveCollectReq(Video video) {
        this.video_id = video.getId();
        this.type = video.getType();
    }
}
