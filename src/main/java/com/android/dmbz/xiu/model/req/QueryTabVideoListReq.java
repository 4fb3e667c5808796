package com.android.dmbz.xiu.model.req;

public class QueryTabVideoListReq extends BaseQueryReq {
    private int category_id;

    public QueryTabVideoListReq(int pageIndex, int pageSize, int category_id) {
        super(pageIndex, pageSize);
        this.category_id = category_id;
    }
}
