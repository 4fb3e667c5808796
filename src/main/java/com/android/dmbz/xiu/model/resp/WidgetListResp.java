/*
 * Server reply whose data payload is a list of WidgetListInfo items, without paging.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.WidgetListInfo;

import java.util.List;

public class WidgetListResp extends BaseResp<List<WidgetListInfo>> {

}
