/*
 * Loads videos page by page, keeps the growing list, and mixes feed ads into it before handing it
 * to the view. pageIndex, adInsertIndex and videos are shared state. dropDown resets the first two
 * and reloads; a first-page reply replaces the list and later replies append to it. pageIndex
 * advances only when the server reports more. insertAds resumes scanning at adInsertIndex so ads
 * already placed are not counted again. The view also reads getVideos and getPageIndex when it
 * opens the player.
 */
package com.android.dmbz.xiu.app.wallpaper.create;

import app.ads.AdConfigManager;
import app.ads.NativeAdCache;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jess.arms.mvp.BasePresenter;

import homecreate.HomeCreateModelInterface;
import homecreate.HomeCreateView;

import event.AdShowEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

import com.jess.arms.utils.RxLifecycleUtils;

import app.core.ResultErrorSubscriber;

import app.util.LogUtils;
import app.util.PrefsStore;

public class HomeCreatePresenter extends BasePresenter<HomeCreateModelInterface, HomeCreateView> {

    /**
     * Assigned by HomeCreatePresenter_MembersInjector; each request passes it to
     * ResultErrorSubscriber.
     */
    RxErrorHandler errorHandler;
    /**
     * Stays null until the first page succeeds, so getVideos can return null.
     */
    private List<Video> videos;

    private int pageIndex = 1;
    /**
     * List index where insertAds resumes scanning; dropDown resets it to 0.
     */
    private int adInsertIndex;

    private Video lastAdVideo;

    public HomeCreatePresenter(HomeCreateModelInterface model, HomeCreateView view) {
        super(model, view);
    }

    public void dropDown() {
        pageIndex = 1;
        adInsertIndex = 0;
        requestProductionList();
    }

    public void requestProductionList() {
        LogUtils.logLocated("neil", TAG + "-> doQueryUserProductionList");
        // Requests page pageIndex with 20 items. The call runs on the io scheduler and replies on
        // the main thread, and the subscription is tied to the view's lifecycle.
        mModel.queryVideos(new BaseQueryReq(pageIndex, 20))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(HomeCreatePresenter::onRequestStart)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(HomeCreatePresenter::onRequestFinally)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp resp) {
                        super.onNext(resp);
                        if (mRootView == null) return;
                        // A failed flag, null data or empty data goes to onError. On the first page
                        // that hides the list and shows the empty state.
                        if (!resp.isFlag() || null == resp.getData() || resp.getData().isEmpty()) {
                            // A successful but empty page after the first means the end was
                            // reached, so only hasMore(false) is reported.
                            if (pageIndex > 1 && resp.isFlag() && null != resp.getData()) {
                                mRootView.hasMore(false);
                                return;
                            }
                            // onError is called directly, so its own branch decides whether to
                            // keep the list or show the empty state.
                            onError(new Throwable());
                            return;
                        }

                        if (pageIndex == 1) {
                            videos = new ArrayList<>();
                        }

                        //  新增数据的开始索引
                        int startIndex = videos.size();
                        // Example: a first page of 20 with the default ad settings gives
                        // startIndex 0 and, if every ad slot gets an ad, addCount 25, because the
                        // count is taken after insertAds.
                        videos.addAll(resp.getData());
                        insertAds();
                        // 新增数据的个数
                        int addCount = videos.size() - startIndex;
                        mRootView.showVideoList(videos, startIndex, addCount);
                        mRootView.hasMore(resp.has_more());
                        if (resp.has_more()) {
                            // Without more data the index stays the same, so another request would
                            // fetch the same page.
                            pageIndex++;
                            LogUtils.logLocated("neil", HomeCreatePresenter.this.TAG + " -> doQueryUserProductionList ->  currPageIndex: " + pageIndex + ", pageSize: " + 20);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView == null) return;
                        // Videos from earlier pages stay on screen; only the load-more indicator
                        // stops, and the same page can be requested again.
                        if (pageIndex > 1 && videos != null && !videos.isEmpty()) {
                            mRootView.hasMore(true);
                            return;
                        }
                        mRootView.showEmptyState();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    private static void onRequestStart(Disposable disposable) throws Exception {
    }

    private static void onRequestFinally() throws Exception {
    }

    /**
     * 插入广告
     */
    public void insertAds() {
        try {

            // 未开启信息流广告不处理
            if (!AdConfigManager.getInstance().isVideoImageListFeedEnabled()) return;

            // Frequency and position come from stored settings, with defaults of 5 and 4. A stored
            // 0 also falls back to the default, which keeps the modulo below from dividing by
            // zero.
            int adFrequency = PrefsStore.getInstance().getIntOrDefault("list_ad_show_frequence_" + EnumAdShowType.视频图片列表信息流, 5);
            if (adFrequency == 0) adFrequency = 5;
            int adPosition = PrefsStore.getInstance().getIntOrDefault("list_ad_show_position_" + EnumAdShowType.视频图片列表信息流, 4);
            if (adPosition == 0) adPosition = 4;

            // 根据广告频次和广告位添加信息流广告
            for (int i = adInsertIndex; i <= videos.size(); i++) {
                //  首位不放广告
                if (i <= 0) continue;
                Object feedAd = null;
                // With position 4 and frequency 5, slot 3 gets the first ad and then every slot
                // where i+1-4 is a multiple of 5, that is 8, 13, 18 and 23. Indexes count earlier
                // ads, and the loop bound re-reads the size, so 20 videos become 25 entries.
                if (i != (adPosition - 1)) {
                    if (i + 1 <= adPosition || (i + 1 - adPosition) % adFrequency != 0) continue;
                }

                feedAd = NativeAdCache.getInstance().getNativeFeedAd();
                // If the cache returns nothing or another ad type, this slot gets no ad and the
                // loop moves on to later slots.
                if (feedAd instanceof TTFeedAd) {
                    adInsertIndex = i + 1;
                    TTFeedAd ad = (TTFeedAd) feedAd;
                    Video adVideo = new Video(ad);
                    lastAdVideo = adVideo;
                    videos.add(i, adVideo);
                }
            }
            // The next call starts past everything now in the list, so a following page keeps the
            // same spacing: after 25 entries the next ad slot is 28.
            adInsertIndex = videos.size();
            // The event is posted whenever the feed is enabled and the scan finishes, whether or
            // not an ad was inserted.
            EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.视频图片列表信息流.getTypeCode()));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler reference when the presenter is destroyed.
        this.errorHandler = null;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
