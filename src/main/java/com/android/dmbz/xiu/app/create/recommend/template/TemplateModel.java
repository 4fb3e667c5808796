/*
 * Supplies template pages by forwarding each request to the byCreateColumnsId call of the Retrofit
 * VideoApi service obtained from the repository manager.
 */
package com.android.dmbz.xiu.app.create.recommend.template;

import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryTemplatePageReq;
import com.android.dmbz.xiu.model.resp.TemplateResp;
import com.jess.arms.mvp.BaseModel;

import app.template.TemplateService;

import io.reactivex.Observable;

public class TemplateModel extends BaseModel implements TemplateService {

    public TemplateModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<TemplateResp> queryTemplatePage(QueryTemplatePageReq req) {
        // The network request runs only when the presenter subscribes to the returned Observable.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byCreateColumnsId(req);
    }
}
