package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class UpdateOrderStatusReq extends BaseRingReq {

    private int order_no;
    private String status; //支付结果码
    private String memo;

    public UpdateOrderStatusReq(int order_no, String status, String memo) {
        super();
        this.order_no = order_no;
        this.status = status;
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }

    public int getOrder_no() {
        return order_no;
    }

    public String getStatus() {
        return status;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOrder_no(int order_no) {
        this.order_no = order_no;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
