/*
 * Supplies the presenter's data: queryVideos gets the VideoApi Retrofit service from the
 * repository manager and returns its queryWpOriginalRecommend call as an Observable, which sends
 * nothing until the presenter subscribes.
 */
package com.android.dmbz.xiu.app.wallpaper.create;

import api.VideoApi;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import homecreate.HomeCreateModelInterface;

import io.reactivex.Observable;

import com.jess.arms.integration.IRepositoryManager;

/**
 * 创作
 */
public class HomeCreateModel extends BaseModel implements HomeCreateModelInterface {

    public HomeCreateModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public Observable<QueryVideoResp> queryVideos(BaseQueryReq req) {
        return mRepositoryManager
                .obtainRetrofitService(VideoApi.class)
                .queryWpOriginalRecommend(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
