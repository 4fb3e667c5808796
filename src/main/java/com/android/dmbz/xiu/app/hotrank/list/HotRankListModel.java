/*
 * Supplies the presenter's two hot-theme requests by getting the VideoApi Retrofit service from
 * the repository manager. queryHotThemeVideos maps to byThemeId, and queryHotThemeList maps to
 * querySimilarTheme.
 */
package com.android.dmbz.xiu.app.hotrank.list;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.HotThemeReq;
import com.android.dmbz.xiu.model.resp.QueryHotThemeListResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import app.hotrank.di.HotThemeModel;

public class HotRankListModel extends BaseModel implements HotThemeModel{

    public HotRankListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<QueryVideoResp> queryHotThemeVideos(HotThemeReq hotThemeReq) {
        // The service is obtained from the repository manager on each call, and the same
        // HotThemeReq type serves both requests.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byThemeId(hotThemeReq);
    }

    @Override
    public Observable<QueryHotThemeListResp> queryHotThemeList(HotThemeReq hotThemeReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).querySimilarTheme(hotThemeReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
