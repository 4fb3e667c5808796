package app.play.video;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.DeleteCollectReq;
import com.android.dmbz.xiu.model.req.QueryAmuseListReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.req.SaveCollectReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the panorama (gravity) play screen: one query per feed source, plus collect.
 */
public interface VideoService extends IModel {

    Observable<QueryVideoResp> queryVideoPage(VideoPageReq req);

    Observable<QueryVideoResp> queryVideoByCondition(BaseQueryReq req);

    Observable<QueryVideoResp> queryHomeEnterVideos(QueryHomeEnterListReq req);

    Observable<QueryVideoResp> queryAmuseVideos(QueryAmuseListReq req);

    Observable<BaseResp> deleteCollect(DeleteCollectReq req);

    Observable<BaseResp> saveCollect(SaveCollectReq req);

    Observable<QueryVideoResp> queryRecommendVideos(VideoPageReq req);

    Observable<QueryVideoResp> queryWallpaperVideos(QueryWallpaperPageReq req);

    Observable<QueryVideoResp> queryVideoFeed(VideoPageReq req);
}
