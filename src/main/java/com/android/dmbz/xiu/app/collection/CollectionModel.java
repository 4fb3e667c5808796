package com.android.dmbz.xiu.app.collection;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryCompilationListResp;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import api.VideoApi;
import app.collection.inject.CollectionModelContract;
import io.reactivex.Observable;

/**
 * Model of the collection screen, over the repository manager.
 */
public class CollectionModel extends BaseModel implements CollectionModelContract {

    public CollectionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryCompilationListResp> queryCompilationList(int page) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryCompilationListV3(new BaseQueryReq(page, 20));
    }
}
