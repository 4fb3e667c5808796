/*
 * Provides the video list for a tab. fetchVideoList gets the VideoApi Retrofit service from the
 * repository manager and returns its queryTabVideoList call as an Observable, which sends no
 * request until subscribed.
 */
package com.android.dmbz.xiu.app.wallpaper.ldx;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryTabVideoListReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import api.VideoApi;

import io.reactivex.Observable;

import video.VideoDataSource;

public class VideoShowModel extends BaseModel implements VideoDataSource {

    public VideoShowModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryVideoResp> fetchVideoList(QueryTabVideoListReq queryTabVideoListReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryTabVideoList(queryTabVideoListReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
