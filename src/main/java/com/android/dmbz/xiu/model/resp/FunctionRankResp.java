/*
 * Server reply whose data payload is a list of FunctionRankInfo entries.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.FunctionRankInfo;

import java.util.List;

public class FunctionRankResp extends BaseResp<List<FunctionRankInfo>> {

}
