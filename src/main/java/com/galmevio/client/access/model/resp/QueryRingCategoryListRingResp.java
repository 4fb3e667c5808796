package com.galmevio.client.access.model.resp;

import com.android.ring.entity.RingCategory;
import com.galmevio.base.model.net.resp.BasePageRingResp;
import java.util.List;

public class QueryRingCategoryListRingResp extends BasePageRingResp {

    private List<RingCategory> columns_list; //二级栏目

    public QueryRingCategoryListRingResp() {
    }

    public QueryRingCategoryListRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public List<RingCategory> getColumns_list() {
        return columns_list;
    }

    public void setColumns_list(List<RingCategory> columns_list) {
        this.columns_list = columns_list;
    }

}
