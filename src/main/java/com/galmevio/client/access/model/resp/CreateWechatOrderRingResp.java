package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;

public class CreateWechatOrderRingResp extends BaseRingResp {

    private String ali_body; //支付宝下单串
    private String wx_body; //微信下单串
    private int charge_product_id; //商品id

    public CreateWechatOrderRingResp() {
    }

    public CreateWechatOrderRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public String getAli_body() {
        return ali_body;
    }

    public int getCharge_product_id() {
        return charge_product_id;
    }

    public String getWx_body() {
        return wx_body;
    }

    public void setAli_body(String ali_body) {
        this.ali_body = ali_body;
    }

    public void setCharge_product_id(int charge_product_id) {
        this.charge_product_id = charge_product_id;
    }

    public void setWx_body(String wx_body) {
        this.wx_body = wx_body;
    }

}
