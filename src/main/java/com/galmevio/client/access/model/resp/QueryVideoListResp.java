/*
 * Paged ring response carrying a list of Video items; list stays null until setList, and the
 * inherited has_cache is assigned by the three-argument constructor.
 */
package com.galmevio.client.access.model.resp;

import com.android.dmbz.xiu.model.entity.Video;
import com.galmevio.base.model.net.resp.BasePageRingResp;

import java.util.List;

public class QueryVideoListResp extends BasePageRingResp {

    private List<Video> list;

    public QueryVideoListResp() {
        super();
    }

    public List<Video> getList() {
        return list;
    }

    public void setList(List<Video> list) {
        this.list = list;
    }
    /**
     * Delegates with has_cache false, so results built this way are marked as not cached.
     */
    public QueryVideoListResp(boolean success, String msg) {
        this(success, msg, false);
    }

    public QueryVideoListResp(boolean success, String msg, boolean has_cache) {
        super(success, msg);
        this.has_cache = has_cache;
    }
}
