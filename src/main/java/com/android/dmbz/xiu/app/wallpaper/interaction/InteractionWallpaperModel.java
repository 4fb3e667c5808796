/*
 * Supplies interactive wallpaper content to the presenter. queryVideos obtains the VideoApi
 * Retrofit service from the repository manager and returns its queryInteractiveWpContent call as
 * an Observable, leaving threading and subscription to the caller.
 */
package com.android.dmbz.xiu.app.wallpaper.interaction;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import api.VideoApi;

import io.reactivex.Observable;

import interactionwallpaper.InteractionWallpaperModelApi;

import retrofit2.http.Body;

public class InteractionWallpaperModel extends BaseModel implements InteractionWallpaperModelApi
{
    public InteractionWallpaperModel(IRepositoryManager repositoryManager)
    {
        super(repositoryManager);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public Observable<QueryVideoResp> queryVideos(@Body BaseQueryReq req)
    {
        // No request is sent until the returned Observable is subscribed.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryInteractiveWpContent(req);
    }
}
