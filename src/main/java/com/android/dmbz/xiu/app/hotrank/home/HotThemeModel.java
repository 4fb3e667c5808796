package com.android.dmbz.xiu.app.hotrank.home;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryHotThemeListResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the hot theme list; fetches one query per request object.
 */
public interface HotThemeModel extends IModel {

    Observable<QueryHotThemeListResp> queryHotThemeList(BaseQueryReq req);
}
