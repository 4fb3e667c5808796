/*
 * Server reply whose data payload is a list of RecommendCategory entries.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.RecommendCategory;

import java.util.List;

public class QueryRecommendCategoryResp extends BaseResp<List<RecommendCategory>> {
  
}
