/*
 * Supplies the gravity-wallpaper video query for the presenter through the shared repository
 * manager. It is the data layer behind the gravity video list.
 */
package com.android.dmbz.xiu.app.wallpaper.gravity;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import wallpaper.gravity.WallpaperGravityService;

public class WallpaperGravityModel extends BaseModel implements WallpaperGravityService {

    public WallpaperGravityModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public Observable<QueryVideoResp> queryGravityVideos(BaseQueryReq req) {
        // Builds a VideoApi service from the repository manager on each call and returns its
        // queryGravityContent observable, leaving threading to the caller.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryGravityContent(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
