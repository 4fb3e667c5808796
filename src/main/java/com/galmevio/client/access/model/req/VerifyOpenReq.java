package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class VerifyOpenReq extends BaseRingReq {

    private String tone_id;
    private Integer c_tms;

    public VerifyOpenReq(String mobile, String imsi, String tone_id, Integer c_tms) {
        super();
        setImsi(imsi);
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.tone_id = tone_id;
        this.c_tms = c_tms;
    }

    public Integer getC_tms() {
        return c_tms;
    }

    public String getTone_id() {
        return tone_id;
    }

    public void setC_tms(Integer c_tms) {
        this.c_tms = c_tms;
    }

    public void setTone_id(String tone_id) {
        this.tone_id = tone_id;
    }

}
