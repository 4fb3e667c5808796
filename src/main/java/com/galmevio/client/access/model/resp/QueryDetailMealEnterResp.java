package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.domain.entity.User;

public class QueryDetailMealEnterResp extends BaseRingResp {

    private User user; //用户信息
    private boolean show_detail_meal_enter; //是否显示详情页套餐入口

    public QueryDetailMealEnterResp() {
    }

    public QueryDetailMealEnterResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public boolean isShow_detail_meal_enter() {
        return show_detail_meal_enter;
    }

    public User getUser() {
        return user;
    }

    public void setShow_detail_meal_enter(boolean show_detail_meal_enter) {
        this.show_detail_meal_enter = show_detail_meal_enter;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
