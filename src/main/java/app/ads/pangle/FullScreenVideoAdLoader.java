/*
 * Loads one full-screen video ad through TTAdSdk and relays the load outcome and the later
 * playback events to an AdListener. loadAd builds a portrait slot for a single ad and requests it
 * with this object as load callback. onFullScreenVideoAdLoad keeps the ad, registers this object
 * as its interaction listener, and reports it wrapped in a FullScreenAdResult. After that the SDK
 * drives onAdShow, onAdVideoBarClick, onAdClose and onVideoComplete, each forwarded with the
 * stored codeId. release destroys the ad's mediation manager when one exists.
 */
package app.ads.pangle;

import android.app.Activity;

import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import adlistener.AdListener;
import adloader.FullScreenAdLoaderBase;
import admodel.AdConfig;
import admodel.FullScreenAdResult;
import common.StringHelper;
import app.util.LogUtils;

public class FullScreenVideoAdLoader extends FullScreenAdLoaderBase<FullScreenAdResult> implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    protected static final String TAG = "FullScreenVideoAdLoader";

    private final String adTypeName = EnumAdType.穿山甲.name();

    /**
     * TTAdSlot 广告槽位，广告类型，广告数量，广告尺寸等属性的承载。
     */
    private AdSlot adSlot;

    /**
     * Set by onFullScreenVideoAdLoad; onAdShow reads its mediation manager to get the eCPM.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    private FullScreenAdResult fullScreenResult;

    @Override
    public void release() {
        super.release();
        adSlot = null;
        // The ad reference is dropped only together with destroying its mediation manager; if
        // getMediationManager() returns null, the reference is kept.
        if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
            fullScreenVideoAd.getMediationManager().destroy();
            fullScreenVideoAd = null;
        }
    }

    @Override
    public void init(AdListener<FullScreenAdResult> listener) {
        super.init(listener);
    }

    public void loadAd(Activity activity, AdConfig config) {
        try {
            if (destroyed) {
                return;
            }
            // A null config or empty code id ends the call with no listener event.
            if (config == null || !StringHelper.isNotEmpty(config.getCodeId())) {
                return;
            }

            LogUtils.logLocated("AdInteraction", TAG + " -> 开始加载穿山甲新插屏广告，广告位代码：" + config.getCodeId());

            this.activity = activity;
            codeId = config.getCodeId();

            // Both the express and the image accepted size use the inherited imageWidth by
            // imageHeight; orientation 1 is portrait, and one ad is requested.
            adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(imageWidth, imageHeight)
                    .setImageAcceptedSize(imageWidth, imageHeight)
                    .setOrientation(1).setAdCount(1).build();//竖屏

            // A fresh TTAdNative is created from the activity on every load.
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this.activity);//TTAdNative 实例
            ttAdNative.loadFullScreenVideoAd(adSlot, this);//请求广告
            if (null != listener) {
                listener.onAdLoadStart(adTypeName);
            }
        } catch (Throwable e) {
            // Any Throwable from setup or the request is printed and reported as -10002, and no
            // start event follows.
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

        LogUtils.logLocated("AdInteraction", TAG + " -> onError");

        if (null != listener) {
            listener.onAdError(adTypeName, codeId, code, message);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        if (destroyed) {
            return;
        }

        LogUtils.logLocated("AdInteraction", TAG + " -> onFullScreenVideoAdLoad");

        // The ad is stored and this object set as its interaction listener before the listener
        // hears onAdLoaded, so show, click and close callbacks reach this object once the caller
        // displays it.
        this.fullScreenVideoAd = ad;

        if (null != fullScreenVideoAd) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
        }
        // The ad sits in the result's third position with the others null; onAdLoaded and
        // onAdReady then fire together.
        fullScreenResult = new FullScreenAdResult(EnumAdType.穿山甲.getCode(), null, ad, null, null);
        if (null != listener) {
            listener.onAdLoaded(adTypeName, codeId, fullScreenResult);
            listener.onAdReady(adTypeName, codeId);
        }
    }

    /**
     * Both cached callbacks do nothing, because readiness is already reported in the load
     * callback.
     */
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }

    @Override
    public void onAdShow() {
        LogUtils.logLocated("AdInteraction", TAG + " -> onAdShow");

        MediationBaseManager mediationManager = fullScreenVideoAd.getMediationManager();
        // The eCPM stays an empty string unless both the mediation manager and its show eCPM info
        // are non-null; the listener gets the show event either way.
        String ecpm = "";
        if (mediationManager != null) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                ecpm = showEcpm.getEcpm();
                LogUtils.logLocated("EcpmLog", TAG + " -> onAdShow -> ecpm : " + ecpm);
            }
        }
        if (null != listener) {
            listener.onAdShow(adTypeName, codeId, ecpm);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtils.logLocated("AdInteraction", TAG + " -> onAdVideoBarClick -> 穿山甲全屏视频广告");
        if (null != listener) {
            listener.onAdClick(adTypeName, codeId);
        }
    }

    @Override
    public void onAdClose() {
        LogUtils.logLocated("AdInteraction", TAG + " -> onAdClose");
        if (null != listener) {
            // Both boolean flags are passed as true unconditionally, whereas the reward loader
            // passes its verification state.
            listener.onAdClose(adTypeName, codeId, true, true);
        }
    }

    @Override
    public void onVideoComplete() {
        LogUtils.logLocated("AdInteraction", TAG + " -> onVideoComplete");
        if (null != listener) {
            // Completion passes null as the second argument, not codeId.
            listener.onVideoComplete(adTypeName, null);
        }
    }

    @Override
    public void onSkippedVideo() {
        // A skip is only logged; the listener is not told.
        LogUtils.logLocated("AdInteraction", TAG + " -> onSkippedVideo");
    }

    @Override
    public void onFullScreenVideoCached() {

    }
}
