package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class QueryIndexListRingReq extends BaseRingReq {

    private String cache_data; //本地缓存的内容，无缓存为null

    public QueryIndexListRingReq(String cache_data) {
        super();
        this.cache_data = cache_data;
    }

    public String getCache_data() {
        return cache_data;
    }

    public void setCache_data(String cache_data) {
        this.cache_data = cache_data;
    }

}
