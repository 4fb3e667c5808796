package com.android.dmbz.xiu.model.req;

public class SubmitMattingReq extends BaseReq {
    private String media_id;
    private String style_code;

    public SubmitMattingReq(String media_id, String style_code) {
        this.media_id = media_id;
        this.style_code = style_code;
    }
}
