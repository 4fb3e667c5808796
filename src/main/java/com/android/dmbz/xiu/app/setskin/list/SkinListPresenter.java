/*
 * Loads the skin list page by page and mixes native feed ads into it. requestVideos asks the model
 * for one page of 20. On success it starts a fresh list with a placeholder head item on page 1,
 * appends the page and lets insertAdVideos place ads, then tells the view which range was added
 * and whether more exists. pageIndex and adPosition are shared between these steps: dropDown
 * resets both to start over, and each successful page advances them. columnsId and tabType should
 * be set before the first request, as they go into every query.
 */
package com.android.dmbz.xiu.app.setskin.list;

import app.ads.AdConfigManager;
import app.ads.NativeAdCache;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jess.arms.mvp.BasePresenter;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import event.AdShowEvent;

import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

import setskin.SkinListService;
import setskin.SkinListView;

import app.core.ResultErrorSubscriber;

import app.util.LogUtils;
import app.util.PrefsStore;

public class SkinListPresenter extends BasePresenter<SkinListService, SkinListView> {
    RxErrorHandler errorHandler;
    /**
     * Time of the last accepted dropDown, used by its 300 ms guard.
     */
    long lastRefreshTime;

    private int columnsId;
    private int tabType;
    private int pageIndex = 1;//首页 从1开始
    private List<Video> videos = new ArrayList<>();

    /**
     * Index in videos from which the next ad scan starts; it is set to the list size after each
     * scan, so later pages only look at new items.
     */
    private int adPosition = 0;
    private Video currentAd;

    public SkinListPresenter(SkinListService model, SkinListView rootView) {
        super(model, rootView);
    }

    /**
     * Matches the Consumer<Disposable> shape so it can be passed to doOnSubscribe; hideLoading
     * likewise fits doFinally's Action.
     */
    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void hideLoading() throws Exception {
    }

    public void dropDown() {
        try {
            long curr = System.currentTimeMillis();
            // Pulls arriving within 300 ms of the last accepted one are dropped.
            if (curr - lastRefreshTime < 300) {
                return;
            }
            lastRefreshTime = curr;
            pageIndex = 1;
            adPosition = 0;

            requestVideos();
        } catch (Exception e) {
            LogUtils.logException("kai", TAG + " -> dropDown", e);
        }
    }

    public void insertAdVideos() {
        try {
            if (AdConfigManager.getInstance().isVideoImageListFeedEnabled()) {
                int adShowFrequence = PrefsStore.getInstance().getIntOrDefault("list_ad_show_frequence_" + EnumAdShowType.视频图片列表信息流, 5);
                // A stored 0 falls back to the default, which also keeps the modulo below from
                // dividing by zero.
                if (adShowFrequence == 0) {
                    adShowFrequence = 5;
                }
                int adShowPosition = PrefsStore.getInstance().getIntOrDefault("list_ad_show_position_" + EnumAdShowType.视频图片列表信息流, 4);
                if (adShowPosition == 0) {
                    adShowPosition = 4;
                }
                // An ad goes at the configured first position, then after every adShowFrequence items
                for (int i = adPosition; i <= videos.size(); i++) {
                    // With the defaults 5 and 4, index 3 gets an ad, then every index where i+1-4
                    // is a multiple of 5: 8, 13, 18. Index 0 is skipped so the head placeholder
                    // stays first, and i may equal the size, which appends at the end.
                    if (i > 0) {
                        if (i != (adShowPosition - 1)) {
                            if ((i + 1) <= adShowPosition || (i + 1 - adShowPosition) % adShowFrequence != 0) {
                                continue;
                            }
                        }
                        // If the cache yields none of the three ad types, the slot is left empty
                        // and the scan moves on.
                        Object object = NativeAdCache.getInstance().getNativeFeedAd();
                        if (object instanceof TTFeedAd) {
                            adPosition = (i + 1);
                            currentAd = new Video((TTFeedAd) object);
                            videos.add(i, currentAd);
                        } else if (object instanceof NativeUnifiedADData) {
                            adPosition = (i + 1);
                            currentAd = new Video(((NativeUnifiedADData) object));
                            videos.add(i, currentAd);
                        } else if (object instanceof KsNativeAd) {
                            adPosition = (i + 1);
                            currentAd = new Video(((KsNativeAd) object));
                            videos.add(i, currentAd);
                        }
                    }
                }
                adPosition = videos.size();

                // The event is posted whenever the feature is on, even if no ad was inserted.
                AdShowEvent event = new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.视频图片列表信息流.getCode());
                EventBus.getDefault().post(event);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void requestVideos() {
        QueryHomeEnterListReq req = new QueryHomeEnterListReq(pageIndex, 20, columnsId
                , tabType );
        this.mModel.queryHomeEnterList(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(SkinListPresenter::showLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(SkinListPresenter::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp s) {
                        super.onNext(s);

                        if (mRootView == null) {
                            return;
                        }

                        // A false flag or an empty page goes down the error path, so the view's
                        // onError also handles running out of data.
                        if (!s.isFlag() || s.getData() == null || s.getData().isEmpty()) {
                            this.onError(new Throwable());
                            return;
                        }

                        if (pageIndex == 1) {
                            // Page 1 builds a new list rather than clearing the old one, so the
                            // list the view got earlier is left unchanged.
                            videos = new ArrayList<>();
                            // Placeholder head item; its id depends on the tab type
                            Video footEmptyIdEntity;
                            if(tabType == 2){
                                footEmptyIdEntity = new Video(-2222, "", "", "", "", 0, EnumTabType.壁纸.getValue());
                            }else{
                                footEmptyIdEntity = new Video(-1111, "", "", "", "", 0, EnumTabType.壁纸.getValue());
                            }
                            videos.add(footEmptyIdEntity);
                        }

                        // Ads added by insertAdVideos are counted in the range because insertTo is
                        // read after it; on page 1 the placeholder sits before insertFrom and is
                        // outside the range.
                        int insertFrom = videos.size();
                        videos.addAll(s.getData());

                        insertAdVideos();

                        int insertTo = videos.size();

                        mRootView.showVideos(pageIndex, videos, insertFrom, insertTo - insertFrom);
                        mRootView.hasMore(s.has_more());

                        // pageIndex advances only when the server reports more, so a later
                        // requestVideos without more fetches the same page again.
                        if (s.has_more()) {
                            pageIndex++;
                            LogUtils.logLocated("kai", TAG + " -> doQueryCategoryVideos -> columnsId: " + columnsId + ", currPageIndex: " + pageIndex + ", pageSize: " + 20);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.onError(t);
                        }
                    }
                });
    }

    public void setColumnsId(int columnsId) {
        this.columnsId = columnsId;
    }
    public void setTabType(int tabType){
        this.tabType = tabType;
    }
}
