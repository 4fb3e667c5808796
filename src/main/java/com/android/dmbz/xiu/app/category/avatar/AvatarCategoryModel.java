/*
 * Supplies avatar category data to the presenter by calling queryAvatarColumnsList on the VideoApi
 * Retrofit service taken from the repository manager. The returned Observable makes no request
 * until it is subscribed.
 */
package com.android.dmbz.xiu.app.category.avatar;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;
import app.category.avatar.CategoryDataSource;

public class AvatarCategoryModel extends BaseModel implements CategoryDataSource {


    public AvatarCategoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryCategoryResp> queryCategories(BaseReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryAvatarColumnsList(req);
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the base model's cleanup.
        super.onDestroy();
    }
}
