/*
 * Declares the video data calls that ImmersionPlayPresenterFactory passes, through a provider,
 * into ImmersionPlayPresenter's constructor. Each method takes one request object and returns an
 * RxJava Observable of a typed response, so callers get results by subscribing. Of the 31 methods,
 * 21 return QueryVideoResp, so one response handler can process lists from many different query
 * sources. The remaining methods return their own response types and need separate handling.
 */
package app.immersion;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.DeleteCollectReq;
import com.android.dmbz.xiu.model.req.DeleteProductionReq;
import com.android.dmbz.xiu.model.req.HotSpotVideoReq;
import com.android.dmbz.xiu.model.req.QueryCreatorProductionReq;
import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.QueryMouldReq;
import com.android.dmbz.xiu.model.req.QueryTabVideoListReq;
import com.android.dmbz.xiu.model.req.QueryVideoByTagReq;
import com.android.dmbz.xiu.model.req.QueryVideoReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperRecommendReq;
import com.android.dmbz.xiu.model.req.RecommendVideoReq;
import com.android.dmbz.xiu.model.req.SaveCollectReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.ProductionResp;
import com.android.dmbz.xiu.model.resp.QueryCreatorProductionResp;
import com.android.dmbz.xiu.model.resp.QueryMouldResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.android.dmbz.xiu.model.resp.SameVideoResp;
import com.android.dmbz.xiu.model.resp.VideoResp;
import com.jess.arms.mvp.IModel;
import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.access.model.req.DeleteVrbtReq;
import com.galmevio.client.access.model.resp.QueryVideoListResp;

import io.reactivex.Observable;

import retrofit2.http.Body;

/**
 * Return types split the methods into groups that callers handle differently. The list queries
 * return QueryVideoResp, while queryVideo returns a single VideoResp. querySameVideos, queryMould,
 * queryProductions and queryCreatorProductions each return their own type. saveCollect,
 * deleteCollect and deleteProduction return BaseResp. The Vrbt calls use BaseRingResp and
 * QueryVideoListResp. queryRecentVideos and queryNewestVideos take and return identical types, as
 * do several other VideoPageReq queries, so the compiler cannot catch one being called in place of
 * another.
 */
public interface VideoService extends IModel {

    //查询视频列表
    Observable<QueryVideoResp> queryVideoPage(VideoPageReq req);

    //查询同样视频
    Observable<SameVideoResp> querySameVideos(@Body VideoPageReq req);

    //查询分类标签下的视频列表
    Observable<QueryVideoResp> queryTabVideos(QueryTabVideoListReq req);

    //查询最新视频
    Observable<QueryVideoResp> queryRecentVideos(VideoPageReq req);

    //查询最热视频
    Observable<QueryVideoResp> queryHotVideos(VideoPageReq req);

    //查询达人视频
    Observable<QueryVideoResp> queryCreatorVideos(VideoPageReq req);

    //查询已下载视频
    Observable<QueryVideoResp> queryDownloadedVideos(VideoPageReq req);

    //查询视频模板
    Observable<QueryMouldResp> queryMould(QueryMouldReq bean);

    //查询最新视频
    Observable<QueryVideoResp> queryNewestVideos(VideoPageReq req);

    //查询热点视频
    Observable<QueryVideoResp> queryHotSpotVideos(HotSpotVideoReq req);

    //查询首页入口视频
    Observable<QueryVideoResp> queryHomeEnterVideos(QueryHomeEnterListReq req);

    //查询单个视频信息
    Observable<VideoResp> queryVideo(QueryVideoReq req);

    //查询用户下的视频
    Observable<QueryVideoResp> queryUserVideos(VideoPageReq req);

    //查询节日视频
    Observable<QueryVideoResp> queryFestivalVideos(QueryFestivalPageReq req);

    //查询推荐壁纸
    Observable<QueryVideoResp> queryWallpaperRecommend(QueryWallpaperRecommendReq req);

    //删除视频彩铃
    Observable<BaseRingResp> deleteVrbt(DeleteVrbtReq req);

    //删除个人收藏
    Observable<BaseResp> deleteCollect(DeleteCollectReq req);

    //收藏
    Observable<BaseResp> saveCollect(SaveCollectReq req);

    //查询个人收藏
    Observable<QueryVideoResp> queryFavoriteVideos(VideoPageReq req);

    //查询分类视频
    Observable<QueryVideoResp> queryCategoryVideos(BaseQueryReq req);

    //查询个人作品列表
    Observable<ProductionResp> queryProductions(BaseQueryReq req);

    //查询话题视频
    Observable<QueryVideoResp> queryTopicVideos(VideoPageReq req);

    //查询达人作品列表
    Observable<QueryCreatorProductionResp> queryCreatorProductions(QueryCreatorProductionReq req);

    //查询某个标签下的视频
    Observable<QueryVideoResp> queryVideosByTag(QueryVideoByTagReq req);

    //查询用户喜欢视频列表
    Observable<QueryVideoResp> queryLikedVideos(VideoPageReq req);

    //查询banner位视频列表
    Observable<QueryVideoResp> queryBannerVideos(BaseQueryReq req);

    //分页查询壁纸
    Observable<QueryVideoResp> queryWallpaperPage(QueryWallpaperPageReq req);

    //查询推荐视频列表
    Observable<QueryVideoResp> queryRecommendVideos(RecommendVideoReq req);

    //查询基础视频列表
    Observable<QueryVideoResp> queryBaseVideos(BaseQueryReq req);

    //查询已设置的视频彩铃
    Observable<QueryVideoListResp> querySettingVrbtList(BaseQueryRingReq req);

    //删除个人作品
    Observable<BaseResp> deleteProduction(DeleteProductionReq req);
}
