package com.android.dmbz.xiu.model.req;

public class RecommendVideoReq extends BaseReq {
    private int category_id;

    public RecommendVideoReq(int category_id) {
        this.category_id = category_id;
    }
}
