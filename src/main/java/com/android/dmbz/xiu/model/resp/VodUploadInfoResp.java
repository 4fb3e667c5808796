/*
 * Server reply whose data payload is a single UploadInfo object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.UploadInfo;

public class VodUploadInfoResp extends BaseResp<UploadInfo> {

}
