/*
 * Loads paged video lists for one wallpaper tab, splices native feed ads into them, and pushes the
 * results to the view. setQueryParams must be called first. dropDown then resets paging and
 * chooses the festival or the wallpaper query from tabType, and later calls to the same query
 * fetch the next page. Each response is appended to the shared videos list, and fillWithAds
 * inserts ads from lastAdIndex onward. The view then receives the whole list plus the start and
 * length of the new range, while insertRecommendVideo has the view add recommendations after a
 * chosen item.
 */
package com.android.dmbz.xiu.app.wallpaper.detail;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.req.QueryRecommendVideoReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jess.arms.mvp.BasePresenter;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import app.ads.AdConfigManager;
import app.ads.NativeAdCache;

import app.wallpaper.inject.WallpaperModelContract;
import app.wallpaper.inject.WallpaperViewContract;

import debug.DebugLogger;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.core.ResultErrorSubscriber;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

import app.util.LogUtils;
import app.util.PrefsStore;

import text.StringUtils;

import event.AdShowEvent;

public class WallpaperPresenter extends BasePresenter<WallpaperModelContract, WallpaperViewContract> {
    /**
     * Set through WallpaperPresenterMembersInjector and handed to every query's
     * ResultErrorSubscriber. It is cleared in onDestroy.
     */
    RxErrorHandler errorHandler;

    /**
     * Compared with EnumTabType.节日专栏 in dropDown to choose which query runs.
     */
    private int tabType;
    private int columnsId;
    private int categoryId;
    /**
     * When false, fillWithAds inserts nothing and posts no event.
     */
    private boolean needAds;

    private List<Category> categories = new ArrayList<>();
    /**
     * One-based index of the next page to request. dropDown resets it to 1, and it advances only
     * when a response reports more data.
     */
    private int currPageIndex = 1;
    /**
     * Grows across pages. When page 1 arrives it is replaced by a new list, so a reference handed
     * out earlier keeps the old contents.
     */
    private List<Video> videos = new ArrayList<>();
    //游标，标记广告数据插入位置
    private int lastAdIndex = 0;
    private Video lastAdVideo;

    public WallpaperPresenter(WallpaperModelContract model, WallpaperViewContract rootView) {
        super(model, rootView);
    }

    /**
     * 查询节日视频
     */
    public void queryFestivalPage() {
        // Page size is fixed at 20, and columnsId comes from setQueryParams.
        QueryFestivalPageReq req = new QueryFestivalPageReq(currPageIndex, 20, columnsId);
        // Network work runs on the IO scheduler and callbacks run on the main thread. The chain is
        // bound to the view's lifecycle so that it stops when the view goes away.
        mModel.queryFestivalVideos(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showFestivalLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideFestivalLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp resp) {
                        super.onNext(resp);
                        if(mRootView != null) {
                            // A false flag or a null or empty page, including an empty later page,
                            // is reported to the view as an error, and the paging state is left
                            // unchanged.
                            if(resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                // Page 1 starts a fresh list and resets the ad cursor, so ads are
                                // placed from the top again.
                                if (currPageIndex == 1) {
                                    videos = new ArrayList<>();
                                    WallpaperPresenter.this.lastAdIndex = 0;
                                }
                                // This local shadows the field and records the list size before
                                // this page. For example, it is 25 after a first page of 20 videos
                                // plus 5 ads.
                                int lastAdIndex = videos.size();
                                videos.addAll(resp.getData());
                                fillWithAds();
                                // The count includes inserted ads, so the view gets the exact new
                                // range. A first page of 20 videos with the default ad settings
                                // gives start 0 and count 25.
                                int count = videos.size() - lastAdIndex;
                                mRootView.showVideos(currPageIndex, videos, lastAdIndex, count);
                                mRootView.hasMore(resp.has_more());
                                // The index advances only when more data exists, so a repeat call
                                // after the last page requests that same page again.
                                if(resp.has_more()) {
                                    currPageIndex += 1;
                                    LogUtils.logLocated("dev", TAG + " -> doQueryAvatarsByFestivalId -> columnsId: " + columnsId + ", currPageIndex: " + currPageIndex + ", pageSize: 20" );
                                }
                            } else {
                                mRootView.onError(new Throwable());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if(mRootView != null) {
                            // Network and subscriber errors are passed on to the view after the
                            // base handling.
                            mRootView.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询非节日视频
     */
    public void queryWallpaperPage() {
        QueryWallpaperPageReq req = new QueryWallpaperPageReq(currPageIndex, 20, columnsId, categoryId, 1);
        // A non-empty stored tt_video_id is attached to the request as its ad video id. When the
        // value is absent or empty, no ad video id is sent.
        String video_id = PrefsStore.getInstance().getString("tt_video_id");
        if(StringUtils.isNotEmpty(video_id)) {
            LogUtils.logLocated("ad_video", TAG + " -> doQueryVideos -> adVideoId : " + video_id);
            req.setAdVideoId(video_id);
        }
        mModel.queryWallpaperVideos(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showWallpaperLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideWallpaperLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp resp) {
                        super.onNext(resp);
                        if (mRootView != null) {
                            // Same handling as the festival query: fresh list on page 1, ads
                            // filled, new range shown, and the page advanced only if more data
                            // exists.
                            if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                if (currPageIndex == 1) {
                                    videos = new ArrayList<>();
                                    WallpaperPresenter.this.lastAdIndex = 0;
                                }
                                int lastAdIndex = videos.size();
                                videos.addAll(resp.getData());
                                fillWithAds();
                                int count = videos.size() - lastAdIndex;
                                mRootView.showVideos(currPageIndex, videos, lastAdIndex, count);
                                mRootView.hasMore(resp.has_more());
                                if (resp.has_more()) {
                                    currPageIndex += 1;
                                    LogUtils.logLocated("dev", TAG + " -> doQueryCategoryVideos -> columnsId: " + columnsId + ", currPageIndex: " + currPageIndex + ", pageSize: 20");
                                }
                            } else {
                                mRootView.onError(new Throwable());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 为列表填充信息流广告
     */
    public void fillWithAds() {
        // Any exception, including one from building an ad entry or posting the event, is printed
        // and swallowed so that list loading continues. Ads inserted before the failure stay in
        // the list.
        try {
            LogUtils.logLocated("dev", " -> fillWithAdList");
            if (needAds && AdConfigManager.getInstance().isVideoImageListFeedEnabled()) {
                // Frequency and position are read from preferences keyed by
                // EnumAdShowType.视频图片列表信息流, with defaults of 5 and 4. A stored 0 also falls back
                // to the default, which keeps the modulo below from dividing by zero.
                int frequence = PrefsStore.getInstance().getIntOrDefault("list_ad_show_frequence_" + EnumAdShowType.视频图片列表信息流, 5);
                if (frequence == 0) {
                    frequence = 5;
                }
                int position = PrefsStore.getInstance().getIntOrDefault("list_ad_show_position_" + EnumAdShowType.视频图片列表信息流, 4);
                if (position == 0) {
                    position = 4;
                }
                LogUtils.logLocated("dev", " -> fillWithAdList" + " mLastAdIndex : " + lastAdIndex);
                // The bound is read again on each pass, so inserted ads extend the loop, and i may
                // equal the size, which appends at the end. With position 4 and frequency 5, a
                // first page of 20 gets ads at indexes 3, 8, 13, 18 and 23, giving four videos
                // then an ad, with 25 items in total.
                for (int i = lastAdIndex; i <= videos.size(); i += 1) {
                    if (i > 0) { // fill after i'th video
                        // Slots are counted by absolute index, so a later page that starts at
                        // index 25 gets its next ad at index 28, which keeps the spacing even
                        // across pages.
                        if (i == position - 1 || i + 1 > position && ((i + 1 - position) % frequence == 0)) {
                            // If the cache returns no ad, or an ad of another type, the slot is
                            // skipped and only videos remain there.
                            Object ad = NativeAdCache.getInstance().getNativeFeedAd();
                            if (ad != null) {
                                if (ad instanceof TTFeedAd) {
                                    lastAdIndex = i + 1;
                                    lastAdVideo = new Video((TTFeedAd) ad);// fill after i'th video
                                    LogUtils.logLocated("dev", " -> fillWithAdList" + " add : " + i);
                                    videos.add(i, lastAdVideo);
                                } else if (ad instanceof NativeUnifiedADData) {
                                    lastAdIndex = i + 1;
                                    lastAdVideo = new Video((NativeUnifiedADData) ad);// fill after i'th video
                                    LogUtils.logLocated("dev", " -> fillWithAdList" + " add : " + i);
                                    videos.add(i, lastAdVideo);
                                } else if (ad instanceof KsNativeAd) {
                                    lastAdIndex = i + 1;
                                    lastAdVideo = new Video((KsNativeAd) ad);// fill after i'th video
                                    LogUtils.logLocated("dev", " -> fillWithAdList" + " add : " + i);
                                    videos.add(i, lastAdVideo);
                                }
                            }
                        }
                    }
                }
                // After the loop the cursor moves to the end of the list, so the next call scans
                // only newly appended items.
                lastAdIndex = videos.size();
                LogUtils.logLocated("dev", TAG + " -> post 列表页信息流");
                // Posted on every call with ads enabled, even when the cache supplied no ad.
                EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.视频图片列表信息流.getCode()));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /** ------------------------------------------------------------------- 数据管理 ------------------------------------------------------------------- */
    public int getPageIndex() {
        return currPageIndex;
    }

    public int getTabType() {
        return tabType;
    }

    /**
     * Returns the live list itself, so callers see later insertions, and a page-1 reset swaps in a
     * different object.
     */
    public List<Video> getVideoList() {
        return videos;
    }

    /**
     * Must be called before any query, because the requests and the ad decision read these values.
     */
    public void setQueryParams(int tabType, int columnsId, int categoryId, boolean needAds) {
        this.tabType = tabType;
        this.columnsId = columnsId;
        this.categoryId = categoryId;
        this.needAds = needAds;
    }

    /** ------------------------------------------------------------------- 加载推荐视频 ------------------------------------------------------------------- */
    /**
     * 加载推荐视频
     * @param video
     * @param insertIndex 插入位置后移一位，放到视频的后面
     */
    public void insertRecommendVideo(Video video, int insertIndex) {
        LogUtils.logLocated("dev", TAG + " -> insertRecommendVideo");
        DebugLogger.log(TAG + " -> insertRecommendVideo");
        LogUtils.logLocated("dev", "加载设置推荐视频: ");
        // Runs only for a non-null video in column 54 whose type is not EnumCollectQueryType.图片.
        // Otherwise nothing is requested.
        if(video != null && columnsId == 54 && video.getType() != EnumCollectQueryType.图片.getCode()) {
            QueryRecommendVideoReq req = new QueryRecommendVideoReq(video.getCategoryId(), video.getRecFlag());
            mModel.queryRecommendVideos(req)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showRecommendLoading(disposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> hideRecommendLoading())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                        @Override
                        public void onNext(QueryVideoResp resp) {
                            super.onNext(resp);
                            if (mRootView != null) {
                                if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                    // The view inserts the recommendations at insertIndex + 1,
                                    // just after the chosen video. The ad cursor is then set to
                                    // the presenter list's current size, so the next fillWithAds
                                    // starts from its end. Failures are logged and do not reach
                                    // the view.
                                    try {
                                        //  批量添加视频
                                        mRootView.appendVideos(resp.getData(), insertIndex + 1);
                                        lastAdIndex = videos.size();
                                        LogUtils.logLocated("dev", "广告标记位置: " + lastAdIndex);
                                    } catch (Throwable throwable) {
                                        LogUtils.logLocated("dev", "加载设置推荐视频崩溃，原因2: " + throwable.getMessage());
                                        throwable.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Errors here get only the base subscriber's handling, and the view is
                            // not told.
                            super.onError(t);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /** ------------------------------------------------------------------- 刷新列表数据，重置页码 ------------------------------------------------------------------- */
    /**
     * 下拉刷新
     */
    public void dropDown() {
        // Resetting both the page and the cursor makes the next response start a new list, with
        // ads placed from the top.
        currPageIndex = 1;
        lastAdIndex = 0;
        if (tabType == EnumTabType.节日专栏.getCode()) {
            queryFestivalPage();
        } else {
            queryWallpaperPage();
        }
    }

    /** ------------------------------------------------------------------- Loading控制器 ------------------------------------------------------------------- */
    private static void showFestivalLoading(Disposable d) throws Exception {
    }

    /**
     * Called from doFinally, so it runs after success, error or disposal of the festival query.
     * The other hide hooks are used the same way for their queries.
     */
    private static void hideFestivalLoading() throws Exception {
    }

    private static void showWallpaperLoading(Disposable d) throws Exception {
    }

    private static void hideWallpaperLoading() throws Exception {
    }

    private static void showRecommendLoading(Disposable d) throws Exception {

    }

    private static void hideRecommendLoading() throws Exception {

    }

    /**
     * 释放错误处理器的引用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected handler after base teardown, so queries must not be started
        // afterwards because they pass this field to their subscribers.
        this.errorHandler = null;
    }
}
