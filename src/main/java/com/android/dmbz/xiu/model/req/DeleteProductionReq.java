package com.android.dmbz.xiu.model.req;

public class DeleteProductionReq extends BaseReq {
    private String media_id;

    public DeleteProductionReq(String media_id) {
        this.media_id = media_id;
    }
}
