package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.domain.entity.User;

public class ValidateVrbtResp extends BaseRingResp {

    private User user; //用户信息
    private boolean support; //是否支持视频彩铃
    private boolean vrbt_vip; //是否视频彩铃会员
    private boolean send_status; //短信发送状态
    private boolean validate_status; //验证码校验状态
    private boolean successed; //设置结果
    private String show_msg; //提示文案

    public ValidateVrbtResp() {
    }

    public ValidateVrbtResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public boolean isSend_status() {
        return send_status;
    }

    public String getShow_msg() {
        return show_msg;
    }

    public boolean isSuccessed() {
        return successed;
    }

    public boolean isSupport() {
        return support;
    }

    public User getUser() {
        return user;
    }

    public boolean isValidate_status() {
        return validate_status;
    }

    public boolean isVrbt_vip() {
        return vrbt_vip;
    }

    public void setSend_status(boolean send_status) {
        this.send_status = send_status;
    }

    public void setShow_msg(String show_msg) {
        this.show_msg = show_msg;
    }

    public void setSuccessed(boolean successed) {
        this.successed = successed;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setValidate_status(boolean validate_status) {
        this.validate_status = validate_status;
    }

    public void setVrbt_vip(boolean vrbt_vip) {
        this.vrbt_vip = vrbt_vip;
    }

}
