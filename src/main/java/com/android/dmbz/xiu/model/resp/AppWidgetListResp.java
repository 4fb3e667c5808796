/*
 * Server reply whose data payload is a list of WidgetListInfo items, with paging fields.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.WidgetListInfo;

import java.util.List;

public class AppWidgetListResp extends BasePageResp<List<WidgetListInfo>> {

}
