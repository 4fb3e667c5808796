/*
 * Server reply whose data payload is a list of HomeFunctionInfo entries.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.HomeFunctionInfo;

import java.util.List;

public class HomeFunctionResp extends BaseResp<List<HomeFunctionInfo>> {

}
