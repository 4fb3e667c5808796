/*
 * Fetches one page of a compilation's videos: fetchVideos obtains the VideoApi Retrofit service
 * from the repository manager and returns its byCompilationIdV2 Observable for the given request,
 * leaving scheduling and subscription to the presenter.
 */
package com.android.dmbz.xiu.app.special.list;

import app.category.CategoryListService;
import api.VideoApi;
import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class CategoryListModel extends BaseModel implements CategoryListService  {

    public CategoryListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<QueryVideoResp> fetchVideos(VideoPageReq videoPageReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byCompilationIdV2(videoPageReq);
    }
}
