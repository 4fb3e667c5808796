/*
 * Returns the request for a column's second-level categories as an Observable. It gets the
 * VideoApi Retrofit service from the repository manager and calls queryWpSecondColumnsList on it.
 * The model holds no state of its own.
 */
package com.android.dmbz.xiu.app.category.categorylist;

import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryWallpaperSecondCategoryReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.jess.arms.mvp.BaseModel;

import categorylist.CategoryModelContract;

import io.reactivex.Observable;

public class DynamicsCategoryModel extends BaseModel implements CategoryModelContract {

    public DynamicsCategoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public Observable<QueryCategoryResp> queryWallpaperSecondCategory(QueryWallpaperSecondCategoryReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryWpSecondColumnsList(req);
    }
}
