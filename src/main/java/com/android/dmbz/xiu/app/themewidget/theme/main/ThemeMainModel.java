/*
 * Fetches one page of themes by handing the paging request to querySubjectList on the VideoApi
 * Retrofit service obtained from the repository manager; no schedulers are set here, as the
 * presenter applies them.
 */
package com.android.dmbz.xiu.app.themewidget.theme.main;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.ThemeListResp;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

public class ThemeMainModel extends BaseModel implements ThemeMainContract.Model {

    public ThemeMainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<ThemeListResp> doQueryThemeList(BaseQueryReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).querySubjectList(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
