package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class SendBizSmsReq extends BaseRingReq {

    private String tone_id; //铃音id
    private Integer type; //操作方式
    private int order_from; //订单来源

    // Integer third argument: the plain sms request (imsi, operation type).
    public SendBizSmsReq(String mobile, String imsi, Integer type) {
        super();
        setImsi(imsi);
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.type = type;
    }

    // int third argument: the sms for ordering a tone (tone id, order source).
    public SendBizSmsReq(String mobile, String tone_id, int order_from) {
        super();
        this.mobile = mobile;
        this.tone_id = tone_id;
        this.order_from = order_from;
    }

    public int getOrder_from() {
        return order_from;
    }

    public String getTone_id() {
        return tone_id;
    }

    public Integer getType() {
        return type;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public void setTone_id(String tone_id) {
        this.tone_id = tone_id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
