/*
 * Fulfils the auto-wallpaper list query for the presenter by handing the request body to the
 * byCategoryIdV2 endpoint of the VideoApi Retrofit service, obtained from the repository manager.
 */
package com.android.dmbz.xiu.app.wallpaper.auto;

import api.VideoApi;

import app.wallpaper.auto.AutoWallpaperModel;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryAutoWallpaperListReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.Body;

public class WallpaperAutoSettingModel extends BaseModel implements AutoWallpaperModel  {

    public WallpaperAutoSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public Observable<QueryVideoResp> queryAutoWallpaperList(@Body QueryAutoWallpaperListReq queryAutoWallpaperListReq) {
        // A service is obtained from mRepositoryManager on each call. The Observable is returned
        // unsubscribed, so the caller chooses threads and lifecycle.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byCategoryIdV2(queryAutoWallpaperListReq);
    }


}
