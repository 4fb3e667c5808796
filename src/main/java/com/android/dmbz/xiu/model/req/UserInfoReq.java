package com.android.dmbz.xiu.model.req;

import com.galmevio.client.domain.entity.User;

public class UserInfoReq extends BaseReq {
    private String mobile;

    public UserInfoReq(User user) {
        if (user != null) {
            this.mobile = user.getMobile();
        }
    }
}
