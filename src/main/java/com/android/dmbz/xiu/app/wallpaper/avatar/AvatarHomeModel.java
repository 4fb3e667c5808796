/*
 * Fetches the avatar column list. queryCategories passes the request to the VideoApi Retrofit
 * service taken from the repository manager and returns its Observable as is. Threading and
 * subscription are left to the caller, which here is AvatarHomePresenter.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;

import api.VideoApi;

import avatarhome.AvatarHomeModelContract;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class AvatarHomeModel extends BaseModel implements AvatarHomeModelContract {

    public AvatarHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryCategoryResp> queryCategories(BaseReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryAvatarColumnsList(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
