package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class UpdateOrderStatusReq extends BaseRingReq {

    private String order_no;
    private String status; //支付结果码
    private String memo;

    public UpdateOrderStatusReq(String order_no, String status, String memo) {
        super();
        this.order_no = order_no;
        this.status = status;
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getStatus() {
        return status;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
