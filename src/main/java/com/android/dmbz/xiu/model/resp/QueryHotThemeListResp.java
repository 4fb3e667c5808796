/*
 * Paged server reply whose data payload is a list of HotThemeInfo items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.HotThemeInfo;

import java.util.List;

public class QueryHotThemeListResp extends BasePageResp<List<HotThemeInfo>> {

}
