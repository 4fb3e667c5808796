/*
 * Runs a paged wallpaper search. setSearchParams stores the query, and doSearch picks one of three
 * model calls by columnsId. Each response is appended to a shared videoList, which is passed to
 * the view with the offset and count of the new rows. Requests run on the io scheduler, deliver on
 * the Android main thread and are bound to the view's lifecycle. pageIndex advances only while the
 * server reports more pages, and dropDown resets it and the ad cursor before searching again. Feed
 * ads from a shared cache are spliced into the list at fixed positions, and first pages and
 * failures are reported as search-log events.
 */
package com.android.dmbz.xiu.app.search.result;

import app.log.LogReporter;

import app.ads.AdConfigManager;
import app.ads.NativeAdCache;

import app.core.ResultErrorSubscriber;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.android.dmbz.xiu.model.resp.SearchResultResp;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jess.arms.mvp.BasePresenter;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import event.AdShowEvent;

import org.simple.eventbus.EventBus;


import app.util.LogUtils;
import app.util.PrefsStore;

public class WallpaperSearchResultPresenter extends BasePresenter<WallpaperSearchResultApi, WallpaperSearchResultView> {
    /**
     * Set through the members injector. Every request subscriber is built with it, and onDestroy
     * clears it.
     */
    RxErrorHandler mErrorHandler;
    /**
     * The 1-based page to request next. Each successful page that reports has_more adds one, so
     * after the last page it keeps that page's number.
     */
    private int    pageIndex = 1;

    /**
     * The list index where insertAds starts scanning for ad slots. It is set to the list size
     * after each pass, so the ads on the next page follow the same absolute spacing.
     */
    private int lastAdIndex;
    /**
     * Holds all rows shown so far, with ads included. A first page replaces it with a new list
     * instead of clearing it, so a reference taken earlier through getVideos goes stale.
     */
    private List<Video> videoList = new ArrayList<>();
    /**
     * The most recent ad row that insertAds created.
     */
    private Video lastVideo;

    /**
     * The search parameters, stored by setSearchParams. columnsId selects the endpoint in doSearch
     * and the event path in saveSearchLog.
     */
    private int columnsId;
    private int filterFlag;
    private int sourceType;
    private int sortType;
    private String keyword;

    public WallpaperSearchResultPresenter(WallpaperSearchResultApi model, WallpaperSearchResultView rootView) {
        super(model, rootView);
    }

    /**
     * Requests only the page number with a size of 20; none of the search parameters are sent. It
     * inserts no ads and writes no search log, and it hands rows to appendVideos rather than
     * showVideos.
     */
    public void doQueryCategoryVideos() {
        VideoPageReq req = new VideoPageReq(pageIndex, 20);
        mModel.queryFollowVideos(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(WallpaperSearchResultPresenter::showCategoryLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(WallpaperSearchResultPresenter::hideCategoryLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(mErrorHandler) {
                    @Override
                    public void onNext(QueryVideoResp resp) {
                        super.onNext(resp);
                        if (mRootView == null) {
                            return;
                        }
                        // A failed or empty page goes to this subscriber's own onError, which only
                        // passes it to the base class. The view is not told, and pageIndex stays
                        // the same.
                        if (!resp.isFlag() || resp.getData() == null || resp.getData().isEmpty()) {
                            onError(new Throwable());
                            return;
                        }

                        if (pageIndex == 1) {
                            videoList = new ArrayList<>();
                        }
                        // offset is the row count before this page and scope is the number added.
                        // For example, with 20 rows shown and 20 new rows, offset is 20 and scope
                        // is 20.
                        int offset = videoList.size();
                        videoList.addAll(resp.getData());
                        int scope = videoList.size() - offset;
                        mRootView.appendVideos(pageIndex, videoList, offset, scope);
                        mRootView.hasMore(resp.has_more());

                        if (resp.has_more()) {
                            pageIndex++;
                            LogUtils.logLocated("neil", TAG + " -> doQueryCategoryVideos -> PcolumnsId: " + columnsId + ", currPageIndex: " + pageIndex + ", pageSize: 20");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void doSearch() {
        // The last argument is 1 only when sortType is 3 and 0 for any other value. Page size is
        // fixed at 20.
        VideoPageReq req = new VideoPageReq(pageIndex, 20, this.filterFlag, keyword, sortType == 3 ? 1 : 0);
        // 动静混合
        if (columnsId == EnumTabType.动静混合.getCode()) {
            searchMix(req);
        }

        // 动态
        else if (columnsId == EnumTabType.动态壁纸.getCode()) {
            searchDynamic(req);
        }

        // 静态
        else if (columnsId == EnumTabType.静态壁纸.getCode()) {
            searchStatic(req);
        }
    }

    /**
     * Runs the mixed search. A response either redirects through a jump or appends a page of
     * videos plus ads.
     */
    private void searchMix(VideoPageReq req) {
        mModel.searchVideos(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(WallpaperSearchResultPresenter::showMixLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(WallpaperSearchResultPresenter::hideMixLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<SearchResultResp>(mErrorHandler) {
                    @Override
                    public void onNext(SearchResultResp response) {
                        super.onNext(response);
                        if (mRootView == null) {
                            return;
                        }
                        // This calls the view directly rather than this subscriber's onError, so
                        // no failure search log is written for a bad or empty response.
                        if (!response.isFlag() || response.getData() == null) {
                            mRootView.onError(new Throwable());
                            return;
                        }

                        // A jump with an ability_type above zero takes priority over any videos.
                        // The list, pageIndex and the search log are all left untouched.
                        if (response.getData().getJumpInfo() != null
                                && response.getData().getJumpInfo().getAbility_type() > 0) {
                            mRootView.handleJump(response.getData().getJumpInfo());
                        } else {
                            if (response.getData().getVideoList() == null
                                    || response.getData().getVideoList().size() <= 0) {
                                mRootView.onError(new Throwable());
                                return;
                            }

                            // Only a first page starts a new list and logs a successful search, so
                            // later pages add rows without logging again.
                            if (pageIndex == 1) {
                                videoList = new ArrayList<Video>();
                                saveSearchLog(true);
                            }
                            int offset = videoList.size();
                            videoList.addAll(response.getData().getVideoList());
                            // Ads are inserted before scope is taken, so scope counts ad rows too.
                            // For example, on a fresh list with the default settings, 20 videos
                            // give offset 0 and a scope of up to 25 if the cache supplies an ad
                            // for each slot.
                            insertAds();
                            int scope = videoList.size() - offset;
                            mRootView.showVideos(pageIndex, videoList, offset, scope);
                            mRootView.hasMore(response.has_more());

                            if (response.has_more()) {
                                pageIndex++;
                                LogUtils.logLocated("neil", TAG + " -> searchMix -> PcolumnsId: " + columnsId + ", currPageIndex: " + pageIndex + ", pageSize: 20");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRootView != null) {
                            mRootView.onError(e);
                        }

                        saveSearchLog(false);
                    }
                });
    }

    /**
     * Follows the same page, ad and log flow as searchMix but without jump handling, using the
     * model's queryVideos.
     */
    private void searchDynamic(VideoPageReq req) {
        mModel.queryVideos(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(WallpaperSearchResultPresenter::showDynamicLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(WallpaperSearchResultPresenter::hideDynamicLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(mErrorHandler) {
                    @Override
                    public void onNext(QueryVideoResp response) {
                        super.onNext(response);
                        if (mRootView == null) {
                            return;
                        }
                        if (!response.isFlag() || response.getData() == null || response.getData().isEmpty()) {
                            mRootView.onError(new Throwable());
                            return;
                        }

                        if (pageIndex == 1) {
                            videoList = new ArrayList<Video>();
                            saveSearchLog(true);
                        }
                        int offset = videoList.size();
                        videoList.addAll(response.getData());
                        insertAds();
                        int scope = videoList.size() - offset;
                        mRootView.showVideos(pageIndex, videoList, offset, scope);
                        mRootView.hasMore(response.has_more());

                        if (response.has_more()) {
                            pageIndex++;
                            LogUtils.logLocated("neil", TAG + " -> searchDynamic -> PcolumnsId: " + columnsId + ", currPageIndex: " + pageIndex + ", pageSize: 20");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRootView != null) {
                            mRootView.onError(e);
                        }
                        saveSearchLog(false);
                    }
                });
    }

    /**
     * Follows the same flow as searchDynamic but uses the model's queryHotVideos.
     */
    private void searchStatic(VideoPageReq req) {
        mModel.queryHotVideos(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(WallpaperSearchResultPresenter::showStaticLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(WallpaperSearchResultPresenter::hideStaticLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(mErrorHandler) {
                    @Override
                    public void onNext(QueryVideoResp response) {
                        super.onNext(response);
                        if (mRootView == null) {
                            return;
                        }
                        if (!response.isFlag() || response.getData() == null || response.getData().isEmpty()) {
                            mRootView.onError(new Throwable());
                            return;
                        }

                        if (pageIndex == 1) {
                            videoList = new ArrayList<Video>();
                            saveSearchLog(true);
                        }
                        int offset = videoList.size();
                        videoList.addAll(response.getData());
                        insertAds();
                        int scope = videoList.size() - offset;
                        mRootView.showVideos(pageIndex, videoList, offset, scope);
                        mRootView.hasMore(response.has_more());

                        if (response.has_more()) {
                            pageIndex++;
                            LogUtils.logLocated("neil", TAG + " -> searchStatic -> PcolumnsId: " + columnsId + ", currPageIndex: " + pageIndex + ", pageSize: 20");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRootView != null) {
                            mRootView.onError(e);
                        }
                        saveSearchLog(false);
                    }
                });
    }

    // Subscribe / finally hooks of the requests; they do nothing.
    private static void showCategoryLoading(Disposable d) throws Exception {
    }

    private static void hideCategoryLoading() throws Exception {
    }

    private static void showDynamicLoading(Disposable d) throws Exception {
    }

    private static void hideDynamicLoading() throws Exception {
    }

    private static void showMixLoading(Disposable d) throws Exception {
    }

    private static void hideMixLoading() throws Exception {
    }

    private static void showStaticLoading(Disposable d) throws Exception {
    }

    private static void hideStaticLoading() throws Exception {
    }

    /**
     * Splices cached feed ads into videoList, scanning from lastAdIndex to the current end.
     * Positions are absolute list indexes, so ads keep even spacing across pages. When ads are
     * disabled it returns at once and posts no event.
     */
    public void insertAds() {
        try {
            if (!AdConfigManager.getInstance().isVideoImageListFeedEnabled()) {
                return;
            }

            /**
             * 信息流广告显示频率
             */
            int frequence = PrefsStore.getInstance().getIntOrDefault("list_ad_show_frequence_" + EnumAdShowType.视频图片列表信息流, 5);
            // A stored 0 falls back to 5, which also keeps the modulo below from dividing by zero.
            if (frequence == 0) {
                frequence = 5;
            }

            /**
             * 从第N个位置开始显示
             */
            int startFrom = PrefsStore.getInstance().getIntOrDefault("list_ad_show_position_" + EnumAdShowType.视频图片列表信息流, 4);
            if (startFrom == 0) {
                startFrom = 4;
            }

            int adIndex = lastAdIndex;

            // The bound is read again on each pass, so every insertion extends the scan by one. An
            // index equal to the size appends at the end, and index 0 never gets an ad.
            for (; adIndex <= videoList.size(); adIndex++) {
                if (adIndex <= 0) {
                    continue;
                }

                // With startFrom 4 and frequence 5, the slots are 3, then every index where (index
                // + 1 - 4) is a multiple of 5, which gives 8, 13, 18, 23 and so on. Each slot sits
                // five positions after the previous one, counting the ad already inserted.
                if (adIndex == startFrom - 1
                        || (adIndex + 1 > startFrom && (adIndex + 1 - startFrom) % frequence == 0)) {
                    // When the cache returns null or an unrecognised type, that slot is left
                    // without an ad and the scan moves on.
                    Object object = NativeAdCache.getInstance().getNativeFeedAd();

                    if (object instanceof TTFeedAd) {
                        lastAdIndex = adIndex + 1;
                        lastVideo = new Video((TTFeedAd) object);
                        videoList.add(adIndex, lastVideo);
                    } else if (object instanceof NativeUnifiedADData) {
                        lastAdIndex = adIndex + 1;
                        lastVideo = new Video((NativeUnifiedADData) object);
                        videoList.add(adIndex, lastVideo);
                    } else if (object instanceof KsNativeAd) {
                        lastAdIndex = adIndex + 1;
                        lastVideo = new Video((KsNativeAd) object);
                        videoList.add(adIndex, lastVideo);
                    }
                }
            }

            // Moves the cursor to the current end, so the next page starts scanning where this one
            // stopped.
            lastAdIndex = videoList.size();

            // Posted on every pass while ads are enabled, even when no ad was inserted.
            EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.视频图片列表信息流.getCode()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public int getCurrentPageIndex() {
        return pageIndex;
    }

    /**
     * Returns the presenter's own list, not a copy, so changes made through it affect later
     * offsets.
     */
    public List<Video> getVideos() {
        return this.videoList;
    }

    /**
     * Must be called before doSearch. It does not reset pageIndex or the ad cursor; dropDown does
     * that.
     */
    public void setSearchParams(int columnsId, String keyword, int filterFlag, int sourceType, int sortType) {
        this.columnsId = columnsId;
        this.keyword = keyword;
        this.filterFlag = filterFlag;
        this.sourceType = sourceType;
        this.sortType = sortType;
    }

    /**
     * Starts over from the first page. Resetting lastAdIndex makes the first page scan for ad
     * slots from index 0 again.
     */
    public void dropDown() {
        try {
            this.pageIndex = 1;
            this.lastAdIndex = 0;
            doSearch();
        } catch (Exception e) {
            LogUtils.logException("neil", TAG + " -> dropDown", e);
        }
    }

    /**
     * Changes only the keyword, so the next doSearch still uses the current pageIndex.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Called for each first page that succeeds and for each stream error. The event path is set on
     * the shared reporter before the event is built.
     */
    private void saveSearchLog(boolean hasResult) {
        LogUtils.logLocated("neil", TAG + " -> saveSearchLog : PcolumnsId : " + this.columnsId + " hasResult : " + hasResult);

        // Only the live and static tabs get their own event paths; the mixed tab and any other
        // value use the plain search path.
        if (this.columnsId == EnumTabType.动态壁纸.getCode()) {
            LogReporter.getInstance().setEvPath("ev.wp_search.live");
        } else if (this.columnsId == EnumTabType.静态壁纸.getCode()) {
            LogReporter.getInstance().setEvPath("ev.wp_search.static");
        } else {
            LogReporter.getInstance().setEvPath("search");
        }

        // filterFlag is sent as the keyword id and also marks the search as hot when it is above
        // zero. sortType is sent as the search source and sourceType as the hot position.
        new LogReporter.LogEventBuilder(LogReporter.getInstance())
                .withSource(EnumTabType.搜索.getCode())
                .withPcolumnsId(this.columnsId)
                .appendEvPath("do_search")
                .withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                .withKeyword(this.keyword)
                .withKeywordId(filterFlag)
                .withSearchFrom(sortType)
                .withHasResult(hasResult)
                .withHot(filterFlag > 0)
                .withHotPosition(this.sourceType)
                .withUrlType("save_search_log")
                .report();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so subscribers built later would get a null handler.
        this.mErrorHandler = null;
    }
}
