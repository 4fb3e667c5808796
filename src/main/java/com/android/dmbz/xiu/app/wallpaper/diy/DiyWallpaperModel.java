package com.android.dmbz.xiu.app.wallpaper.diy;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryDiyPreviewVideoResp;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import app.diywallpaper.DiyWallpaperService;

import io.reactivex.Observable;

import api.VideoApi;

import retrofit2.http.Body;

/**
 * Supplies the DIY preview video list. Each call obtains the VideoApi Retrofit service from the
 * repository manager and returns its queryDiyWpPreviewVideo observable, whose request runs only
 * when subscribed.
 */
public class DiyWallpaperModel extends BaseModel implements DiyWallpaperService {
    public DiyWallpaperModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public Observable<QueryDiyPreviewVideoResp> queryDiyPreviewVideos(@Body BaseReq baseReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryDiyWpPreviewVideo(baseReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
