package com.android.dmbz.xiu.model.req;

public class HotSearchReq extends BaseReq {
    private int type;

    public HotSearchReq(int type) {
        this.type = type;
    }
}
