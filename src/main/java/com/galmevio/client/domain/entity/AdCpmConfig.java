package com.galmevio.client.domain.entity;

import java.io.Serializable;

public class AdCpmConfig implements Serializable {

    private String adid; //广告位id
    private Integer cpmPrice; //cpm价格

    public String getAdid() {
        return adid;
    }

    public Integer getCpmPrice() {
        return cpmPrice;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setCpmPrice(Integer cpmPrice) {
        this.cpmPrice = cpmPrice;
    }

}
