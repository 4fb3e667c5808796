package com.android.dmbz.xiu.model.req;

public class QueryAvatarPageReq extends BaseQueryReq {
    private int columns_id;
    private int type;

    public QueryAvatarPageReq(int pageIndex, int pageSize, int columns_id, int type) {
        super(pageIndex, pageSize);
        this.columns_id = columns_id;
        this.type = type;
    }
}
