/*
 * Supplies the widget list for the presenter by calling queryWidgetList on the VideoApi Retrofit
 * service that the repository manager provides.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.AppWidgetListResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

public class WidgetModel extends BaseModel implements WidgetContract.Model {

    public WidgetModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<AppWidgetListResp> doQueryWidgetList(BaseQueryReq paramParamDto) {
        // The service is requested from the repository manager on every call, and the request
        // object is passed through unchanged.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryWidgetList(paramParamDto);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
