package com.android.dmbz.xiu.model.req;

public class QueryWallpaperRecommendReq extends BaseQueryReq {
    public QueryWallpaperRecommendReq(int pageIndex, int pageSize) {
        super(pageIndex, pageSize);
    }
}
