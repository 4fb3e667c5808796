package com.android.dmbz.xiu.model.req;

public class HotTopicReq extends BaseReq {

    public HotTopicReq(int topicId) {
        this.query_value = String.valueOf(topicId);
    }
}
