package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class LoginReq extends BaseRingReq {

    private String login_code; //短信验证码

    public LoginReq(String mobile, String login_code) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.login_code = login_code;
    }

    public String getLogin_code() {
        return login_code;
    }

    public void setLogin_code(String login_code) {
        this.login_code = login_code;
    }

}
