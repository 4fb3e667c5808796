package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.entity.WebPayMeal;
import java.util.List;

public class QueryDetailWebPayMeals extends BaseRingResp {

    private User user; //用户信息
    private List<WebPayMeal> aliMeals; //支付宝套餐
    private List<WebPayMeal> wxMeals; //微信套餐

    public QueryDetailWebPayMeals() {
    }

    public QueryDetailWebPayMeals(boolean flag, String msg) {
        super(flag, msg);
    }

    public List<WebPayMeal> getAliMeals() {
        return aliMeals;
    }

    public User getUser() {
        return user;
    }

    public List<WebPayMeal> getWxMeals() {
        return wxMeals;
    }

    public void setAliMeals(List<WebPayMeal> aliMeals) {
        this.aliMeals = aliMeals;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setWxMeals(List<WebPayMeal> wxMeals) {
        this.wxMeals = wxMeals;
    }

}
