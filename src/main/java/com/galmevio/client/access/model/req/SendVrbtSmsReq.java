package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class SendVrbtSmsReq extends BaseRingReq {

    private int order_from; //订单来源

    public SendVrbtSmsReq(String mobile, int order_from) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.order_from = order_from;
    }

    public int getOrder_from() {
        return order_from;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

}
