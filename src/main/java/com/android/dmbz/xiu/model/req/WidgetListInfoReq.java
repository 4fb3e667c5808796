package com.android.dmbz.xiu.model.req;

public class WidgetListInfoReq extends BaseReq {
    private int subject_id;

    public WidgetListInfoReq(int subject_id) {
        this.subject_id = subject_id;
    }
}
