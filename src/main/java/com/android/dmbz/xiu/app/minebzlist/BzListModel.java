/*
 * Acts as the data layer for the list screen. The three remote calls (user productions, collected
 * videos and production deletion) each take the UserApi Retrofit service from the repository
 * manager and return its Observable unchanged. Downloaded videos are read and deleted directly
 * through the download database's video DAO; that work blocks, so the presenter calls it from the
 * io scheduler.
 */
package com.android.dmbz.xiu.app.minebzlist;

import android.app.Application;

import bzlist.BzListService;

import api.UserApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.database.MyDownloadDatabase;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.DeleteProductionReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.ProductionResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

public class BzListModel extends BaseModel implements BzListService {

    /**
     * Filled in by BzListModelMembersInjector rather than the constructor, and released in
     * onDestroy.
     */
    Gson gson;

    Application application;

    public BzListModel(IRepositoryManager repositoryManager){
        super(repositoryManager);
    }

    @Override
    public Observable<ProductionResp> queryProduction(BaseQueryReq baseQueryReq) {
        // Each call obtains the service again from the repository manager instead of caching it in
        // a field.
        return mRepositoryManager.obtainRetrofitService(UserApi.class).queryUserProductionNew(baseQueryReq);
    }

    @Override
    public List<Video> getVideos() {
        return MyDownloadDatabase.getInstance().videoDao().getAll();
    }

    @Override
    public void deleteVideo(Video video) {
        MyDownloadDatabase.getInstance().videoDao().delete(video);
    }

    @Override
    public Observable<QueryVideoResp> queryVideoPage(VideoPageReq videoPageReq) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).queryCollectPage(videoPageReq);
    }

    @Override
    public Observable<BaseResp> deleteProduction(DeleteProductionReq deleteProductionReq) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).deleteUserProduction(deleteProductionReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
