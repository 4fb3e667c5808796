package com.android.dmbz.xiu.app.wallpaper.avatar;

import com.android.dmbz.xiu.model.req.QueryAvatarPageReq;
import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the avatar list: pages of one avatar column or of one festival column.
 */
public interface AvatarVideoDataSource extends IModel {

    Observable<QueryVideoResp> queryAvatarVideos(QueryAvatarPageReq req);

    Observable<QueryVideoResp> queryFestivalVideos(QueryFestivalPageReq req);
}
