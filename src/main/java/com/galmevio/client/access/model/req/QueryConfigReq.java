package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class QueryConfigReq extends BaseRingReq {

    private String channel_uid;
    private String product_id;

    public QueryConfigReq(String channel_uid, String product_id) {
        super();
        this.channel_uid = channel_uid;
        this.product_id = product_id;
    }

    public String getChannel_uid() {
        return channel_uid;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setChannel_uid(String channel_uid) {
        this.channel_uid = channel_uid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

}
