package com.android.dmbz.xiu.model.req;

public class HotTopicReq extends BaseReq {
    private int page_index;

    public HotTopicReq(int page_index) {
        this.page_index = page_index;
    }
}
