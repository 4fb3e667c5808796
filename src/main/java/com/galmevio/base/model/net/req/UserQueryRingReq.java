package com.galmevio.base.model.net.req;

public class UserQueryRingReq extends BaseRingReq {

    public UserQueryRingReq(String mobile) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
    }
}
