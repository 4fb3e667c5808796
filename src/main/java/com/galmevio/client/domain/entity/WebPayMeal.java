package com.galmevio.client.domain.entity;

import java.io.Serializable;

public class WebPayMeal implements Serializable {

    private int charge_product_id; //商品id
    private String meal_name;
    private String meal_desc;
    private String cur_fee; //现价
    private String ori_fee; //原价
    private String corner_mark; //角标
    private int operator_type; //支付方式
    private boolean selected; //界面选中状态

    public int getCharge_product_id() {
        return charge_product_id;
    }

    public String getCorner_mark() {
        return corner_mark;
    }

    public String getCur_fee() {
        return cur_fee;
    }

    public String getMeal_desc() {
        return meal_desc;
    }

    public String getMeal_name() {
        return meal_name;
    }

    public int getOperator_type() {
        return operator_type;
    }

    public String getOri_fee() {
        return ori_fee;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCharge_product_id(int charge_product_id) {
        this.charge_product_id = charge_product_id;
    }

    public void setCorner_mark(String corner_mark) {
        this.corner_mark = corner_mark;
    }

    public void setCur_fee(String cur_fee) {
        this.cur_fee = cur_fee;
    }

    public void setMeal_desc(String meal_desc) {
        this.meal_desc = meal_desc;
    }

    public void setMeal_name(String meal_name) {
        this.meal_name = meal_name;
    }

    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    public void setOri_fee(String ori_fee) {
        this.ori_fee = ori_fee;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
