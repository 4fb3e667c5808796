/*
 * Server reply whose data payload is a single ClickAdData object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.ClickAdData;

public class QueryClickAdDataResp extends BaseResp<ClickAdData> {
}
