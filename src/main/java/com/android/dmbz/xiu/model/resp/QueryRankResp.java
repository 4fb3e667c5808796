/*
 * Server reply whose data payload is a single QueryRankInfo object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.QueryRankInfo;

public class QueryRankResp extends BaseResp<QueryRankInfo> {
}
