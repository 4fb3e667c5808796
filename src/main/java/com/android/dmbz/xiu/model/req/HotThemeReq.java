package com.android.dmbz.xiu.model.req;

public class HotThemeReq extends BaseReq {
    private int theme_id;

    public HotThemeReq(int theme_id) {
        this.theme_id = theme_id;
    }
}
