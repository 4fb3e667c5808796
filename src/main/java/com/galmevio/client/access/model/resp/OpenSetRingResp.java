package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.domain.entity.User;

public class OpenSetRingResp extends BaseRingResp {

    private User user; //用户信息
    private int operator_type; //运营商类型
    private String confirm_url; //二次确认页地址
    private String show_msg; //提示文案
    private Boolean show_confirm; //是否需要二次确认
    private boolean tone; //是否铃音包
    private String order_no; //铃音包订单号
    private boolean vip_user;

    public OpenSetRingResp() {
    }

    public OpenSetRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public String getConfirm_url() {
        return confirm_url;
    }

    public int getOperator_type() {
        return operator_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public Boolean getShow_confirm() {
        return show_confirm;
    }

    public String getShow_msg() {
        return show_msg;
    }

    public boolean isTone() {
        return tone;
    }

    public User getUser() {
        return user;
    }

    public boolean isVip_user() {
        return vip_user;
    }

    public void setConfirm_url(String confirm_url) {
        this.confirm_url = confirm_url;
    }

    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setShow_confirm(Boolean show_confirm) {
        this.show_confirm = show_confirm;
    }

    public void setShow_msg(String show_msg) {
        this.show_msg = show_msg;
    }

    public void setTone(boolean tone) {
        this.tone = tone;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVip_user(boolean vip_user) {
        this.vip_user = vip_user;
    }

}
