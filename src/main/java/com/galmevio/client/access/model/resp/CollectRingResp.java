package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;

public class CollectRingResp extends BaseRingResp {

    public CollectRingResp() {
    }

    public CollectRingResp(boolean flag, String msg) {
        super(flag, msg);
    }
}
