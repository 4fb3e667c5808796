package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class AiMattingResult implements Serializable {
    private int status;
    private String msg;
    private String url;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
