package com.android.dmbz.xiu.model.req;

public class QueryVideoByTagReq extends VideoPageReq {
    private String tag_name;
    private String creator;
    private int tag_id;

    public QueryVideoByTagReq(int pageIndex, int pageSize, String tag_name, String creator, String keyword, int tag_id) {
        super(pageIndex, pageSize);
        this.tag_name = tag_name;
        this.creator = creator;
        this.keyword = keyword;
        this.tag_id = tag_id;
    }
}
