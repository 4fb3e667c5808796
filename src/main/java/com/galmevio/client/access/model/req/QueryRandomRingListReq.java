/*
 * Request type declaring nothing beyond what it inherits from BaseReq.
 */
package com.galmevio.client.access.model.req;

import com.android.dmbz.xiu.model.req.BaseReq;

public class QueryRandomRingListReq extends BaseReq {

}
