/*
 * Fetches the videos of one rank by passing a RankReq to the byRankId call of the VideoApi
 * Retrofit service, which it gets from the repository manager. It keeps no state of its own.
 */
package com.android.dmbz.xiu.app.rank.list;

import com.jess.arms.integration.IRepositoryManager;

import rank.RankDataSource;

import com.android.dmbz.xiu.model.req.RankReq;
import com.android.dmbz.xiu.model.resp.QueryRankResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

public class RankListModel extends BaseModel implements RankDataSource {

    public RankListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public Observable<QueryRankResp> fetchRankList(RankReq req) {
        // The observable is returned unsubscribed; RankListPresenter picks the threads and
        // subscribes.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byRankId(req);
    }

}
