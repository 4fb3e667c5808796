/*
 * Paged server reply whose data payload is a list of CollectInfo items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.CollectInfo;

import java.util.List;

public class QueryCollectByCodeResp extends BasePageResp<List<CollectInfo>> {
}
