package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class VerifyOpenForToneReq extends BaseRingReq {

    private String code; //短信验证码
    private String tone_id;
    private int order_from;
    private String order_no; //铃音包订单号

    public VerifyOpenForToneReq(String mobile, String code, String tone_id, int order_from, String order_no) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.code = code;
        this.tone_id = tone_id;
        this.order_from = order_from;
        this.order_no = order_no;
    }

    public String getCode() {
        return code;
    }

    public int getOrder_from() {
        return order_from;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTone_id() {
        return tone_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setTone_id(String tone_id) {
        this.tone_id = tone_id;
    }

}
