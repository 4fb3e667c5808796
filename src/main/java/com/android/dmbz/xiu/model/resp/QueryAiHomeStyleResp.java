/*
 * Server reply whose data payload is a list of AiHomeStyleInfo entries.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.AiHomeStyleInfo;

import java.util.List;

public class QueryAiHomeStyleResp extends BaseResp<List<AiHomeStyleInfo>> {

}
