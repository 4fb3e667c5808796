package com.android.dmbz.xiu.model.req;

public class VodUploadInfoReq extends BaseReq {
    private String title;
    private String file_name;

    public VodUploadInfoReq(String title, String file_name) {
        this.title = title;
        this.file_name = file_name;
    }
}
