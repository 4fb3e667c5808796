package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class DeleteVrbtReq extends BaseRingReq {

    public DeleteVrbtReq() {
        super();
    }
}
