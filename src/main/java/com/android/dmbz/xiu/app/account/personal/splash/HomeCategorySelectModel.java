/*
 * Supplies the category list for the selection screen: queryCategories obtains the VideoApi
 * Retrofit service from the repository manager and returns its queryHomeColumnsList call as an
 * Observable for the caller to subscribe to.
 */
package com.android.dmbz.xiu.app.account.personal.splash;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import categoryselect.CategorySelectModel;

import retrofit2.http.Body;

public class HomeCategorySelectModel extends BaseModel implements CategorySelectModel {

  public HomeCategorySelectModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public Observable<QueryCategoryResp> queryCategories(@Body BaseReq queryReq) {
    return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryHomeColumnsList(queryReq);
  }
}
