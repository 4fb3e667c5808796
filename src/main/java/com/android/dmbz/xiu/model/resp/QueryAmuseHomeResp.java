/*
 * Paged server reply whose data payload is a single AmuseHomeInfo object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.AmuseHomeInfo;

public class QueryAmuseHomeResp extends BasePageResp<AmuseHomeInfo> {

}
