/*
 * Paged server reply whose data payload is a list of MouldInfo items.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.MouldInfo;

import java.util.List;

public class QueryMouldResp extends BasePageResp<List<MouldInfo>> {
}
