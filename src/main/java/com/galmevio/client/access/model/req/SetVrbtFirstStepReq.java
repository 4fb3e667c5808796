package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class SetVrbtFirstStepReq extends BaseRingReq {

    public SetVrbtFirstStepReq(String mobile) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
    }
}
