package com.android.dmbz.xiu.model.req;

public class AiImgResultReq extends BaseReq {
    private String request_id;

    public AiImgResultReq(String request_id) {
        this.request_id = request_id;
    }
}
