package com.android.dmbz.xiu.model.req;

public class QueryMouldReq extends BaseQueryReq {
    public QueryMouldReq(int pageIndex, int pageSize) {
        super(pageIndex, pageSize);
    }
}
