/*
 * Fetches paged video lists for avatar columns and festival columns. Each query passes its request
 * to the matching VideoApi endpoint from the repository manager and returns the Observable
 * untouched. AvatarPresenter chooses between the two by its type and handles paging, threading and
 * results.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;


import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryAvatarPageReq;
import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class AvatarModel extends BaseModel implements AvatarVideoDataSource {

    public AvatarModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryVideoResp> queryAvatarVideos(QueryAvatarPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byAvatarColumns(req);
    }

    @Override
    public Observable<QueryVideoResp> queryFestivalVideos(QueryFestivalPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byFestivalColumnsId(req);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
