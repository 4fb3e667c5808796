package com.galmevio.client.access.model.resp;

import com.android.ring.entity.RingItem;
import com.galmevio.base.model.net.resp.BasePageRingResp;
import java.util.List;

public class QueryIndexRingListRingResp extends BasePageRingResp {

    private List<RingItem> list;

    public QueryIndexRingListRingResp() {
    }

    public QueryIndexRingListRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public List<RingItem> getList() {
        return list;
    }

    public void setList(List<RingItem> list) {
        this.list = list;
    }

}
