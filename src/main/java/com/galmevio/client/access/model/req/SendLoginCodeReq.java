package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class SendLoginCodeReq extends BaseRingReq {

    public SendLoginCodeReq(String mobile, String imsi) {
        super();
        setImsi(imsi);
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
    }
}
