package com.android.dmbz.xiu.model.req;

public class ABTestLogSaveReq extends BaseReq {
    private int op_type;
    private String test_key;
    private int test_value;

    public ABTestLogSaveReq(int op_type, String test_key, int test_value) {
        this.op_type = op_type;
        this.test_key = test_key;
        this.test_value = test_value;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
