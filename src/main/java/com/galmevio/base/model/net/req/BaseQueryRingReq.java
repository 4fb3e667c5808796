package com.galmevio.base.model.net.req;

/**
 * Paged request: page_index counts from the first page the server serves.
 */
public class BaseQueryRingReq extends BaseRingReq {

    protected int page_index;
    protected int page_size;

    public BaseQueryRingReq() {
        super();
    }

    public BaseQueryRingReq(int page_index, int page_size) {
        super();
        this.page_index = page_index;
        this.page_size = page_size;
    }

    public int getPage_index() {
        return page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
