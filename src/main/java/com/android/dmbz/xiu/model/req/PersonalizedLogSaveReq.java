package com.android.dmbz.xiu.model.req;

public class PersonalizedLogSaveReq extends BaseReq {
    private String select_value;
    private int type;

    public PersonalizedLogSaveReq(int type, String select_value) {
        this.type = type;
        this.select_value = select_value;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
