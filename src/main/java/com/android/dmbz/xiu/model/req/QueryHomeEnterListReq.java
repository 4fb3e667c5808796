package com.android.dmbz.xiu.model.req;

public class QueryHomeEnterListReq extends QueryHomeEnterReq {
    private int columns_id;
    private int home_enter_id;

    public QueryHomeEnterListReq(int pageIndex, int pageSize, int columns_id) {
        super(pageIndex, pageSize, 0);
        this.columns_id = columns_id;
    }

    public QueryHomeEnterListReq(int pageIndex, int pageSize, int columns_id, int home_enter_id) {
        super(pageIndex, pageSize, 0);
        this.columns_id = columns_id;
        this.home_enter_id = home_enter_id;
    }
}
