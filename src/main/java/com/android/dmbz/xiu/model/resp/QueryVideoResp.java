/*
 * Paged server reply whose data payload is a list of Video items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.Video;

import java.util.List;

public class QueryVideoResp extends BasePageResp<List<Video>> {
}
