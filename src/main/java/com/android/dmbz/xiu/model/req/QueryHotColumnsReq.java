package com.android.dmbz.xiu.model.req;

public class QueryHotColumnsReq extends BaseReq {
    private int hot_columns_id;

    public QueryHotColumnsReq(int hot_columns_id) {
        this.hot_columns_id = hot_columns_id;
    }
}
