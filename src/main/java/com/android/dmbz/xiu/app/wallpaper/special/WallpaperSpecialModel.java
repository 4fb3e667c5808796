/*
 * Supplies the column list request for the presenter by turning a request body into a Retrofit
 * call on VideoApi.
 */
package com.android.dmbz.xiu.app.wallpaper.special;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.SpecialColumnsResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import app.wallpaper.special.WallpaperSpecialModelContract;

public class WallpaperSpecialModel
		extends BaseModel
		implements WallpaperSpecialModelContract {


	public WallpaperSpecialModel(IRepositoryManager repositoryManager) {
		super(repositoryManager);
	}

	@Override
	public Observable<SpecialColumnsResp> querySpecialColumns(BaseReq req) {
		// The service comes from the repository manager, and the request is sent only when the
		// presenter subscribes.
		return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryFestivalColumnsList(req);
	}
}
