package com.android.dmbz.xiu.model.req;

public class QueryInnerAdReq extends BaseReq {
    private int adv_type;
    private int page_size;

    public QueryInnerAdReq(int adv_type, int page_size) {
        this.adv_type = adv_type;
        this.page_size = page_size;
    }
}
