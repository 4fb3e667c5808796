/*
 * Supplies the two data calls behind the video list: creator productions come from a Retrofit
 * VideoApi service obtained through the repository manager, and the ringtone list comes from the
 * RingService held by the RingServiceManager singleton. Both methods return the Observable as
 * received and pick no schedulers, so the presenter decides threading, lifecycle binding and error
 * handling.
 */
package com.android.dmbz.xiu.app.videolist;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryCreatorProductionReq;
import com.android.dmbz.xiu.model.resp.QueryCreatorProductionResp;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.jess.arms.mvp.BaseModel;
import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.client.access.model.resp.QueryVideoListResp;

import io.reactivex.Observable;

import api.VideoApi;

import app.videolist.di.VideoListContract;

public class VideoListModel extends BaseModel implements VideoListContract {

    public VideoListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryCreatorProductionResp> queryCreatorProduction(QueryCreatorProductionReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).querySameCreatorProduction(req);
    }

    @Override
    public Observable<QueryVideoListResp> querySettingVrbtList(BaseQueryRingReq req) {
        return RingServiceManager.getInstance().getService(RingService.class).querySettingVrbtList(req);
    }
}
