package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;

public class AiImgResult implements Serializable {
    private int status;
    private String return_msg;
    private String img_url;
    private Video video;

    public String getImgUrl() {
        return img_url;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public int getStatus() {
        return status;
    }

    public Video getVideo() {
        return video;
    }
}
