/*
 * Server reply whose data payload is a list of Category entries.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.Category;

import java.util.List;

public class QueryCategoryResp extends BaseResp<List<Category>> {
}
