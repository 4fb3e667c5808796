/*
 * Fetches QR template pages. The query goes unchanged to queryPaymentTemplateList on the VideoApi
 * Retrofit service obtained from the repository manager. The returned Observable is handed back
 * unsubscribed, so threading and error handling are left to the caller.
 */
package com.android.dmbz.xiu.app.wallpaper.qr.home;

import com.jess.arms.integration.IRepositoryManager;

import app.wallpaper.qr.QrWallpaperHomeModelContract;

import api.VideoApi;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QrTemplateResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class QrWallpaperHomeModel extends BaseModel implements QrWallpaperHomeModelContract {

    public QrWallpaperHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QrTemplateResp> queryQrTemplates(BaseQueryReq updatePwReq) {
        return mRepositoryManager
                .obtainRetrofitService(VideoApi.class)
                .queryPaymentTemplateList(updatePwReq);
    }
}
