/*
 * Paged server reply whose data payload is a list of HotSearchKeyword items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.HotSearchKeyword;

import java.util.List;

public class QueryKeywordListResp extends BasePageResp<List<HotSearchKeyword>> {

}
