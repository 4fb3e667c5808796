package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseQueryRingReq;

public class QueryCollectListRingReq extends BaseQueryRingReq {

    private String token;
    private String cache_data; //本地缓存的内容，无缓存为null

    public QueryCollectListRingReq(String token, int page_index, int page_size, String cache_data) {
        super(page_index, page_size);
        this.token = token;
        this.cache_data = cache_data;
    }

    public String getCache_data() {
        return cache_data;
    }

    public String getToken() {
        return token;
    }

    public void setCache_data(String cache_data) {
        this.cache_data = cache_data;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
