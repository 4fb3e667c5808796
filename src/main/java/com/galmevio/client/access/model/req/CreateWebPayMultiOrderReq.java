package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class CreateWebPayMultiOrderReq extends BaseRingReq {

    private int order_from; //订单来源
    private int charge_product_id; //商品id
    private int order_scene; //订单场景

    public CreateWebPayMultiOrderReq(String mobile, int order_from, int charge_product_id, int order_scene) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.order_from = order_from;
        this.charge_product_id = charge_product_id;
        this.order_scene = order_scene;
    }

    public int getCharge_product_id() {
        return charge_product_id;
    }

    public int getOrder_from() {
        return order_from;
    }

    public int getOrder_scene() {
        return order_scene;
    }

    public void setCharge_product_id(int charge_product_id) {
        this.charge_product_id = charge_product_id;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public void setOrder_scene(int order_scene) {
        this.order_scene = order_scene;
    }

}
