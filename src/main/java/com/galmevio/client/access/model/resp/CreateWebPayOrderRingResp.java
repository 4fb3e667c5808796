package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;

public class CreateWebPayOrderRingResp extends BaseRingResp {

    private String order_body; //下单串
    private int charge_product_id; //商品id

    public CreateWebPayOrderRingResp() {
    }

    public CreateWebPayOrderRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public int getCharge_product_id() {
        return charge_product_id;
    }

    public String getOrder_body() {
        return order_body;
    }

    public void setCharge_product_id(int charge_product_id) {
        this.charge_product_id = charge_product_id;
    }

    public void setOrder_body(String order_body) {
        this.order_body = order_body;
    }

}
