/*
 * Fetches the compilation list by calling VideoApi's queryCompilationListV3 through the repository
 * manager's Retrofit service, passing the request body unchanged. The returned Observable is used
 * by SpecialHomePresenter, which chooses the threads and subscribes to it.
 */
package com.android.dmbz.xiu.app.special.home;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryCompilationListResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import special.compilation.CompilationListModel;

public class SpecialHomeModel extends BaseModel implements CompilationListModel {

  public SpecialHomeModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  @Override
  public Observable<QueryCompilationListResp> loadCompilations(BaseQueryReq reqBody) {
    return mRepositoryManager.obtainRetrofitService(VideoApi.class)
        .queryCompilationListV3(reqBody);
  }

  /**
   * This adds nothing beyond BaseModel's own cleanup.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
  }

}
