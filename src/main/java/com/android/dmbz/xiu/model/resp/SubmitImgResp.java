/*
 * Server reply whose data payload is a single SubmitImg object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.SubmitImg;

public class SubmitImgResp extends BaseResp<SubmitImg> {

}
