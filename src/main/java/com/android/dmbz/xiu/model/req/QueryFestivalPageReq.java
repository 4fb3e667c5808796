package com.android.dmbz.xiu.model.req;

public class QueryFestivalPageReq extends BaseQueryReq {
    private int columns_id;

    public QueryFestivalPageReq(int pageIndex, int pageSize, int columns_id) {
        super(pageIndex, pageSize);
        this.columns_id = columns_id;
    }
}
