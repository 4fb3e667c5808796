package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class QueryCategoryListReq extends BaseRingReq {

    private int columns_id; //一级栏目id
    private String cache_data; //本地缓存的内容，无缓存为null

    public QueryCategoryListReq(int columns_id, String cache_data) {
        super();
        this.columns_id = columns_id;
        this.cache_data = cache_data;
    }

    public String getCache_data() {
        return cache_data;
    }

    public int getColumns_id() {
        return columns_id;
    }

    public void setCache_data(String cache_data) {
        this.cache_data = cache_data;
    }

    public void setColumns_id(int columns_id) {
        this.columns_id = columns_id;
    }

}
