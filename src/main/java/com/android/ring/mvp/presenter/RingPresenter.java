/*
 * Pages through ring items for one column, can show a cached first page before the network result,
 * and mixes native feed ads into the list. init must be called before any load. dropDown resets
 * paging and ad bookkeeping, then picks the cached path or the direct network path. Both paths
 * append into the shared items list, call fillWithAdList to insert ads and renumber, then hand the
 * whole list to the view; page advances only when the server reports more. showBanners reads the
 * index response that AppDelegate stores under data_index_list.
 */
package com.android.ring.mvp.presenter;

import android.text.TextUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.ring.entity.RingItem;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jess.arms.mvp.BasePresenter;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.galmevio.client.access.model.resp.QueryIndexListRingResp;
import com.galmevio.client.access.model.resp.QueryIndexRingListRingResp;

import app.ads.AdConfigManager;
import app.ads.NativeAdCache;
import app.bridge.ContextBridge;
import app.global.AppDelegate;
import app.task.AsyncWorker;
import app.util.LogUtils;
import app.util.ThreadUtils;

import app.cache.IndexCache;
import biz.BizInterface;
import helper.RingHelper;
import event.AdShowEvent;
import common.ToastUtils;
import contract.RingContractModel;
import contract.RingView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * 铃声 列表 逻辑
 */
public class RingPresenter extends BasePresenter<RingContractModel, RingView> {

    RxErrorHandler rxErrorHandler;


    private BizInterface repository;
    private int columnId;
    private boolean useIndexList;
    /**
     * The next page to request, starting at 1.
     */
    private int page = 1;
    private List<RingItem> items = new ArrayList<>();
    /**
     * adCursor is the first index fillWithAdList examines on its next run, so earlier positions
     * are not filled again. adCount counts the ads inserted since the last reset and is subtracted
     * from the index in the spacing test.
     */
    private int adCursor;
    private int adCount = 0;


    public RingPresenter(RingContractModel model, RingView rootView) {
        super(model, rootView);
    }
    public void init(int columnId, final boolean useIndexList) {
        this.repository = ContextBridge.getManager(GlobalApp.getAppContext());
        this.columnId = columnId;
        this.useIndexList = useIndexList;
    }
    /**
     * Resets to page 1 and clears the ad bookkeeping before reloading. With useIndexList, the
     * cached list is shown first, and loadIndexRingList then chains into loadRingList.
     */
    public void dropDown() {
        page = 1;
        adCursor = 0;
        adCount = 0;
        if(useIndexList) {
            loadIndexRingList();
        } else {
            loadRingList();
        }
    }


    public void loadRingList() {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryIndexRingListRingResp result = null;
            @Override
            public void doInBackground() {
                // Requests a page of 20 items, using the page value current when the background
                // step runs.
                this.result = repository.queryIndexRingList(String.valueOf(columnId), page, 20);
            }
            @Override
            public void onError(Exception exception) {
                if (mRootView != null) {
                    mRootView.showError(page, exception);
                }
                // The toast goes out whether or not a view is attached, scheduled through
                // ThreadUtils.postDelayed with no delay.
                ThreadUtils.postDelayed(() -> showToastError(exception), 0);
            }
            private void showToastError(Exception exception) {
                ToastUtils.showToast(exception.getMessage());
            }
            @Override
            public void onComplete() {
                if (mRootView != null) {
                    if (result.isFlag() && result.getList() != null && result.getList().size() > 0) {
                        // Page 1 replaces the list and restarts ad placement, so a refresh does
                        // not stack onto old items; later pages append.
                        if(1 == page) {
                            items = new ArrayList<>();
                            adCursor = 0;
                            adCount = 0;
                        }
                        items.addAll(result.getList());
                        fillWithAdList();
                        mRootView.showItems(page, items);
                        mRootView.hasMore(result.has_more());
                        // 如果是第一页且使用首页缓存接口，则缓存结果
                        if(1==page && useIndexList) {
                            IndexCache.getInstance().saveIndexRingList(result);
                        }
                        // page grows only while more remain, so after the last page a further call
                        // requests the same page number again.
                        if(result.has_more()) {
                            page ++;
                        }
                    } else {
                        // A response that is unflagged or has a null or empty list reports an
                        // error for this page with a null exception.
                        mRootView.showError(page, null);
                    }
                } else {
                    // With no view attached, a non-empty server message is toasted together with
                    // the response code and the column id.
                    if(!TextUtils.isEmpty(result.getMsg())) {
                        ToastUtils.showToast(result.getMsg()+result.getCode()+","+columnId+",https://ring-api.example:4432");
                    }
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
    }


    /**
     * Shows the cached first page from IndexCache, then always continues into loadRingList,
     * whether the cache read succeeds, finds nothing, or fails. A failure or a missing cache first
     * posts RingHelper's stop event.
     */
    public void loadIndexRingList() {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryIndexRingListRingResp result = null;
            @Override
            public void doInBackground() {
                this.result = IndexCache.getInstance().getIndexRingList();
            }
            @Override
            public void onError(Exception exception) {
                RingHelper.postStopEvent(GlobalApp.getAppContext());
                // 失败后继续加载正常流程
                loadRingList();
            }
            @Override
            public void onComplete() {
                if (result != null && result.isFlag() && result.getList() != null) {
                    // Unlike loadRingList, page 1 here resets only the list; the ad counters rely
                    // on dropDown having reset them.
                    if(1 == page) {
                        items = new ArrayList<>();
                    }
                    items.addAll(result.getList());
                    fillWithAdList();
                    if (mRootView != null) {
                        mRootView.showItems(page, items);
                        mRootView.hasMore(result.has_more());
                    }
                    // Trace: if the cache says more remain, page becomes 2, and the following
                    // loadRingList appends page 2 after the cached items. Otherwise page stays 1,
                    // and network page 1 replaces the cached list.
                    if(result.has_more()) {
                        page ++;
                    }
                    loadRingList();
                } else {
                    RingHelper.postStopEvent(GlobalApp.getAppContext());

                    // 失败后继续加载正常流程
                    loadRingList();
                }
            }
        });
    }

    /**
     * 填充广告
     */
    public void fillWithAdList() {
        // When ring-list feed ads are disabled, this returns before inserting, renumbering or
        // posting the ad event.
        if (!AdConfigManager.getInstance().isRingListFeedEnabled()) return;
        // rate is the ad spacing that AdConfigManager returns for a key built from the ring-list
        // feed ad type.
        int rate = AdConfigManager.getInstance().getAdRateOrDefault("list_ad_show_frequence_"+EnumAdShowType.铃声列表信息流.getType());
        for (int i = adCursor; i < items.size(); i++) {
            // Because && binds tighter than ||, index 2 qualifies on its own whenever the scan
            // reaches it. Any other index qualifies when it differs from adCursor, is at least
            // rate - 1, and its value minus adCount is a multiple of rate. The loop bound rereads
            // items.size(), so inserted ads lengthen the scan. Trace with rate 5, 20 items, an ad
            // available each time and counters reset: ads go to 2, 6, 12 and 18, leaving 24 items.
            if (i != adCursor && i >= rate - 1 && (i - adCount) % rate == 0 || i == 2) {
                Object ringFeedAd = NativeAdCache.getInstance().getRingFeedAd();
                // When the cache has no ad, the position is skipped and adCursor and adCount stay
                // as they were, so the next index is tested with the same offset.
                if (ringFeedAd != null) {
                    if (ringFeedAd instanceof TTFeedAd) {
                        items.add(i, new RingItem(String.valueOf(i), (TTFeedAd) ringFeedAd));
                    } else if (ringFeedAd instanceof NativeUnifiedADData){
                        items.add(i, new RingItem(String.valueOf(i), ((NativeUnifiedADData) ringFeedAd)));
                    }
                    adCursor = i + 1;
                    adCount++;
                }
            }
        }
        LogUtils.logLocated("dev", TAG + " -> fillWithAdList -> columnsId: " + columnId + ", adCount: "+adCount);
        // Renumbers every entry from 1 in list order, ads included.
        int index = 1;
        for (RingItem item : items) {
            item.setIndex(String.valueOf(index));
            index++;
        }
        // Posted whenever feed ads are enabled, even if no ad was inserted in this pass.
        EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), Integer.valueOf(EnumAdShowType.铃声列表信息流.getType())));
    }

    /**
     * Banners come only from a flagged QueryIndexListRingResp stored in AppDelegate. A missing or
     * unflagged entry, or no view, leaves the banners untouched.
     */
    public void showBanners() {
        QueryIndexListRingResp data = (QueryIndexListRingResp)AppDelegate.getInstance().getData("data_index_list");
        if(mRootView!=null) {
            if(data!=null) {
                if(data.isFlag()) {
                    mRootView.setBanners(data.getBanner_list());
                }
            }
        }
    }
}
