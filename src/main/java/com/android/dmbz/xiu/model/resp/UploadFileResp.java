package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.UploadInfo;
import com.android.dmbz.xiu.model.resp.BaseResp;

public class UploadFileResp extends BaseResp<UploadInfo> {
    private String file_url;

    public String getFile_url() {
        return file_url;
    }
}
