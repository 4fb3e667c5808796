/*
 * Paged server reply whose data payload is a list of HotSearchInfo items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.HotSearchInfo;

import java.util.List;

public class QueryHotSearchListResp extends BasePageResp<List<HotSearchInfo>> {

}
