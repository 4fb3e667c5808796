package com.android.dmbz.xiu.model.req;

public class QueryAmuseListReq extends BaseQueryReq {
    private int amuse_id;

    public QueryAmuseListReq(int pageIndex, int pageSize, int amuse_id) {
        super(pageIndex, pageSize);
        this.amuse_id = amuse_id;
    }
}
