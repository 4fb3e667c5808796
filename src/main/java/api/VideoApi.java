/*
 * Declares the Retrofit contract the app uses to fetch content lists, columns and categories,
 * search results and keywords, rank lists, templates, widgets, configuration and usage counts, and
 * to start AI image jobs and upload sessions. Retrofit builds the implementation from the
 * annotations: each method ties one request class to one path and names the class the reply body
 * is parsed into. Observable return types need an RxJava 2 call adapter on the Retrofit instance;
 * with the standard one, nothing is sent until subscription, each subscription sends a fresh
 * request, and a successful reply is emitted once before completion. The interface holds no state,
 * so methods are independent and may be called in any order. Several paths are shared or differ
 * only by a version suffix, so the parameter and return types on each method, not its name, decide
 * what the server receives and how its reply is read.
 */
package api;

import com.android.dmbz.xiu.model.req.AiImgResultReq;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.HotSearchReq;
import com.android.dmbz.xiu.model.req.HotSpotVideoReq;
import com.android.dmbz.xiu.model.req.HotThemeReq;
import com.android.dmbz.xiu.model.req.HotTopicReq;
import com.android.dmbz.xiu.model.req.LeaveCountReq;
import com.android.dmbz.xiu.model.req.QueryAmuseListReq;
import com.android.dmbz.xiu.model.req.QueryAutoWallpaperListReq;
import com.android.dmbz.xiu.model.req.QueryAvatarPageReq;
import com.android.dmbz.xiu.model.req.QueryCreatorProductionReq;
import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterReq;
import com.android.dmbz.xiu.model.req.QueryHotColumnsReq;
import com.android.dmbz.xiu.model.req.QueryInnerAdReq;
import com.android.dmbz.xiu.model.req.QueryMouldReq;
import com.android.dmbz.xiu.model.req.QueryRecommendVideoReq;
import com.android.dmbz.xiu.model.req.QueryTabVideoListReq;
import com.android.dmbz.xiu.model.req.QueryTemplatePageReq;
import com.android.dmbz.xiu.model.req.QueryVideoByTagReq;
import com.android.dmbz.xiu.model.req.QueryVideoReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperCategoryReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperRecommendReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperSecondCategoryReq;
import com.android.dmbz.xiu.model.req.RankListReq;
import com.android.dmbz.xiu.model.req.RankReq;
import com.android.dmbz.xiu.model.req.RecommendVideoReq;
import com.android.dmbz.xiu.model.req.SaveVodUploadInfoReq;
import com.android.dmbz.xiu.model.req.SubmitImgReq;
import com.android.dmbz.xiu.model.req.SubmitImgToImgReq;
import com.android.dmbz.xiu.model.req.SubmitMattingReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.req.VodUploadInfoReq;
import com.android.dmbz.xiu.model.req.WidgetListInfoReq;
import com.android.dmbz.xiu.model.resp.AppWidgetListResp;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.FunctionRankResp;
import com.android.dmbz.xiu.model.resp.HomeFunctionResp;
import com.android.dmbz.xiu.model.resp.InnerAdResp;
import com.android.dmbz.xiu.model.resp.LeaveCountResp;
import com.android.dmbz.xiu.model.resp.QrTemplateResp;
import com.android.dmbz.xiu.model.resp.QueryABConfigResp;
import com.android.dmbz.xiu.model.resp.QueryAiHomeStyleResp;
import com.android.dmbz.xiu.model.resp.QueryAmuseHomeResp;
import com.android.dmbz.xiu.model.resp.QueryAppConfigResp;
import com.android.dmbz.xiu.model.resp.QueryCategoryResp;
import com.android.dmbz.xiu.model.resp.QueryClickAdDataResp;
import com.android.dmbz.xiu.model.resp.QueryCompilationListResp;
import com.android.dmbz.xiu.model.resp.QueryCreatorProductionResp;
import com.android.dmbz.xiu.model.resp.QueryDiyPreviewVideoResp;
import com.android.dmbz.xiu.model.resp.QueryFoundHomeResp;
import com.android.dmbz.xiu.model.resp.QueryHotColumnsResp;
import com.android.dmbz.xiu.model.resp.QueryHotSearchListResp;
import com.android.dmbz.xiu.model.resp.QueryHotThemeListResp;
import com.android.dmbz.xiu.model.resp.QueryImgDescResp;
import com.android.dmbz.xiu.model.resp.QueryImgResultResp;
import com.android.dmbz.xiu.model.resp.QueryKeywordListResp;
import com.android.dmbz.xiu.model.resp.QueryMattingResultResp;
import com.android.dmbz.xiu.model.resp.QueryMouldResp;
import com.android.dmbz.xiu.model.resp.QueryRankInfoResp;
import com.android.dmbz.xiu.model.resp.QueryRankResp;
import com.android.dmbz.xiu.model.resp.QueryStyleResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.android.dmbz.xiu.model.resp.SameVideoResp;
import com.android.dmbz.xiu.model.resp.SearchResultResp;
import com.android.dmbz.xiu.model.resp.SearchWordsResp;
import com.android.dmbz.xiu.model.resp.SpecialColumnsResp;
import com.android.dmbz.xiu.model.resp.SubmitImgResp;
import com.android.dmbz.xiu.model.resp.TemplateResp;
import com.android.dmbz.xiu.model.resp.ThemeListResp;
import com.android.dmbz.xiu.model.resp.VideoResp;
import com.android.dmbz.xiu.model.resp.VodUploadInfoResp;
import com.android.dmbz.xiu.model.resp.WidgetListResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every method is a POST with a JSON body, queries included, and Retrofit throws
 * IllegalArgumentException on a null body. Unlike LogApi, no Domain-Name header is set here. Paths
 * that start with "/" resolve from the host root and drop any path in the base URL.
 */
public interface VideoApi {

    /**
     * Search and several list calls below (searchWp, searchMix, searchRecommendVideoList,
     * byColumns, byCompilationIdV2, queryOriginalRecommend) all send VideoPageReq, so a field
     * added to that class reaches every one of these endpoints.
     */
    @POST("/client/video/search")
    Observable<QueryVideoResp> search(@Body VideoPageReq req);

    /**
     * Lives under /client/user, not /client/video, though it returns the same QueryVideoResp as
     * the search calls.
     */
    @POST("/client/user/by_creator")
    Observable<QueryVideoResp> byCreator(@Body VideoPageReq req);

    /**
     * Same path as queryVideoByTag, so both request classes reach one endpoint and a change to its
     * contract touches both.
     */
    @POST("/client/video/by_tag")
    Observable<QueryVideoResp> byTag(@Body VideoPageReq req);

    /**
     * Shares the by_tag path with byTag but sends QueryVideoByTagReq instead of VideoPageReq.
     */
    @POST("/client/video/by_tag")
    Observable<QueryVideoResp> queryVideoByTag(@Body QueryVideoByTagReq req);

    /**
     * byColumns and byColumnsNew share body and response type; only the path picks which endpoint
     * answers, and both replies are read into the same QueryVideoResp, so the two endpoints need a
     * compatible shape.
     */
    @POST("/client/video/by_columns")
    Observable<QueryVideoResp> byColumns(@Body VideoPageReq req);

    @POST("/client/video/by_columns_new")
    Observable<QueryVideoResp> byColumnsNew(@Body VideoPageReq req);


    /**
     * Reads QueryHotColumnsResp from a bare BaseReq; the by_hot_columns_id call below returns
     * QueryVideoResp and takes the separate QueryHotColumnsReq.
     */
    @POST("/client/columns/query_hot_columns_list")
    Observable<QueryHotColumnsResp> queryHotColumnsList(@Body BaseReq req);


    @POST("/client/video/by_hot_columns_id")
    Observable<QueryVideoResp> byHotColumnsId(@Body QueryHotColumnsReq req);

    /**
     * query_wp_second_columns_list and query_wp_columns_list are both parsed into
     * QueryCategoryResp but send distinct request classes, QueryWallpaperSecondCategoryReq here
     * and QueryWallpaperCategoryReq next.
     */
    @POST("/client/columns/query_wp_second_columns_list")
    Observable<QueryCategoryResp> queryWpSecondColumnsList(@Body QueryWallpaperSecondCategoryReq req);


    @POST("/client/columns/query_wp_columns_list")
    Observable<QueryCategoryResp> queryWpColumnsList(@Body QueryWallpaperCategoryReq req);

    /**
     * Only the v2 wallpaper columns path is declared here; it takes QueryWallpaperPageReq, not the
     * VideoPageReq that many video list calls use.
     */
    @POST("/client/video/by_wp_columns_v2")
    Observable<QueryVideoResp> byWpColumnsV2(@Body QueryWallpaperPageReq req);

    /**
     * QueryCategoryResp is shared by this call, the two wallpaper column lists and
     * queryHomeColumnsList, so a change to that class affects how all four replies are read.
     */
    @POST("/client/columns/query_avatar_columns_list")
    Observable<QueryCategoryResp> queryAvatarColumnsList(@Body BaseReq req);

    @POST("/client/video/by_avatar_columns")
    Observable<QueryVideoResp> byAvatarColumns(@Body QueryAvatarPageReq req);

    /**
     * queryFestivalColumnsList and queryCreateColumnsList both read SpecialColumnsResp from a bare
     * BaseReq, so only the path separates them.
     */
    @POST("/client/columns/query_festival_columns_list")
    Observable<SpecialColumnsResp> queryFestivalColumnsList(@Body BaseReq req);

    /**
     * Takes QueryFestivalPageReq and is read as QueryVideoResp, the same response type as the
     * other by_* column calls above.
     */
    @POST("/client/video/by_festival_columns_id")
    Observable<QueryVideoResp> byFestivalColumnsId(@Body QueryFestivalPageReq req);

    @POST("/client/columns/query_create_columns_list")
    Observable<SpecialColumnsResp> queryCreateColumnsList(@Body BaseReq req);


    /**
     * Parsed as TemplateResp, unlike most by_* calls here, which return QueryVideoResp.
     */
    @POST("/client/video/by_create_columns_id")
    Observable<TemplateResp> byCreateColumnsId(@Body QueryTemplatePageReq req);

    /**
     * The path sits under /client/create_mould, apart from the video and columns prefixes;
     * QueryMouldReq goes in and QueryMouldResp comes out.
     */
    @POST("/client/create_mould/query_mould_list")
    Observable<QueryMouldResp> queryMouldList(@Body QueryMouldReq req);

    /**
     * byCategoryId, byCategoryIdV2 and byCategoryIdV3 are separate paths with separate bodies
     * (RecommendVideoReq, QueryAutoWallpaperListReq, QueryRecommendVideoReq). Moving a body onto
     * another version's path changes the JSON that endpoint receives.
     */
    @POST("/client/video/by_category_id_v2")
    Observable<QueryVideoResp> byCategoryIdV2(@Body QueryAutoWallpaperListReq req);

    @POST("/client/columns/query_home_columns_list")
    Observable<QueryCategoryResp> queryHomeColumnsList(@Body BaseReq req);

    /**
     * Compilation contents go to the v2 path with VideoPageReq, while the compilation list at the
     * v3 path below takes BaseQueryReq and is read as QueryCompilationListResp.
     */
    @POST("/client/video/by_compilation_id_v2")
    Observable<QueryVideoResp> byCompilationIdV2(@Body VideoPageReq req);

    @POST("/client/video/query_compilation_list_v3")
    Observable<QueryCompilationListResp> queryCompilationListV3(@Body BaseQueryReq req);

    /**
     * This painting style list is read as QueryAiHomeStyleResp, while queryImgStyleList and
     * queryImgKeywordList under the same /client/ai prefix are read as QueryStyleResp.
     */
    @POST("/client/ai/query_painting_style_list")
    Observable<QueryAiHomeStyleResp> queryPaintingStyleList(@Body BaseReq req);

    /**
     * Returns a single VideoResp rather than the QueryVideoResp used by the list calls, and is the
     * only method here that sends QueryVideoReq.
     */
    @POST("/client/video/by_id")
    Observable<VideoResp> byId(@Body QueryVideoReq req);

    /**
     * queryConfigInfo, queryAbConfig and queryClickData all send a bare BaseReq under
     * /client/common yet parse into different types: QueryAppConfigResp here, QueryABConfigResp
     * and QueryClickAdDataResp further down.
     */
    @POST("/client/common/query_config_info")
    Observable<QueryAppConfigResp> queryConfigInfo(@Body BaseReq req);

    @POST("/client/video/search_recommend_video_list")
    Observable<QueryVideoResp> searchRecommendVideoList(@Body VideoPageReq req);

    @POST("/client/video/search_wp")
    Observable<QueryVideoResp> searchWp(@Body VideoPageReq req);

    @POST("/client/video/query_search_keyword_list_v3")
    Observable<QueryKeywordListResp> querySearchKeywordListV3(@Body BaseReq req);

    /**
     * Takes QueryTabVideoListReq; no other method here sends that class.
     */
    @POST("/client/video/query_tab_video_list")
    Observable<QueryVideoResp> queryTabVideoList(@Body QueryTabVideoListReq req);


    @POST("/client/video/by_category_id_v3")
    Observable<QueryVideoResp> byCategoryIdV3(@Body QueryRecommendVideoReq req);

    /**
     * The rank list uses RankListReq and QueryRankInfoResp; the per-rank calls byRankId and
     * byFunctionRankId use RankReq instead, so the two request classes are not interchangeable.
     */
    @POST("/client/video/query_rank_list")
    Observable<QueryRankInfoResp> queryRankList(@Body RankListReq req);

    /**
     * No leading slash, so Retrofit resolves this path relative to the base URL's own path. It
     * lands on the same URL as a "/"-prefixed path only when the base URL has no path beyond "/".
     */
    @POST("client/video/by_function_rank_id")
    Observable<QueryVideoResp> byFunctionRankId(@Body RankReq req);

    /**
     * Recommended keywords come back as SearchWordsResp, a third shape beside QueryKeywordListResp
     * and the QueryVideoResp used by the lwp and wp keyword lists.
     */
    @POST("/client/video/query_search_recommend_keywords")
    Observable<SearchWordsResp> querySearchRecommendKeywords(@Body BaseReq req);

    /**
     * Parsed as QueryVideoResp, while searchMixNew sends the same VideoPageReq and is parsed as
     * SearchResultResp.
     */
    @POST("/client/video/search_mix")
    Observable<QueryVideoResp> searchMix(@Body VideoPageReq req);

    @POST("/client/video/search_mix_new")
    Observable<SearchResultResp> searchMixNew(@Body VideoPageReq req);

    /**
     * Both keyword-list paths here are read as QueryVideoResp, while querySearchKeywordListV3 is
     * read as QueryKeywordListResp.
     */
    @POST("/client/video/query_lwp_search_keyword_list")
    Observable<QueryVideoResp> queryLwpSearchKeywordList(@Body BaseReq req);

    @POST("/client/video/query_wp_search_keyword_list")
    Observable<QueryVideoResp> queryWpSearchKeywordList(@Body BaseReq req);


    /**
     * The only method sending HotSearchReq; its reply is read as QueryHotSearchListResp.
     */
    @POST("/client/video/query_hot_search_list")
    Observable<QueryHotSearchListResp> queryHotSearchList(@Body HotSearchReq req);

    @POST("/client/video/by_recommend_enter")
    Observable<QueryVideoResp> byRecommendEnter(@Body QueryWallpaperRecommendReq req);

    /**
     * queryLoversTemplateList and queryPaymentTemplateList both turn a BaseQueryReq into
     * QrTemplateResp, differing only by path.
     */
    @POST("/client/video/query_lovers_template_list")
    Observable<QrTemplateResp> queryLoversTemplateList(@Body BaseQueryReq req);

    /**
     * querySameProduction reads SameVideoResp from a VideoPageReq, while
     * querySameCreatorProduction next uses its own QueryCreatorProductionReq and
     * QueryCreatorProductionResp pair.
     */
    @POST("/client/video/query_same_production")
    Observable<SameVideoResp> querySameProduction(@Body VideoPageReq req);

    @POST("/client/video/query_same_creator_production")
    Observable<QueryCreatorProductionResp> querySameCreatorProduction(@Body QueryCreatorProductionReq req);


    /**
     * From here through queryGravityContent, all seven calls are read as QueryVideoResp and most
     * send BaseQueryReq; queryOriginalRecommend sends VideoPageReq and byAmuseId sends
     * QueryAmuseListReq.
     */
    @POST("/client/video/query_dy_nickname_list")
    Observable<QueryVideoResp> queryDyNicknameList(@Body BaseQueryReq req);

    @POST("/client/video/query_original_recommend")
    Observable<QueryVideoResp> queryOriginalRecommend(@Body VideoPageReq req);

    @POST("/client/video/query_wp_original_recommend")
    Observable<QueryVideoResp> queryWpOriginalRecommend(@Body BaseQueryReq req);

    /**
     * byAmuseId takes QueryAmuseListReq, while queryAmuseList further down takes a bare BaseReq
     * and is read as QueryAmuseHomeResp.
     */
    @POST("/client/video/by_amuse_id")
    Observable<QueryVideoResp> byAmuseId(@Body QueryAmuseListReq req);


    @POST("/client/video/query_batch_wp_content")
    Observable<QueryVideoResp> queryBatchWpContent(@Body BaseQueryReq req);

    @POST("/client/video/query_interactive_wp_content")
    Observable<QueryVideoResp> queryInteractiveWpContent(@Body BaseQueryReq req);

    @POST("/client/video/query_gravity_content")
    Observable<QueryVideoResp> queryGravityContent(@Body BaseQueryReq req);


    /**
     * queryHomeEnterList sends QueryHomeEnterReq and byHomeEnter below sends
     * QueryHomeEnterListReq; each parameter type fixes which class is serialized, so passing one
     * where the other is declared does not compile.
     */
    @POST("/client/columns/query_home_enter_list")
    Observable<HomeFunctionResp> queryHomeEnterList(@Body QueryHomeEnterReq req);

    /**
     * Relative path as well, like byFunctionRankId and queryFunctionRankList, so it resolves under
     * the base URL's path.
     */
    @POST("client/widget/query_widget_list")
    Observable<AppWidgetListResp> queryWidgetList(@Body BaseQueryReq req);

    @POST("/client/video/by_home_enter")
    Observable<QueryVideoResp> byHomeEnter(@Body QueryHomeEnterListReq req);


    /**
     * queryGcResult, queryMattingResult and queryPaintingResult all send AiImgResultReq. The three
     * submit calls all return SubmitImgResp.
     */
    @POST("/client/ai/query_gc_result")
    Observable<QueryImgResultResp> queryGcResult(@Body AiImgResultReq req);


    /**
     * Reads QueryDiyPreviewVideoResp from a bare BaseReq; no other method here is typed to that
     * response.
     */
    @POST("/client/video/query_diy_wp_preview_video")
    Observable<QueryDiyPreviewVideoResp> queryDiyWpPreviewVideo(@Body BaseReq req);


    /**
     * Each submit call sends its own request class: SubmitMattingReq here, SubmitImgToImgReq for
     * submitPaintingReq and SubmitImgReq for submitGcReq.
     */
    @POST("/client/ai/submit_matting_request")
    Observable<SubmitImgResp> submitMattingRequest(@Body SubmitMattingReq req);

    /**
     * Matting results parse into QueryMattingResultResp, while the gc and painting results share
     * QueryImgResultResp.
     */
    @POST("/client/ai/query_matting_result")
    Observable<QueryMattingResultResp> queryMattingResult(@Body AiImgResultReq req);

    /**
     * The only typed BaseResp in this interface; its payload is read as a String.
     */
    @POST("/client/common/query_init_cate_url")
    Observable<BaseResp<String>> queryInitCateUrl(@Body BaseReq params);


    @POST("/client/ai/query_painting_result")
    Observable<QueryImgResultResp> queryPaintingResult(@Body AiImgResultReq req);

    @POST("/client/ai/query_img_desc")
    Observable<QueryImgDescResp> queryImgDesc(@Body BaseReq req);

    /**
     * queryImgKeywordList and queryImgStyleList both read QueryStyleResp from a bare BaseReq, so
     * only the path separates them.
     */
    @POST("/client/ai/query_img_keyword_list")
    Observable<QueryStyleResp> queryImgKeywordList(@Body BaseReq req);


    @POST("/client/ai/submit_painting_req")
    Observable<SubmitImgResp> submitPaintingReq(@Body SubmitImgToImgReq req);


    @POST("/client/ai/query_img_style_list")
    Observable<QueryStyleResp> queryImgStyleList(@Body BaseReq req);

    @POST("/client/ai/submit_gc_req")
    Observable<SubmitImgResp> submitGcReq(@Body SubmitImgReq req);


    @POST("/client/video/query_find_info_list")
    Observable<QueryFoundHomeResp> queryFindInfoList(@Body BaseReq req);

    /**
     * Lives under /client/user although declared here. reportFreeCount and queryLeaveCount share
     * LeaveCountReq.
     */
    @POST("/client/user/report_free_count")
    Observable<BaseResp> reportFreeCount(@Body LeaveCountReq req);

    /**
     * queryLeaveCount reads LeaveCountResp, whereas reportFreeCount with the same body returns a
     * plain BaseResp.
     */
    @POST("/client/user/query_leave_count")
    Observable<LeaveCountResp> queryLeaveCount(@Body LeaveCountReq req);

    @POST("/client/video/query_amuse_list")
    Observable<QueryAmuseHomeResp> queryAmuseList(@Body BaseReq req);


    /**
     * Topic videos are queried with HotTopicReq and hotspot videos with HotSpotVideoReq; both come
     * back as QueryVideoResp.
     */
    @POST("/client/video/query_videos_by_topic_id")
    Observable<QueryVideoResp> queryVideosByTopicId(@Body HotTopicReq req);

    /**
     * byThemeId and querySimilarTheme both send HotThemeReq; querySimilarTheme and queryThemeList
     * below both read QueryHotThemeListResp, though queryThemeList sends BaseQueryReq.
     */
    @POST("/client/video/by_theme_id")
    Observable<QueryVideoResp> byThemeId(@Body HotThemeReq req);

    @POST("/client/video/query_similar_theme")
    Observable<QueryHotThemeListResp> querySimilarTheme(@Body HotThemeReq req);


    @POST("/client/video/query_theme_list")
    Observable<QueryHotThemeListResp> queryThemeList(@Body BaseQueryReq req);

    @POST("/client/video/query_similar_production")
    Observable<QueryVideoResp> querySimilarProduction(@Body BaseQueryReq req);

    @POST("/client/video/query_videos_by_hotspot_id")
    Observable<QueryVideoResp> queryVideosByHotspotId(@Body HotSpotVideoReq req);

    @POST("/client/video/query_payment_template_list")
    Observable<QrTemplateResp> queryPaymentTemplateList(@Body BaseQueryReq req);


    /**
     * Takes the same RankReq as byFunctionRankId but is parsed as QueryRankResp, not
     * QueryVideoResp.
     */
    @POST("/client/video/by_rank_id")
    Observable<QueryRankResp> byRankId(@Body RankReq req);


    @POST("/client/video/by_category_id")
    Observable<QueryVideoResp> byCategoryId(@Body RecommendVideoReq req);

    /**
     * Sends BaseQueryReq and is read as QueryVideoResp, the same pairing as queryBatchWpContent
     * and queryInteractiveWpContent.
     */
    @POST("/client/video/query_time_wp_list")
    Observable<QueryVideoResp> queryTimeWpList(@Body BaseQueryReq req);


    /**
     * Relative path too, resolved like byFunctionRankId.
     */
    @POST("client/video/query_function_rank_list")
    Observable<FunctionRankResp> queryFunctionRankList(@Body BaseReq baseReq);

    /**
     * querySubjectList and queryWidgetsBySubjectId start with "/" and resolve from the host root,
     * while queryWidgetList under the same /client/widget prefix is relative; with a base URL that
     * has its own path, these widget calls can reach different prefixes.
     */
    @POST("/client/widget/query_subject_list")
    Observable<ThemeListResp> querySubjectList(@Body BaseQueryReq req);

    /**
     * Takes WidgetListInfoReq and is read as WidgetListResp, unlike queryWidgetList, which returns
     * AppWidgetListResp.
     */
    @POST("/client/widget/query_widgets_by_subject_id")
    Observable<WidgetListResp> queryWidgetsBySubjectId(@Body WidgetListInfoReq req);

    @POST("/client/common/query_ab_config")
    Observable<QueryABConfigResp> queryAbConfig(@Body BaseReq baseReq);

    @POST("/client/common/query_click_data")
    Observable<QueryClickAdDataResp> queryClickData(@Body BaseReq baseReq);

    /**
     * Inner ad data uses QueryInnerAdReq and InnerAdResp, a pair no other method here uses.
     */
    @POST("/client/video/query_inner_adv")
    Observable<InnerAdResp> queryInnerAdv(@Body QueryInnerAdReq req);


    /**
     * createUploadVideo and createUploadImage both return VodUploadInfoResp. Only the video call
     * sends a typed VodUploadInfoReq.
     */
    @POST("/client/user/create_upload_video")
    Observable<VodUploadInfoResp> createUploadVideo(@Body VodUploadInfoReq req);


    /**
     * Sends only a BaseReq, so whatever createUploadVideo carries in VodUploadInfoReq has no
     * counterpart in this call's body.
     */
    @POST("/client/user/create_upload_image")
    Observable<VodUploadInfoResp> createUploadImage(@Body BaseReq baseReq);

    /**
     * saveCheckVideo and saveCheckWp send the same SaveVodUploadInfoReq to different paths.
     */
    @POST("/client/user/save_check_video")
    Observable<BaseResp> saveCheckVideo(@Body SaveVodUploadInfoReq req);

    /**
     * Same body and BaseResp reply as saveCheckVideo; only the path decides which endpoint
     * receives the request.
     */
    @POST("/client/user/save_check_wp")
    Observable<BaseResp> saveCheckWp(@Body SaveVodUploadInfoReq req);
}
