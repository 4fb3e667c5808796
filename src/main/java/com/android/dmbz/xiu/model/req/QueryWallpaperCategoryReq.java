package com.android.dmbz.xiu.model.req;

public class QueryWallpaperCategoryReq extends BaseReq {
    private int type;
    private int sub_type;

    public QueryWallpaperCategoryReq(int type, int subType) {
        this.type = type;
        this.sub_type = subType;
    }
}
