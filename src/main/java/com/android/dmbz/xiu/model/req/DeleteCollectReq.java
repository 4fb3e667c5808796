package com.android.dmbz.xiu.model.req;

public class DeleteCollectReq extends BaseReq {
    private int related_id;

    public DeleteCollectReq(int related_id) {
        this.related_id = related_id;
    }
}
