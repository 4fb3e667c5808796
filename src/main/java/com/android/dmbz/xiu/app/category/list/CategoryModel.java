/*
 * Data source for the category presenter. Each query fetches the VideoApi Retrofit service from
 * the repository manager and returns its Observable unchanged, leaving threading, subscription and
 * error handling to the caller.
 */
package com.android.dmbz.xiu.app.category.list;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryVideoByTagReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import contract.ICategoryModel;

import io.reactivex.Observable;

import api.VideoApi;

public class CategoryModel extends BaseModel implements ICategoryModel {
    public CategoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryVideoResp> queryVideosByTag(QueryVideoByTagReq body) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryVideoByTag(body);
    }

    @Override
    public Observable<QueryVideoResp> queryWallpaperPage(QueryWallpaperPageReq body) {
        // Wallpaper pages use the byWpColumnsV2 endpoint and tag queries use queryVideoByTag; both
        // yield QueryVideoResp, so the presenter handles them alike.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byWpColumnsV2(body);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
