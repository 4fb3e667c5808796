package com.android.dmbz.xiu.model.req;

public class BaseQueryReq extends BaseReq {
    protected int page_index;
    protected int page_size;

    public BaseQueryReq() {
    }

    public BaseQueryReq(int pageIndex, int pageSize) {
        this.page_index = pageIndex;
        this.page_size = pageSize;
    }

    public int getPageIndex() {
        return page_index;
    }

    public int getPageSize() {
        return page_size;
    }
}
