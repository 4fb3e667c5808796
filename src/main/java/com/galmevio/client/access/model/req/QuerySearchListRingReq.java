package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseQueryRingReq;

public class QuerySearchListRingReq extends BaseQueryRingReq {

    private String key_word;
    private String now; //上次请求的服务器时间
    private String cache_data; //本地缓存的内容，无缓存为null

    public QuerySearchListRingReq(String key_word, String now, int page_index, int page_size, String cache_data) {
        super(page_index, page_size);
        this.key_word = key_word;
        this.now = now;
        this.cache_data = cache_data;
    }

    public String getCache_data() {
        return cache_data;
    }

    public String getKey_word() {
        return key_word;
    }

    public String getNow() {
        return now;
    }

    public void setCache_data(String cache_data) {
        this.cache_data = cache_data;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public void setNow(String now) {
        this.now = now;
    }

}
