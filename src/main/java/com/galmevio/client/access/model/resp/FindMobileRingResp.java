package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;

public class FindMobileRingResp extends BaseRingResp {

    public FindMobileRingResp() {
    }

    public FindMobileRingResp(boolean flag, String msg) {
        super(flag, msg);
    }
}
