/*
 * Requests immersive draw-feed ads through TTAdSdk and forwards the outcome to an AdListener. init
 * obtains the ad manager and a TTAdNative from the application context. loadAd then builds a
 * portrait AdSlot from the AdConfig, creating either object from the activity if it is still null,
 * and issues the request with this object as callback. The SDK answers through onError or
 * onDrawFeedAdLoad, and both report under adTypeName and the codeId stored by loadAd. Once
 * destroyed is set, new loads and callbacks are dropped; release clears the SDK references.
 */
package app.ads.pangle;

import android.app.Activity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.List;

import adlistener.AdListener;
import adloader.AdLoaderBase;
import admodel.AdConfig;
import admodel.AdPreloadResult;
import common.StringHelper;
import app.util.LogUtils;

public class DrawFeedAdLoader extends AdLoaderBase<AdPreloadResult> implements TTAdNative.DrawFeedAdListener {

    protected static final String TAG = "DrawFeedAdLoader";

    /**
     * The enum constant's name, sent as the first argument of every listener call.
     */
    private final String adTypeName = EnumAdType.穿山甲.name();

    private TTAdManager adManager;
    /**
     * 穿山甲廣告加載對象，未創建時在加載廣告時創建。
     */
    private TTAdNative ttAdNative;

    /**
     * TTAdSlot 廣告槽位，廣告類型，廣告數量，廣告尺寸等屬性的承載。
     */
    private AdSlot adSlot;

    @Override
    public void release() {
        super.release();
        // Nulling these after super.release makes the next loadAd rebuild the manager and native
        // object lazily.
        ttAdNative = null;
        adSlot = null;
        adManager = null;
    }

    @Override
    public void init(AdListener<AdPreloadResult> listener) {
        super.init(listener);

        // A failure here is only printed; ttAdNative stays null and loadAd creates it from the
        // activity instead.
        try {
            adManager = TTAdSdk.getAdManager();
            ttAdNative = adManager.createAdNative(GlobalApp.getAppContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadAd(Activity activity, AdConfig config) {
        try {
            if (destroyed) {
                return;
            }
            // A null config or empty code id returns silently, so the listener hears neither a
            // start nor an error.
            if (config == null || !StringHelper.isNotEmpty(config.getCodeId())) {
                return;
            }

            LogUtils.logLocated("AdDraw", TAG + " -> 开始加载穿山甲沉浸视频广告，广告位代码：" + config.getCodeId());

            this.activity = activity;
            codeId = config.getCodeId();

            // Portrait orientation (1), config.getAdCount() ads, and the inherited imageWidth by
            // imageHeight as the accepted image size.
            adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(imageWidth, imageHeight)
                    .setOrientation(1).setAdCount(config.getAdCount()).build();//竖屏

            if (adManager == null) {
                adManager = TTAdSdk.getAdManager();
            }
            if (ttAdNative == null) {
                ttAdNative = adManager.createAdNative(activity);
            }

            // onAdLoadStart is sent only after loadDrawFeedAd returns; if the request throws, the
            // catch sends error -10002 instead and no start event.
            ttAdNative.loadDrawFeedAd(adSlot, this);//请求广告
            if (null != listener) {
                listener.onAdLoadStart(adTypeName);
            }
        } catch (Throwable e) {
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

        LogUtils.logLocated("AdDraw", TAG + " -> onError");

        if (null != listener) {
            listener.onAdError(adTypeName, codeId, code, message);
        }
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
        // Results arriving after destruction are ignored.
        if (destroyed) {
            return;
        }

        LogUtils.logLocated("AdDraw", TAG + " -> onDrawFeedAdLoad -> 穿山甲沉浸视频广告");

        // A null or empty list is reported to the listener as an error.
        if (null == ads || ads.isEmpty()) {
            if (null != listener) {
                listener.onAdError(adTypeName, codeId, -10001, "未请求到广告");
            }
            return;
        }
        // The whole ad list goes into the result, with the last argument null; the listener then
        // gets onAdLoaded and onAdReady back to back.
        AdPreloadResult preloadResult = new AdPreloadResult(EnumAdType.穿山甲.getCode(), ads, null);
        if (null != listener) {
            listener.onAdLoaded(adTypeName, codeId, preloadResult);
            listener.onAdReady(adTypeName, codeId);
        }
    }
}
