/*
 * Paged banner response that fixes BasePageResp's payload to a List of BannerItem and adds no
 * state of its own.
 */
package com.galmevio.client.access.model.resp;

import com.android.dmbz.xiu.model.resp.BasePageResp;
import com.android.ring.entity.BannerItem;

import java.util.List;

public class QueryBannerListResp extends BasePageResp<List<BannerItem>> {

    public QueryBannerListResp() {
        super();
    }

    public QueryBannerListResp(boolean success, String msg) {
        super(success, msg);
    }
}
