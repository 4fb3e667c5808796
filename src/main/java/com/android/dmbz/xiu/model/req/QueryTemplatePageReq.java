package com.android.dmbz.xiu.model.req;

public class QueryTemplatePageReq extends BaseQueryReq {
    private int columns_id;

    public QueryTemplatePageReq(int pageIndex, int pageSize, int columns_id) {
        super(pageIndex, pageSize);
        this.columns_id = columns_id;
    }
}
