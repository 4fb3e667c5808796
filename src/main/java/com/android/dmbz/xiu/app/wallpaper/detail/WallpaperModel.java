/*
 * Supplies the three network queries of the wallpaper screen. Each one gets the Retrofit VideoApi
 * service from the repository manager and returns that service's Observable, leaving scheduling
 * and subscription to the caller.
 */
package com.android.dmbz.xiu.app.wallpaper.detail;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.req.QueryRecommendVideoReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import app.wallpaper.inject.WallpaperModelContract;

public class WallpaperModel extends BaseModel implements WallpaperModelContract {
    public WallpaperModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryVideoResp> queryFestivalVideos(QueryFestivalPageReq req) {
        // Festival pages go to the festival-column endpoint with the page request the presenter
        // builds.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class)
                .byFestivalColumnsId(req);
    }

    @Override
    public Observable<QueryVideoResp> queryWallpaperVideos(QueryWallpaperPageReq req) {
        // Non-festival pages use the wallpaper-column endpoint, which also receives a category id
        // and an optional ad video id.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class)
                .byWpColumnsV2(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 查询推荐视频
     * @param req
     * @return
     */
    @Override
    public Observable<QueryVideoResp> queryRecommendVideos(QueryRecommendVideoReq req) {
        // Recommendations use the category endpoint, with a request built from one video's
        // category id and rec flag.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class)
                .byCategoryIdV3(req);
    }
}
