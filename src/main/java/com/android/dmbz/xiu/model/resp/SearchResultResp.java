/*
 * Paged server reply whose data payload is a single SearchResultInfo object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.SearchResultInfo;

public class SearchResultResp extends BasePageResp<SearchResultInfo> {

}
