/*
 * Paged server reply whose data payload is a list of DiyMouldInfo items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.DiyMouldInfo;

import java.util.List;

public class QueryDiyMouldResp extends BasePageResp<List<DiyMouldInfo>> {

}
