/*
 * Model contract for search results: each method takes a VideoPageReq and returns an Observable
 * response. Three methods yield QueryVideoResp, while searchVideos yields SearchResultResp.
 */
package com.android.dmbz.xiu.app.search.result;

import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.android.dmbz.xiu.model.resp.SearchResultResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface WallpaperSearchResultApi extends IModel {
    Observable<QueryVideoResp> queryVideos(VideoPageReq req);

    Observable<QueryVideoResp> queryFollowVideos(VideoPageReq req);

    Observable<SearchResultResp> searchVideos(VideoPageReq req);

    Observable<QueryVideoResp>  queryHotVideos(VideoPageReq req);
}
