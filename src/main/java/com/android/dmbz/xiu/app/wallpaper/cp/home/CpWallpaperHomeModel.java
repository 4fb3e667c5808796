/*
 * Data source for the lover template list: it hands the request to VideoApi's
 * queryLoversTemplateList through the repository manager and returns the resulting Observable for
 * the presenter to schedule.
 */
package com.android.dmbz.xiu.app.wallpaper.cp.home;

import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QrTemplateResp;
import com.jess.arms.mvp.BaseModel;

import cpwallpaper.CpWallpaperHome;

import io.reactivex.Observable;

public class CpWallpaperHomeModel extends BaseModel implements CpWallpaperHome {
    public CpWallpaperHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QrTemplateResp> queryTemplates(BaseQueryReq req) {
        // The Retrofit service is obtained from the repository manager on each call.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryLoversTemplateList(req);
    }
}
