package com.android.dmbz.xiu.model.req;

public class SubmitImgReq extends BaseReq {
    private String desc;
    private String style_code;

    public SubmitImgReq(String desc, String style_code) {
        this.desc = desc;
        this.style_code = style_code;
    }
}
