package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.domain.entity.User;

public class VerifyOpenForToneRingResp extends BaseRingResp {

    private User user; //用户信息

    public VerifyOpenForToneRingResp() {
    }

    public VerifyOpenForToneRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
