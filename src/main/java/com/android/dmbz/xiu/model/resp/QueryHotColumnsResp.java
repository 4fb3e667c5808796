/*
 * Paged server reply whose data payload is a list of HotColumnsInfo items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.HotColumnsInfo;

import java.util.List;

public class QueryHotColumnsResp extends BasePageResp<List<HotColumnsInfo>> {

}
