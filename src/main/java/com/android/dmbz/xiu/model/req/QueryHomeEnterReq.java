package com.android.dmbz.xiu.model.req;

public class QueryHomeEnterReq extends BaseQueryReq {
    private int type;

    public QueryHomeEnterReq(int pageIndex, int pageSize, int type) {
        super(pageIndex, pageSize);
        this.type = type;
    }

    public QueryHomeEnterReq(int type) {
        this.type = type;
    }
}
