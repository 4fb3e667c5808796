package com.android.dmbz.xiu.app.wallpaper.cp.home;

import api2.VideoApi;

import ce.h_2;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QrTemplateResp;
import com.jess.arms.mvp.BaseModel;

import contract.CpWallpaperHome;

import io.reactivex.Observable;

/**
 * Fetches one page of couple templates through VideoApi. The presenter chooses the threads.
 */
public class CpWallpaperHomeModel extends BaseModel implements CpWallpaperHome {
    public CpWallpaperHomeModel(h_2 repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QrTemplateResp> queryTemplates(BaseQueryReq req) {
        return mRepositoryManager.a(VideoApi.class).queryLoversTemplateList(req);
    }
}
