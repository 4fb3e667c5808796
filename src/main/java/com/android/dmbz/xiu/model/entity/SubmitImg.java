package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class SubmitImg implements Serializable {
    private int status;
    private String return_msg;
    private String request_id;

    public String getRequestId() {
        return request_id;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public int getStatus() {
        return status;
    }
}
