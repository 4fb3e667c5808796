package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.domain.entity.ClientChargeProduct;
import com.galmevio.client.domain.entity.User;
import java.util.List;

public class QueryWebPayMultiRingResp extends BaseRingResp {

    private User user; //用户信息
    private int operator_type;
    private String ali_body;
    private String wx_body;
    private List<ClientChargeProduct> meals; //套餐列表

    public QueryWebPayMultiRingResp() {
    }

    public QueryWebPayMultiRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public String getAli_body() {
        return ali_body;
    }

    public List<ClientChargeProduct> getMeals() {
        return meals;
    }

    public int getOperator_type() {
        return operator_type;
    }

    public User getUser() {
        return user;
    }

    public String getWx_body() {
        return wx_body;
    }

    public void setAli_body(String ali_body) {
        this.ali_body = ali_body;
    }

    public void setMeals(List<ClientChargeProduct> meals) {
        this.meals = meals;
    }

    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setWx_body(String wx_body) {
        this.wx_body = wx_body;
    }

}
