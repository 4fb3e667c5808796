package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.entity.WebPayMeal;
import java.util.List;

public class QueryMainWebPayMeals extends BaseRingResp {

    private User user; //用户信息
    private int operator_type;
    private List<WebPayMeal> meals; //套餐列表

    public QueryMainWebPayMeals() {
    }

    public QueryMainWebPayMeals(boolean flag, String msg) {
        super(flag, msg);
    }

    public List<WebPayMeal> getMeals() {
        return meals;
    }

    public int getOperator_type() {
        return operator_type;
    }

    public User getUser() {
        return user;
    }

    public void setMeals(List<WebPayMeal> meals) {
        this.meals = meals;
    }

    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
