package com.android.dmbz.xiu.model.req;

public class RankListReq extends BaseReq {
    private int from;

    public RankListReq(int from) {
        this.from = from;
    }
}
