/*
 * Paged server reply whose data payload is a single Video object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.Video;

public class VideoResp extends BasePageResp<Video> {
}
