/*
 * Request for creating a web payment order. It adds order source, scene, product id and an
 * operator-error flag to the base request fields, and derives the flag from the scene once, in the
 * constructor.
 */
package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;

public class CreateWebPayOrderReq extends BaseRingReq {

    /**
     * 订单来源
     */
    private int order_from;
    /**
     * 订单场景
     */
    private int order_scene;

    /*** 是否开启运营商错误支付提示弹窗 */
    private boolean open_operator_error;

    /**
     * 商品id
     */
    private int charge_product_id ;

    /**
     * Delegates with charge_product_id 0.
     */
    public CreateWebPayOrderReq(String mobile, int order_from, int order_scene) {
        this(mobile, order_from, order_scene, 0);
    }

    public CreateWebPayOrderReq(String mobile, int order_from, int order_scene, int charge_product_id) {
        super();
        // Overwrites the mobile that super() read from DeviceInfo with the caller's value; the
        // base field being protected allows this.
        this.mobile = mobile;
        this.order_from = order_from;
        this.order_scene = order_scene;
        // True only when order_scene equals the code of 取消运营商支付 or 运营商支付失败. setOrder_scene does
        // not recompute it, so after changing the scene, call setOpen_operator_error as well.
        this.open_operator_error = order_scene == EnumWebPayOrderScene.取消运营商支付.getCode() || order_scene == EnumWebPayOrderScene.运营商支付失败.getCode();
        this.charge_product_id = charge_product_id;
    }

    public int getCharge_product_id() {
        return charge_product_id;
    }

    public int getOrder_from() {
        return order_from;
    }

    public int getOrder_scene() {
        return order_scene;
    }

    public boolean isOpen_operator_error() {
        return open_operator_error;
    }

    public void setCharge_product_id(int charge_product_id) {
        this.charge_product_id = charge_product_id;
    }

    public void setOpen_operator_error(boolean open_operator_error) {
        this.open_operator_error = open_operator_error;
    }

    public void setOrder_from(int order_from) {
        this.order_from = order_from;
    }

    public void setOrder_scene(int order_scene) {
        this.order_scene = order_scene;
    }

    @Override
    public String toString() {
        return "CreateWebpayOrderReq{" +
                "order_from=" + order_from +
                ", order_scene=" + order_scene +
                ", open_operator_error=" + open_operator_error +
                ", charge_product_id=" + charge_product_id +
                '}';
    }
}
