package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class QueryDetailMealEnterReq extends BaseRingReq {

    private int order_scene; //订单场景

    public QueryDetailMealEnterReq(String mobile, int order_scene) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.order_scene = order_scene;
    }

    public int getOrder_scene() {
        return order_scene;
    }

    public void setOrder_scene(int order_scene) {
        this.order_scene = order_scene;
    }

}
