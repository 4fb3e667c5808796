package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class CreateContractOrderReq extends BaseRingReq {

    private int charge_product_id; //商品id

    public CreateContractOrderReq(String mobile, int charge_product_id) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.charge_product_id = charge_product_id;
    }

    public int getCharge_product_id() {
        return charge_product_id;
    }

    public void setCharge_product_id(int charge_product_id) {
        this.charge_product_id = charge_product_id;
    }

}
