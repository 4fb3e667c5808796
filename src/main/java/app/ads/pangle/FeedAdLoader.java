/*
 * Requests a batch of feed ads through TTAdSdk and hands the returned list to an AdListener as an
 * AdPreloadBatch. loadAd stores the activity and code id, builds a slot for three ads, and creates
 * a new TTAdNative from the activity for every request, with this object as FeedAdListener. The
 * SDK answers through onError or onFeedAdLoad, both reporting with the codeId from the latest
 * loadAd. On success only onAdLoaded is sent, not onAdReady.
 */
package app.ads.pangle;

import android.app.Activity;

import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

import app.ad.FeedAdManager;
import adlistener.AdListener;
import adloader.FeedAdLoaderBase;
import admodel.AdConfig;
import admodel.AdPreloadBatch;
import common.StringHelper;
import app.util.LogUtils;

public class FeedAdLoader extends FeedAdLoaderBase<AdPreloadBatch> implements TTAdNative.FeedAdListener {

    protected static final String TAG = "FeedAdLoader";

    private final String adTypeName = EnumAdType.穿山甲.name();

    private AdSlot adSlot;

    @Override
    public void release() {
        super.release();
        // Only the slot is held between calls, because each load creates its own TTAdNative.
        adSlot = null;
    }

    @Override
    public void init(AdListener<AdPreloadBatch> listener) {
        super.init(listener);
    }

    public void loadAd(Activity activity, AdConfig config) {
        try {
            if (destroyed) {
                return;
            }
            // A null config or empty code id returns with no listener call at all.
            if (config == null || !StringHelper.isNotEmpty(config.getCodeId())) {
                return;
            }

            LogUtils.logLocated(FeedAdManager.TAG, TAG + " -> 开始加载穿山甲信息流广告，广告位代码：" + config.getCodeId());

            this.activity = activity;
            codeId = config.getCodeId();

            // The count is fixed at 3, whatever config.getAdCount() holds, and no size or
            // orientation is set.
            adSlot = new AdSlot.Builder().setCodeId(codeId).setAdCount(3).build();

            TTAdSdk.getAdManager().createAdNative(this.activity).loadFeedAd(adSlot, this);//请求广告

            if (null != listener) {
                listener.onAdLoadStart(adTypeName);
            }
        } catch (Throwable e) {
            // Any Throwable from building or sending the request is printed and reported to the
            // listener as -10002.
            e.printStackTrace();
            if (null != listener) {
                listener.onAdError(adTypeName, codeId, -10002, "广告初始化失败");
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (destroyed) {
            return;
        }

        LogUtils.logLocated(FeedAdManager.TAG, TAG + " -> onError -> 穿山甲信息流广告");

        if (null != listener) {
            listener.onAdError(adTypeName, codeId, code, message);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {

        LogUtils.logLocated(FeedAdManager.TAG, TAG + " -> onFeedAdLoad -> 穿山甲信息流广告");

        // A null or empty list becomes error -10001 for the stored codeId.
        if (null == ads || ads.isEmpty()) {
            if (null != listener) {
                listener.onAdError(adTypeName, codeId, -10001, "未请求到广告");
            }
            return;
        }
        if (null != listener) {
            // The ad list fills the batch's third position and the other positions are null; the
            // listener gets onAdLoaded only.
            AdPreloadBatch batch = new AdPreloadBatch(EnumAdType.穿山甲.getCode(), null, ads, null);
            listener.onAdLoaded(adTypeName, codeId, batch);
        }
    }
}
