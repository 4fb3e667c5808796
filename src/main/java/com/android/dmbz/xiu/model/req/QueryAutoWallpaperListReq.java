package com.android.dmbz.xiu.model.req;

public class QueryAutoWallpaperListReq extends BaseQueryReq {
    private int category_id;

    public QueryAutoWallpaperListReq(int pageIndex, int pageSize, int category_id) {
        super(pageIndex, pageSize);
        this.category_id = category_id;
    }
}
