package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class QueryUserInfoReq extends BaseRingReq {

    private Integer order_from; //订单来源
    private Integer login_type; //登录方式
    private String tone_id;

    public QueryUserInfoReq(String mobile, Integer order_from, Integer login_type, String tone_id) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.order_from = order_from;
        this.login_type = login_type;
        this.tone_id = tone_id;
    }

    public Integer getLogin_type() {
        return login_type;
    }

    public Integer getOrder_from() {
        return order_from;
    }

    public String getTone_id() {
        return tone_id;
    }

    public void setLogin_type(Integer login_type) {
        this.login_type = login_type;
    }

    public void setOrder_from(Integer order_from) {
        this.order_from = order_from;
    }

    public void setTone_id(String tone_id) {
        this.tone_id = tone_id;
    }

}
