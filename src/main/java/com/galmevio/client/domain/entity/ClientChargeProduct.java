package com.galmevio.client.domain.entity;

import java.io.Serializable;

public class ClientChargeProduct implements Serializable {

    private int id;
    private String meal_name;
    private int meal_type; //套餐类型
    private String fee;
    private String ori_fee; //原价
    private String corner_mark; //角标
    private int operator_type; //支付方式
    private boolean selected; //界面选中状态
    private boolean canceled; //界面取消状态

    public boolean isCanceled() {
        return canceled;
    }

    public String getCorner_mark() {
        return corner_mark;
    }

    public String getFee() {
        return fee;
    }

    public int getId() {
        return id;
    }

    public String getMeal_name() {
        return meal_name;
    }

    public int getMeal_type() {
        return meal_type;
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

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setCorner_mark(String corner_mark) {
        this.corner_mark = corner_mark;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMeal_name(String meal_name) {
        this.meal_name = meal_name;
    }

    public void setMeal_type(int meal_type) {
        this.meal_type = meal_type;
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
