/*
 * Server reply whose data payload is a single AppConfig object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.AppConfig;

public class QueryAppConfigResp extends BaseResp<AppConfig> {
}
