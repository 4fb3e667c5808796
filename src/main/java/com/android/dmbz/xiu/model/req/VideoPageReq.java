package com.android.dmbz.xiu.model.req;

public class VideoPageReq extends BaseQueryReq {
    protected int columns_id;
    protected int sort_type;
    protected int filter_flag;
    protected int age_type;
    protected boolean recommend;
    protected String keyword;
    protected int video_type;

    public VideoPageReq(int pageIndex, int pageSize) {
        super(pageIndex, pageSize);
    }

    public VideoPageReq(int pageIndex, int pageSize, int columns_id) {
        super(pageIndex, pageSize);
        this.columns_id = columns_id;
    }

    public VideoPageReq(int pageIndex, int pageSize, int columns_id, int sort_type) {
        super(pageIndex, pageSize);
        this.columns_id = columns_id;
        this.sort_type = sort_type;
    }

    public VideoPageReq(int pageIndex, int pageSize, int filter_flag, String keyword, int sort_type) {
        super(pageIndex, pageSize);
        this.filter_flag = filter_flag;
        this.keyword = keyword;
        this.sort_type = sort_type;
    }

    public VideoPageReq(int pageIndex, int pageSize, int age_type, boolean recommend) {
        super(pageIndex, pageSize);
        this.age_type = age_type;
        this.recommend = recommend;
    }

    public VideoPageReq() {
    }

    public int getColumnsId() {
        return columns_id;
    }

    public void setColumnsId(int columns_id) {
        this.columns_id = columns_id;
    }

    public void setVideoType(int video_type) {
        this.video_type = video_type;
    }
}
