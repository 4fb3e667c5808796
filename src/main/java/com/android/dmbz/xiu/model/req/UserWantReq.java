package com.android.dmbz.xiu.model.req;

public class UserWantReq extends BaseReq {
    private String content;

    public UserWantReq(String content) {
        this.content = content;
    }
}
