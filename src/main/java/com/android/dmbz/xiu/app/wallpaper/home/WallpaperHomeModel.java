/*
 * Data layer for the wallpaper home screen. Each query method fetches the VideoApi Retrofit
 * service from the repository manager and forwards the request unchanged to one endpoint. It
 * returns that Observable without choosing threads, so callers set the schedulers.
 */
package com.android.dmbz.xiu.app.wallpaper.home;

import api.VideoApi;

import app.tab.WallpaperHomeService;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperCategoryReq;
import com.android.dmbz.xiu.model.resp.HomeFunctionResp;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.android.dmbz.xiu.model.resp.SearchWordsResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class WallpaperHomeModel extends BaseModel implements WallpaperHomeService
{

    public WallpaperHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }



    /**
     * The same request type serves both the dynamic and the tab category queries in the presenter;
     * both go to queryWpColumnsList.
     */
    @Override
    public Observable<QueryCategoryResp> queryWallpaperCategories(QueryWallpaperCategoryReq req)
    {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryWpColumnsList(req);
    }

    @Override
    public Observable<SearchWordsResp> querySearchWords(BaseReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).querySearchRecommendKeywords(req);
    }

    /**
     * Adds nothing beyond the base cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public Observable<HomeFunctionResp> queryHomeFunctions(QueryHomeEnterReq req)
    {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryHomeEnterList(req);
    }

}
