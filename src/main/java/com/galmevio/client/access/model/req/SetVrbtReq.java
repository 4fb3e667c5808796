package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class SetVrbtReq extends BaseRingReq {

    private String tone_id; //视频彩铃id

    public SetVrbtReq(String mobile, String tone_id) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.tone_id = tone_id;
    }

    public SetVrbtReq(String mobile, int tone_id) {
        this(mobile, String.valueOf(tone_id));
    }

    public String getTone_id() {
        return tone_id;
    }

    public void setTone_id(String tone_id) {
        this.tone_id = tone_id;
    }

}
