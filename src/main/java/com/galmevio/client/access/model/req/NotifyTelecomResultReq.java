package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class NotifyTelecomResultReq extends BaseRingReq {

    private String order_no;
    private String err_code;
    private String err_msg;

    public NotifyTelecomResultReq(String order_no, String err_code, String err_msg) {
        super();
        this.order_no = order_no;
        this.err_code = err_code;
        this.err_msg = err_msg;
    }

    public String getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

}
