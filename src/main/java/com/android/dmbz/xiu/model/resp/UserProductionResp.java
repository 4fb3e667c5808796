/*
 * Paged server reply whose data payload is a list of HomeCreateInfo items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.HomeCreateInfo;

import java.util.List;

public class UserProductionResp extends BasePageResp<List<HomeCreateInfo>> {

}
