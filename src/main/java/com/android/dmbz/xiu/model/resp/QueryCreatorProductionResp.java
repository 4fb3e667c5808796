/*
 * Paged server reply whose data payload is a single CreatorProduction object.
 */
package com.android.dmbz.xiu.model.resp;

import com.android.dmbz.xiu.model.entity.CreatorProduction;

public class QueryCreatorProductionResp extends BasePageResp<CreatorProduction> {

}
