/*
 * Supplies the skin list's data by fetching one page of home-entry videos from the remote video
 * API as an Observable, leaving threading and error handling to the caller.
 */
package com.android.dmbz.xiu.app.setskin.list;

import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import setskin.SkinListService;

public class SkinListModel extends BaseModel implements SkinListService {
    public SkinListModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public Observable<QueryVideoResp> queryHomeEnterList(QueryHomeEnterListReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byHomeEnter(req);
    }
}
