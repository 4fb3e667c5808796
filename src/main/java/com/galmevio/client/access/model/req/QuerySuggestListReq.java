package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class QuerySuggestListReq extends BaseRingReq {

    private String wid; //输入的关键词

    public QuerySuggestListReq(String wid) {
        super();
        this.wid = wid;
    }

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

}
