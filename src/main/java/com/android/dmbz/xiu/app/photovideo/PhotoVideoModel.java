/*
 * Data layer for the photo-video screen: each method gets the VideoApi Retrofit service from the
 * repository manager and returns its Observable unchanged, so no request is sent until a caller
 * subscribes.
 */
package com.android.dmbz.xiu.app.photovideo;

import android.app.Application;

import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SaveVodUploadInfoReq;
import com.android.dmbz.xiu.model.req.VodUploadInfoReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.VodUploadInfoResp;
import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class PhotoVideoModel extends BaseModel implements PhotoVideoService{
    Gson gson;
    Application application;

    public PhotoVideoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<VodUploadInfoResp> requestUploadAuth(VodUploadInfoReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).createUploadVideo(req);
    }

    /**
     * saveTemplateVideoInfo and saveVideoInfo take the same request type but call different
     * endpoints, saveCheckVideo and saveCheckWp, so choose by endpoint and not by argument.
     */
    @Override
    public Observable<BaseResp> saveTemplateVideoInfo(SaveVodUploadInfoReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).saveCheckVideo(req);
    }

    @Override
    public Observable<VodUploadInfoResp> requestUploadImageAuth(BaseReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).createUploadImage(req);
    }

    @Override
    public Observable<BaseResp> saveVideoInfo(SaveVodUploadInfoReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).saveCheckWp(req);
    }

    /**
     * Runs the base cleanup first, then drops the gson and application references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
