/*
 * Loads a paged video list, either by tag or by wallpaper column depending on the tab type set
 * through setQueryParams, and mixes native feed ads into it. dropDown resets paging and starts the
 * first request. Each successful page is appended to the shared videos list, and fillWithAdList
 * inserts ads into the new part. The view then gets the list and the range that changed.
 * currPageIndex and lastAdIndex carry state between pages, so later loads continue where the
 * previous one stopped, and errorHandler must be injected before any query because each
 * subscription captures it.
 */
package com.android.dmbz.xiu.app.category.list;

import app.ads.AdConfigManager;
import app.ads.NativeAdCache;
import app.core.ResultErrorSubscriber;
import app.util.LogUtils;
import app.util.PrefsStore;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.QueryVideoByTagReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jess.arms.mvp.BasePresenter;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import contract.CategorySource;
import contract.ICategoryModel;

import event.AdShowEvent;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

public class CategoryPresenter extends BasePresenter<ICategoryModel, CategorySource> {
    /**
     * Set from outside by CategoryPresenterMembersInjector, hence package-private; onDestroy
     * clears it, so a query started after that subscribes with a null handler.
     */
    RxErrorHandler errorHandler;

    // 当前需要请求的页码
    private int currPageIndex = 1;

    private List<Category> categories = new ArrayList<>();
    /**
     * The list handed to the view. Page 1 replaces it with a new ArrayList and later pages add to
     * the same object; getVideoList returns the current reference.
     */
    private List<Video> videos = new ArrayList<>();
    // 上次插入广告后的位置
    private int lastAdIndex;
    private Video currentAdVideo;
    /**
     * Query parameters from setQueryParams: tabType picks the request in dropDown, tagName and
     * tagId feed the tag query, and columnsId and typeId feed the wallpaper query.
     */
    private int tabType;
    private int columnsId;
    private int typeId;
    private int tagId;
    private String tagName;

    public CategoryPresenter(ICategoryModel model, CategorySource rootView) {
        super(model, rootView);
    }

    public int getPageIndex() {
        return currPageIndex;
    }

    public int getTabType() {
        return tabType;
    }

    public List<Video> getVideoList() {
        return videos;
    }

    public void setQueryParams(int tabType, int columnsId, int typeId, int tagId, String tagName) {
        this.tabType = tabType;
        this.columnsId = columnsId;
        this.typeId = typeId;
        this.tagId = tagId;
        this.tagName = tagName;
    }

    /**
     * Restarts from page 1. Both counters are reset before the request is built, because the
     * request body reads currPageIndex, and the ad scan starts from index 0 again. Any tab type
     * other than the 同分类 one goes to the wallpaper query.
     */
    public void dropDown() {
        currPageIndex = 1;
        lastAdIndex = 0;
        if (tabType == EnumTabType.同分类.getType()) {
            queryCategoryVideos();
        } else {
            queryWallpaperVideos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /*****************************************************************************************************
     *
     * 分类
     ******************************************************************************************************/

    private static void startLoading(Disposable disposable) throws Exception {
    }

    private static void stopLoading() throws Exception {
    }

    public void queryCategoryVideos() {
        // Page size is fixed at 20 and the page number is currPageIndex as it is now; it only
        // advances in onNext, so two calls without a response in between request the same page
        // twice.
        QueryVideoByTagReq queryCateBody = new QueryVideoByTagReq(currPageIndex, 20, tagName, null, null, tagId);
        // The request runs on the IO scheduler and results arrive on the main thread;
        // bindToLifecycle disposes the subscription when the view's lifecycle ends.
        mModel.queryVideosByTag(queryCateBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> startLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> stopLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp queryVideoResp) {
                        super.onNext(queryVideoResp);
                        // If the view has been detached, the result is dropped and the page
                        // counter does not advance.
                        if (mRootView == null) {
                            return;
                        }
                        // A failed flag, null data or an empty page all go to showMessage without
                        // touching videos or currPageIndex, so a refresh that returns nothing
                        // leaves the old list on screen.
                        if (queryVideoResp.isFlag() && queryVideoResp.getData() != null && !queryVideoResp.getData().isEmpty()) {
                            // 分页问题，如果currPageIndex == 1，说明是首页，需要清空一下之前的数据
                            if (currPageIndex == 1) {
                                videos = new ArrayList<>();
                            }
                            // oldSize is read after any page-1 reset, so on page 1 it is 0. The
                            // count passed to the view includes inserted ads: for example, 20
                            // items plus 5 ads gives 25.
                            int oldSize = videos.size();
                            videos.addAll(queryVideoResp.getData());
                            fillWithAdList();
                            int newSize = videos.size();
                            // 通知刷新列表
                            mRootView.onVideosLoaded(currPageIndex, videos, oldSize, newSize - oldSize);
                            mRootView.hasMore(queryVideoResp.has_more());
                            // The page number advances only when the server reports more data, so
                            // loading again after the last page requests that same page.
                            if (queryVideoResp.has_more()) {
                                // 还有更多数据，页码+1
                                currPageIndex++;
                                LogUtils.logLocated("dev", TAG + " -> doQueryCategoryVideos -> columnsId: " + columnsId + ", currPageIndex: " + currPageIndex + ", pageSize: 20");
                            }
                        } else {
                            mRootView.showMessage(queryVideoResp.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view hears of the failure only while it is attached; currPageIndex
                        // is unchanged, so the next load retries the same page.
                        super.onError(e);
                        if (mRootView != null) {
                            mRootView.onError(e);
                        }
                    }
                });
    }

    /*****************************************************************************************************
     *
     * 壁纸
     ******************************************************************************************************/

    private static void startWallpaperLoading(Disposable disposable) throws Exception {
    }

    private static void stopWallpaperLoading() throws Exception {
    }

    public void queryWallpaperVideos() {
        // Same paging, ad filling and view updates as queryCategoryVideos, but the request is
        // built from columnsId and typeId with page size 20.
        QueryWallpaperPageReq queryBody = new QueryWallpaperPageReq(currPageIndex, 20, columnsId, typeId, 1);
        mModel.queryWallpaperPage(queryBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> startWallpaperLoading(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> stopWallpaperLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp queryVideoResp) {
                        super.onNext(queryVideoResp);
                        if (mRootView == null) {
                            return;
                        }
                        // As in the tag query, only a successful, non-empty page changes the list
                        // or the page counter.
                        if (queryVideoResp.isFlag() && queryVideoResp.getData() != null && !queryVideoResp.getData().isEmpty()) {
                            // 分页问题，如果currPageIndex == 1，说明是首页，需要清空一下之前的数据
                            if (currPageIndex == 1) {
                                videos = new ArrayList<>();
                            }
                            int oldSize = videos.size();
                            videos.addAll(queryVideoResp.getData());
                            fillWithAdList();
                            int newSize = videos.size();
                            // 通知刷新列表
                            mRootView.onVideosLoaded(currPageIndex, videos, oldSize, newSize - oldSize);
                            mRootView.hasMore(queryVideoResp.has_more());
                            if (queryVideoResp.has_more()) {
                                // 还有更多数据，页码+1
                                currPageIndex++;
                                LogUtils.logLocated("dev", TAG + " -> doQueryCategoryVideos -> columnsId: " + columnsId + ", currPageIndex: " + currPageIndex + ", pageSize: 20");
                            }
                        } else {
                            mRootView.showMessage(queryVideoResp.getMsg());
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
                    }
                });
    }

    /**
     * 填充多条广告数据
     */
    public void fillWithAdList() {
        // Any failure is only printed. Ads inserted before the failure stay in the list, and the
        // caller still reports the new size.
        try {
            LogUtils.logLocated("dev", " -> fillWithAdList");
            // With list feed ads turned off, the list is left as is and lastAdIndex does not move.
            if (!AdConfigManager.getInstance().isVideoImageListFeedEnabled()) {
                return;
            }
            // 列表页信息流广告展示间隔，未配置时为 5
            int frequence = PrefsStore.getInstance().getIntOrDefault("list_ad_show_frequence_" + EnumAdShowType.视频图片列表信息流, 5);
            // A stored 0 would make the modulo below divide by zero, so it falls back to the
            // default of 5.
            if (frequence == 0) {
                frequence = 5;
            }
            LogUtils.logLocated("dev", " -> fillWithAdList mLastAdIndex : " + lastAdIndex);
            // 循环插入信息流广告
            for (int sumIndex = lastAdIndex; sumIndex <= videos.size(); sumIndex++) {
                // Index 0 is never an ad slot.
                if (sumIndex <= 0) {
                    continue;
                }
                // Index 3 qualifies whenever the scan covers it. Other slots are those whose
                // 1-based position is a multiple of frequence and greater than frequence, so with
                // 5 that is 9, 14 and 19, but not 4.
                if (sumIndex == 3 || ((sumIndex + 1) > frequence && (sumIndex + 1) % frequence == 0)) {
                    // 取出广告，并添加
                    Object ad = NativeAdCache.getInstance().getNativeFeedAd();
                    // 头条信息流广告
                    if (ad instanceof TTFeedAd) {
                        lastAdIndex = sumIndex + 1;
                        currentAdVideo = new Video((TTFeedAd) ad);
                        LogUtils.logLocated("dev", " -> fillWithAdList add : " + sumIndex);
                        videos.add(sumIndex, currentAdVideo);
                    } else if (ad instanceof NativeUnifiedADData) {
                        // 优量汇信息流广告
                        lastAdIndex = sumIndex + 1;
                        currentAdVideo = new Video((NativeUnifiedADData) ad);
                        LogUtils.logLocated("dev", " -> fillWithAdList add : " + sumIndex);
                        videos.add(sumIndex, currentAdVideo);
                    } else if (ad instanceof KsNativeAd) {
                        // 快手信息流广告
                        lastAdIndex = sumIndex + 1;
                        currentAdVideo = new Video((KsNativeAd) ad);
                        LogUtils.logLocated("dev", " -> fillWithAdList add : " + sumIndex);
                        videos.add(sumIndex, currentAdVideo);
                    }
                }
            }
            // The final value is the list size, overriding the per-insert values. The next page's
            // scan starts at the end of this list, so ads are placed only among newly loaded items
            // and never shift items already shown.
            lastAdIndex = videos.size();
            LogUtils.logLocated("dev", TAG + " -> post 列表页信息流");
            // Posted after every fill that gets this far, whether or not an ad was inserted,
            // tagged with MainActivity's simple name and the list feed ad code.
            EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.视频图片列表信息流.getCode()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
