/*
 * Pages through a category's video list, inserts native feed ads into it at configured intervals,
 * and hands the growing list to the VideoView. requestVideoList asks for 20 items of the current
 * page on the IO scheduler and delivers the result on the main thread, bound to the view's
 * lifecycle. On a good response it replaces the list (page 1) or appends to it, then calls
 * fillWithAds, then reports the range of new items to the view. dropDown resets paging and ad
 * placement before requesting. When a request completes with the list still empty, onComplete
 * re-requests while retryCount is below 3.
 */
package com.android.dmbz.xiu.app.wallpaper.ldx;

import app.ads.AdConfigManager;
import app.ads.NativeAdCache;
import app.core.ResultErrorSubscriber;
import com.android.dmbz.xiu.app.main.MainActivity;
import app.util.LogUtils;
import app.util.PrefsStore;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.req.QueryTabVideoListReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import video.VideoDataSource;
import video.VideoView;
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

import org.simple.eventbus.EventBus;

import event.AdShowEvent;

public class VideoShowPresenter extends BasePresenter<VideoDataSource, VideoView> {

    /**
     * Next page to request. It starts at 1, moves forward only when a response reports has_more,
     * and is reset by dropDown.
     */
    private int page = 1;

    /**
     * Holds videos and inserted ad entries. Page 1 assigns a new list here, so a reference taken
     * earlier from getVideoList keeps the old contents.
     */
    private List<Video> videoList = new ArrayList<>();
    private int categoryId;
    /**
     * Index where fillWithAds starts scanning. After each fill it is set to the list size, so
     * items already scanned are not scanned again.
     */
    private int lastAdIndex;
    private Video currentAdVideo;
    /**
     * startIndex and newItemCount give the range passed to onSuccess. The count includes any ads
     * inserted into that batch.
     */
    private int startIndex;
    private int newItemCount;
    private int retryCount = 0;

    /**
     * Assigned by VideoShowPresenter_MembersInjector, passed to each ResultErrorSubscriber, and
     * cleared in onDestroy.
     */
    RxErrorHandler errorHandler;

    public VideoShowPresenter(VideoDataSource model, VideoView rootView) {
        super(model, rootView);
    }

    private static void onRequestStart(Disposable disposable) throws Exception {}

    private static void onRequestFinally() throws Exception {}

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCurrentPage() {
        return page;
    }

    /**
     * Refresh: page 1 makes onNext replace the list, and a zero lastAdIndex lets ad placement
     * start again from the top.
     */
    public void dropDown() {
        this.page = 1;
        this.lastAdIndex = 0;
        requestVideoList();
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }


    public void requestVideoList() {
        try {
            LogUtils.logLocated("devlog", " -> doQueryRecommend");
            // Arguments are page number, page size 20 and the category set through setCategoryId.
            QueryTabVideoListReq req = new QueryTabVideoListReq(page, 20, categoryId);
            mModel.fetchVideoList(req).subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> onRequestStart(disposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> onRequestFinally())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                        @Override
                        public void onNext(QueryVideoResp resp) {
                            super.onNext(resp);
                            if (mRootView != null) {
                                LogUtils.logLocated("devlog", " -> onNext : " + resp.getMsg());
                                if (resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                                    // The list is replaced only when a non-empty, flagged response
                                    // for page 1 arrives. Otherwise the old list stays until then.
                                    if (page == 1) {
                                        videoList = new ArrayList<>();
                                    }
                                    // Without has_more, page stays the same, so a later call
                                    // requests the same page again.
                                    if (resp.has_more()) {
                                        page++;
                                    }


                                    // Example: 20 items already shown and 20 arrive, so startIndex
                                    // is 20. If fillWithAds then adds 4 ads, size is 44 and
                                    // newItemCount is 24.
                                    startIndex = videoList.size();
                                    videoList.addAll(resp.getData());

                                    fillWithAds();

                                    newItemCount = videoList.size() - startIndex;
                                    mRootView.onSuccess(videoList, startIndex, newItemCount);
                                    mRootView.hasMore(resp.has_more());
                                } else {
                                    mRootView.showMessage(resp.getMsg());
                                }
                            }
                        }


                        @Override
                        public void onComplete() {
                            LogUtils.logLocated("devlog", " -> onComplete");
                            // Runs after each completed request. An empty or null list triggers
                            // another full request, as long as fewer than 3 retries have been
                            // made.
                            if ((videoList == null || videoList.isEmpty()) && retryCount < 3) {
                                retryCount++;
                                requestVideoList();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.logLocated("devlog", " -> onError : " + e.getMessage());
                            if (mRootView != null) {
                                mRootView.onError(e);
                            }
                        }

                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ads go at index position-1 and then at every frequence-th slot after it. With the defaults 5
     * and 4, the slots are 3, 8, 13, 18 and so on. Indexes count the ads already inserted, so each
     * ad is followed by four videos. The loop bound is re-read on every pass and uses <=, so an ad
     * can also be appended at the end.
     */
    public void fillWithAds() {
        try {
            LogUtils.logLocated("devlog", " -> fillWithAdList");
            if (AdConfigManager.getInstance().isVideoImageListFeedEnabled()) {
                int frequence = PrefsStore.getInstance().getIntOrDefault("list_ad_show_frequence_" + EnumAdShowType.视频图片列表信息流, 5);
                // A stored 0 falls back to 5. This also keeps the modulo below from dividing by
                // zero.
                if (frequence == 0) {
                    frequence = 5;
                }
                int position = PrefsStore.getInstance().getIntOrDefault("list_ad_show_position_" + EnumAdShowType.视频图片列表信息流, 4);
                if (position == 0) {
                    position = 4;
                }
                LogUtils.logLocated("devlog", " -> fillWithAdList mLastAdIndex : " + lastAdIndex);
                for (int i = lastAdIndex; i <= videoList.size(); i++) {
                    // Index 0 is never given an ad.
                    if (i > 0) {
                        if (i == position - 1 || ((i + 1) > position && ((i + 1) - position) % frequence == 0)) {
                            // When the cache returns none of the three SDK ad types, that slot is
                            // skipped and no entry is inserted.
                            Object item = NativeAdCache.getInstance().getNativeFeedAd();
                            if (item instanceof TTFeedAd) {
                                lastAdIndex = i + 1;
                                currentAdVideo = new Video((TTFeedAd) item);
                                LogUtils.logLocated("devlog", " -> fillWithAdList add : " + i);
                                videoList.add(i, currentAdVideo);
                            } else if (item instanceof NativeUnifiedADData) {
                                lastAdIndex = i + 1;
                                currentAdVideo = new Video((NativeUnifiedADData) item);
                                LogUtils.logLocated("devlog", " -> fillWithAdList add : " + i);
                                videoList.add(i, currentAdVideo);

                            } else if (item instanceof KsNativeAd) {
                                lastAdIndex = i + 1;
                                currentAdVideo = new Video((KsNativeAd) item);
                                LogUtils.logLocated("devlog", " -> fillWithAdList add : " + i);
                                videoList.add(i, currentAdVideo);
                            }
                        }
                    }
                }
                // Overrides the per-ad values set above. The next page's scan starts where this
                // batch ended.
                lastAdIndex = videoList.size();
                LogUtils.logLocated("devlog", TAG + " -> post 列表页信息流");
                // Posted after every fill while the feature is enabled, even when no ad was
                // inserted.
                EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.视频图片列表信息流.getValue()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
