package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class OpenSetReq extends BaseRingReq {

    private String tone_id; //铃音id
    private int order_from; //订单来源

    public OpenSetReq(String mobile, String tone_id, int order_from) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.tone_id = tone_id;
        this.order_from = order_from;
    }

    public int getOrder_from() {
        return order_from;
    }

    public String getTone_id() {
        return tone_id;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public void setTone_id(String tone_id) {
        this.tone_id = tone_id;
    }

}
