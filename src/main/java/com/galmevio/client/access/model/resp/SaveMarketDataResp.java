package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;

public class SaveMarketDataResp extends BaseRingResp {

    private String adid; //投放广告id

    public SaveMarketDataResp() {
    }

    public SaveMarketDataResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

}
