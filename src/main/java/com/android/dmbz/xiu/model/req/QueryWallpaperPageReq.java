package com.android.dmbz.xiu.model.req;

public class QueryWallpaperPageReq extends BaseQueryReq {
    private int columns_id;
    private int category_id;
    private int type;
    private String ad_video_id;

    public QueryWallpaperPageReq(int pageIndex, int pageSize, int columns_id, int category_id, int type) {
        super(pageIndex, pageSize);
        this.columns_id = columns_id;
        this.category_id = category_id;
        this.type = type;
    }

    public void setAdVideoId(String ad_video_id) {
        this.ad_video_id = ad_video_id;
    }
}
