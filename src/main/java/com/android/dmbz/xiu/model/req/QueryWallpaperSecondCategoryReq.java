package com.android.dmbz.xiu.model.req;

public class QueryWallpaperSecondCategoryReq extends BaseReq {
    private int columns_id;
    private int page_size;

    public QueryWallpaperSecondCategoryReq(int columns_id, int page_size) {
        this.columns_id = columns_id;
        this.page_size = page_size;
    }
}
