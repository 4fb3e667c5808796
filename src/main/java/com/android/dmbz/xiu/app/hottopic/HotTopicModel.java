/*
 * Data layer for the topic screen: each method returns a Retrofit Observable from the repository
 * manager without subscribing, so the caller picks the threads. Collect save and delete use the
 * member endpoint when a non-blank "mobile" value is stored in prefs, and the pre-collect endpoint
 * otherwise.
 */
package com.android.dmbz.xiu.app.hottopic;

import android.app.Application;

import app.util.PrefsStore;
import app.util.StringUtils;

import api.UserApi;
import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.DeleteCollectReq;
import com.android.dmbz.xiu.model.req.HotTopicReq;
import com.android.dmbz.xiu.model.req.SaveCollectReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import hottopic.HotTopicService;

import io.reactivex.Observable;

public class HotTopicModel extends BaseModel implements HotTopicService {

    Gson gson;
    Application application;

    public HotTopicModel(IRepositoryManager manager) {
        super(manager);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then both references are dropped.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<QueryVideoResp> queryHotTopic(HotTopicReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryVideosByTopicId(req);
    }

    @Override
    public Observable<BaseResp> deleteCollect(DeleteCollectReq req) {
        // A blank or missing mobile value routes to deletePreCollect; saveCollect below makes the
        // same test.
        if (StringUtils.isNonBlank(PrefsStore.getInstance().getString("mobile"))) {
            return mRepositoryManager.obtainRetrofitService(UserApi.class).deleteCollect(req);
        }
        return mRepositoryManager.obtainRetrofitService(UserApi.class).deletePreCollect(req);
    }

    @Override
    public Observable<BaseResp> saveCollect(SaveCollectReq req) {
        if (StringUtils.isNonBlank(PrefsStore.getInstance().getString("mobile"))) {
            return mRepositoryManager.obtainRetrofitService(UserApi.class).saveCollect(req);
        }
        return mRepositoryManager.obtainRetrofitService(UserApi.class).savePreCollect(req);
    }
}
