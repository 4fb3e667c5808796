/*
 * Server reply whose data payload is a list of RankInfo entries.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.RankInfo;

import java.util.List;

public class QueryRankInfoResp extends BaseResp<List<RankInfo>> {
}
