package com.android.dmbz.xiu.model.req;

public class QueryRecommendVideoReq extends BaseReq {
    private int category_id;
    private String rec_flag;

    public QueryRecommendVideoReq(int category_id, String rec_flag) {
        this.category_id = category_id;
        this.rec_flag = rec_flag;
    }
}
