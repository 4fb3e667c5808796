package app.wallpaper.inject;

import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.req.QueryRecommendVideoReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of one wallpaper column list: festival pages, column pages and recommendations.
 */
public interface WallpaperModelContract extends IModel {

    Observable<QueryVideoResp> queryFestivalVideos(QueryFestivalPageReq req);

    Observable<QueryVideoResp> queryWallpaperVideos(QueryWallpaperPageReq req);

    Observable<QueryVideoResp> queryRecommendVideos(QueryRecommendVideoReq req);
}
