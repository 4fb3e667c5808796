package com.android.dmbz.xiu.model.req;

public class QueryQrTemplatePageReq extends BaseQueryReq {
    private int source_type;

    public QueryQrTemplatePageReq(int pageIndex, int pageSize, int source_type) {
        super(pageIndex, pageSize);
        this.source_type = source_type;
    }
}
