/*
 * Data layer for the wallpaper main screen. querySearchWords gets the VideoApi Retrofit service
 * from the repository manager and returns its recommend-keyword Observable unscheduled.
 * WallpaperMainPresenter chooses the threads.
 */
package com.android.dmbz.xiu.app.wallpaper.main;

import com.jess.arms.integration.IRepositoryManager;

import api.VideoApi;
import app.wallpaper.WallpaperMainModelContract;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.SearchWordsResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class WallpaperMainModel extends BaseModel implements WallpaperMainModelContract {

    public WallpaperMainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public Observable<SearchWordsResp> querySearchWords(BaseReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).querySearchRecommendKeywords(req);
    }

}
