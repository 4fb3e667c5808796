package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BasePageRingResp;
import com.galmevio.client.domain.entity.VideoItem;
import java.util.List;

public class QueryUnicomVrbtListResp extends BasePageRingResp {

    private List<VideoItem> list;

    public QueryUnicomVrbtListResp() {
    }

    public QueryUnicomVrbtListResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public List<VideoItem> getList() {
        return list;
    }

    public void setList(List<VideoItem> list) {
        this.list = list;
    }

}
