package com.android.dmbz.xiu.model.req;

public class FeedbackReq extends BaseReq {
    private String content;
    private String contact;

    public FeedbackReq(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }
}
