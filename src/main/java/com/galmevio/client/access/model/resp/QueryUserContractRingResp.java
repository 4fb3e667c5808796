package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;

public class QueryUserContractRingResp extends BaseRingResp {

    private int charge_product_id; //签约商品id
    private boolean enable_force_contract_after_open; //开通后强制签约

    public QueryUserContractRingResp() {
    }

    public QueryUserContractRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public int getCharge_product_id() {
        return charge_product_id;
    }

    public boolean isEnable_force_contract_after_open() {
        return enable_force_contract_after_open;
    }

    public void setCharge_product_id(int charge_product_id) {
        this.charge_product_id = charge_product_id;
    }

    public void setEnable_force_contract_after_open(boolean enable_force_contract_after_open) {
        this.enable_force_contract_after_open = enable_force_contract_after_open;
    }

}
