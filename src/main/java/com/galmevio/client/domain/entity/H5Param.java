package com.galmevio.client.domain.entity;

import com.android.ring.entity.RingItem;
import java.io.Serializable;

/**
 * Call sent to the order H5 page: func_name names the page function, the rest are its arguments.
 */
public class H5Param implements Serializable {

    private String func_name; //H5端要执行的方法
    private String mobile;
    private String tone_id;
    private String mobile_code; //移动铃音编码
    private int order_from; //订单来源
    private String extra_param;
    private RingItem ring_item;

    public H5Param(String func_name) {
        this.func_name = func_name;
    }

    public H5Param(String func_name, String mobile) {
        this(func_name);
        this.mobile = mobile;
    }

    public H5Param(String func_name, String mobile, int order_from) {
        this(func_name, mobile);
        this.order_from = order_from;
    }

    public H5Param(String func_name, String mobile, String tone_id, String mobile_code) {
        this(func_name, mobile);
        this.tone_id = tone_id;
        this.mobile_code = mobile_code;
    }

    public H5Param(String func_name, String mobile, String tone_id, String mobile_code, int order_from) {
        this(func_name, mobile, tone_id, mobile_code);
        this.order_from = order_from;
    }

    public H5Param(String func_name, String mobile, String extra_param, RingItem ring_item) {
        this(func_name, mobile);
        this.extra_param = extra_param;
        this.ring_item = ring_item;
    }

    public String getExtra_param() {
        return extra_param;
    }

    public String getFunc_name() {
        return func_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public int getOrder_from() {
        return order_from;
    }

    public RingItem getRing_item() {
        return ring_item;
    }

    public String getTone_id() {
        return tone_id;
    }

    public void setExtra_param(String extra_param) {
        this.extra_param = extra_param;
    }

    public void setFunc_name(String func_name) {
        this.func_name = func_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public void setRing_item(RingItem ring_item) {
        this.ring_item = ring_item;
    }

    public void setTone_id(String tone_id) {
        this.tone_id = tone_id;
    }

}
