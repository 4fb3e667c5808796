/*
 * Server reply whose data payload is a single DiyPreviewVideo object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.DiyPreviewVideo;

public class QueryDiyPreviewVideoResp extends BaseResp<DiyPreviewVideo> {
}
