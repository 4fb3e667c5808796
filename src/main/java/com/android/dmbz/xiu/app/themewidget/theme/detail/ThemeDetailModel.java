/*
 * The model for the theme detail screen. It fetches the widget list for a subject through the
 * VideoApi Retrofit service, which it gets from the repository manager supplied to BaseModel.
 */
package com.android.dmbz.xiu.app.themewidget.theme.detail;

import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.WidgetListInfoReq;
import com.android.dmbz.xiu.model.resp.WidgetListResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class ThemeDetailModel extends BaseModel implements ThemeDetailContract.Model {

    public ThemeDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<WidgetListResp> doQueryWidgetList(WidgetListInfoReq req) {
        // The service is requested from the repository manager on each call. Whether it is cached
        // depends on the manager.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryWidgetsBySubjectId(req);
    }
}
