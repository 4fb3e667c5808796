/*
 * Supplies the hot-theme request: it gets the Retrofit VideoApi service from the repository
 * manager and returns its queryThemeList Observable as is. It sets no threads and keeps no cache;
 * the presenter schedules and subscribes.
 */
package com.android.dmbz.xiu.app.hotrank.home;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryHotThemeListResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;


public class HotRankHomeModel extends BaseModel implements HotThemeModel {
    public HotRankHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryHotThemeListResp> queryHotThemeList(BaseQueryReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryThemeList(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
