package com.android.dmbz.xiu.model.req;

public class LeaveCountReq extends BaseReq {
    private boolean vip;

    public LeaveCountReq(boolean vip) {
        this.vip = vip;
    }
}
