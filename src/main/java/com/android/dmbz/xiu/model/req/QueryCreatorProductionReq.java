package com.android.dmbz.xiu.model.req;

public class QueryCreatorProductionReq extends BaseQueryReq {
    private String creator_id;

    public QueryCreatorProductionReq(int pageIndex, int pageSize, String creator_id) {
        super(pageIndex, pageSize);
        this.creator_id = creator_id;
    }
}
