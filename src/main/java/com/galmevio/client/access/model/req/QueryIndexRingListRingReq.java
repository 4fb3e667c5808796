package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseQueryRingReq;

public class QueryIndexRingListRingReq extends BaseQueryRingReq {

    private String key_word;

    public QueryIndexRingListRingReq(String key_word, int page_index, int page_size) {
        super(page_index, page_size);
        this.key_word = key_word;
    }

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

}
