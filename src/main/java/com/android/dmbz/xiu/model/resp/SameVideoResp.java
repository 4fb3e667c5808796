/*
 * Paged server reply whose data payload is a single SameVideo object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.SameVideo;

public class SameVideoResp extends BasePageResp<SameVideo> {
}
