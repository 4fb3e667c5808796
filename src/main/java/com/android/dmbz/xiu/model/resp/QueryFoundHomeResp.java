/*
 * Server reply whose data payload is a list of FoundHomeInfo entries.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.FoundHomeInfo;

import java.util.List;

public class QueryFoundHomeResp extends BaseResp<List<FoundHomeInfo>> {

}
