package com.android.dmbz.xiu.model.req;

import com.android.dmbz.xiu.model.entity.UserCollect;
import java.util.List;

public class BatchSaveCollectReq extends BaseReq {
    private List<UserCollect> collect_list;

    public BatchSaveCollectReq(List<UserCollect> collect_list) {
        this.collect_list = collect_list;
    }
}
