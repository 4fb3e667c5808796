/*
 * Server reply whose data payload is a list of ABConfigInfo entries.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.ABConfigInfo;

import java.util.List;

public class QueryABConfigResp extends BaseResp<List<ABConfigInfo>> {
}
