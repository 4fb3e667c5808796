package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class FindMobileReq extends BaseRingReq {

    public FindMobileReq() {
        super();
    }
}
