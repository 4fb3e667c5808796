/*
 * Server reply whose data payload is a single AiImgResult object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.AiImgResult;

public class QueryImgResultResp extends BaseResp<AiImgResult> {
}
