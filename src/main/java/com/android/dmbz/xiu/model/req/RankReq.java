package com.android.dmbz.xiu.model.req;

public class RankReq extends BaseReq {
    private int rank_id;

    public RankReq(int rank_id) {
        this.rank_id = rank_id;
    }
}
