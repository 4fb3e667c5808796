/*
 * Server reply whose data payload is a single ImgDesc object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.ImgDesc;

public class QueryImgDescResp extends BaseResp<ImgDesc> {
}
