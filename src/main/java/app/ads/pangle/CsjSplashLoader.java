/*
 * Requests a splash ad from TTAdSdk and relays its lifecycle to the AdListener given to init.
 * loadAd builds a portrait, single-ad AdSlot from the sizes init computed and issues the request
 * with a 5000 ms timeout. The SDK then calls back: load and render failures become listener
 * errors, while a successful render stores the ad, registers this object for interaction and
 * download events, and hands an AdLoadResult to the listener. The show, click and close callbacks
 * forward to the listener, and release destroys the ad's mediation manager.
 */
package app.ads.pangle;

import android.app.Activity;

import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import app.ads.TtAdInitializer;
import app.device.DeviceIdentifier;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ToastHelper;

import app.ad.base.BaseAdAdapter;

import admodel.AdConfig;
import admodel.AdLoadResult;

import adlistener.AdListener;

import text.StringUtils;

/**
 * 穿山甲开屏广告加载及展示
 */
public class CsjSplashLoader extends BaseAdAdapter<AdLoadResult> implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener, TTAppDownloadListener {

    /**
     * Built in loadAd and cleared in release.
     */
    private AdSlot adSlot;
    /**
     * Assigned only in onSplashRenderSuccess; release destroys its mediation manager.
     */
    private CSJSplashAd splashAd;
    private AdLoadResult splashAdData;
    /**
     * Code id from the last accepted loadAd, echoed in every listener callback; it is still null
     * if an exception occurs before it is assigned.
     */
    private String codeId;
    // 上次提示暂停时的已下载字节数，避免重复提示
    private long pausedDownloadId = 0L;
    /**
     * The enum constant's name, used as the ad type label in logs and in every listener call.
     */
    private final String adTypeName = EnumAdType.穿山甲.name();

    @Override
    public void release() {
        // Base cleanup runs before this class's own fields are cleared.
        super.release();
        adSlot = null;
        if (splashAd!=null && splashAd.getMediationManager()!=null){
            splashAd.getMediationManager().destroy();
            splashAd = null;
        }
        splashAdData = null;
    }

    @Override
    public void init(final AdListener<AdLoadResult> adListener){
        super.init(adListener);
        try {
            // Width is the full screen width, and height is the screen height less 40 dp converted
            // to pixels; loadAd sizes the slot from these.
            adWidth = ScreenUtils.getMetricsWidth();
            adHeight = ScreenUtils.getMetricsHeight()-ScreenUtils.dpToPx(40.0F);
        }catch (Throwable e){
            // A failure here is swallowed, so adWidth and adHeight keep whatever values they
            // already had.
            e.printStackTrace();
        }
    }

    public void loadAd(final Activity activity, final AdConfig adConfig) {
        try{
            // These early returns send no callback, so the listener hears nothing for a destroyed
            // loader or an empty code id.
            if (destroyed){
                return;
            }
            if (adConfig==null || !StringUtils.isNotEmpty(adConfig.getCodeId())){
                return;
            }
            LogUtils.logLocated("jules", TAG+" -> 开始加载"+adTypeName+"开屏广告，广告位代码："+adConfig.getCodeId());
            this.activity = activity;
            this.codeId = adConfig.getCodeId();
            // The image size is given in pixels and the express size is the same area converted to
            // dp.
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(adWidth, adHeight)
                    .setExpressViewAcceptedSize(ScreenUtils.pxToDp(adWidth), ScreenUtils.pxToDp(adHeight))
                    .setOrientation(1) //竖屏
                    .setAdCount(1)
                    .build();
            // 超时时间 5000 毫秒
            TTAdSdk.getAdManager().createAdNative(this.activity).loadSplashAd(adSlot, this, 5000);
            // onAdStart fires only after the request call returns; a throw before this point goes
            // to the catch, which reports code -10002 instead.
            if (this.listener!=null) this.listener.onAdStart(adTypeName);
        }catch (Throwable e){
            e.printStackTrace();
            if (this.listener!=null) this.listener.onAdError(adTypeName, codeId, -10002, adTypeName+"广告初始化失败");
        }
    }


    //---------------------------------------- 穿山甲广告接口 ----------------------------------------//

    /**
     * 穿山甲广告 - 广告加载出错回调
     */
    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        LogUtils.logLocated("jules", TAG+" -> onSplashLoadFail");
        // Callbacks that arrive after the loader is destroyed are dropped.
        if (destroyed){
            return;
        }
        // 23: 请求超时
        if(csjAdError.getCode() == 23){
            LogUtils.logLocated("jules", TAG+" -> onTimeout -> "+"穿山甲开屏广告");
            if (this.listener!=null) this.listener.onAdError(adTypeName, codeId, -10003, "请求超时");
        }else{
            LogUtils.logLocated("jules", TAG+" -> onError -> "+"穿山甲开屏广告 : "+csjAdError.getMsg());
            if (this.listener!=null) this.listener.onAdError(adTypeName, codeId, csjAdError.getCode(), csjAdError.getMsg());
        }
    }

    /**
     * 穿山甲广告 - 广告加载成功回调
     */
    @Override
    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
        // Only logs; the ad reaches the listener in onSplashRenderSuccess.
        LogUtils.logLocated("jules", TAG+" -> onSplashLoadSuccess");
    }

    /**
     * 穿山甲广告 - 广告渲染失败的回调
     */
    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        LogUtils.logLocated("jules", TAG+" -> onSplashRenderFail");
        // Same destroyed guard and error mapping as onSplashLoadFail, so render and load failures
        // look identical to the listener.
        if (destroyed){
            return;
        }
        // 23: 请求超时
        if(csjAdError.getCode() == 23){
            LogUtils.logLocated("jules", TAG+" -> onTimeout -> "+"穿山甲开屏广告");
            if (this.listener!=null) this.listener.onAdError(adTypeName, codeId, -10003, "请求超时");
        }else{
            LogUtils.logLocated("jules", TAG+" -> onError -> "+"穿山甲开屏广告 : "+csjAdError.getMsg());
            if (this.listener!=null) this.listener.onAdError(adTypeName, codeId, csjAdError.getCode(), csjAdError.getMsg());
        }
    }

    /**
     * 穿山甲广告 - 广告渲染成功的回调
     */
    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        LogUtils.logLocated("jules", TAG + " -> onSplashRenderSuccess");
        if (destroyed) {
            return;
        }
        LogUtils.logLocated("jules", TAG + " -> onSplashAdLoad -> " + "穿山甲开屏广告");
        // The reference is kept so release can destroy it later.
        splashAd = csjSplashAd;
        if (splashAd != null) {
            // 设置SplashAd的交互监听器
            splashAd.setSplashAdListener(this);
            // 如果是下载类型的广告(交互类型 4)，设置下载的监听器
            if (splashAd.getInteractionType() == 4) {
                splashAd.setDownloadListener(this);
            }
        }
        // Only the type id and the splash ad are filled in; the other slots of the result are
        // null.
        splashAdData = new AdLoadResult(EnumAdType.穿山甲.getId(), null, splashAd, null, null, null, null);
        if (listener != null) {
            // The preload data is delivered before the loaded notice, so the listener has the ad
            // when it is told loading finished.
            listener.onAdPreload(adTypeName, codeId, splashAdData);
            // 返回广告加载成功通知
            listener.onAdLoaded(adTypeName, codeId);
        }
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        LogUtils.logLocated("jules", TAG+" -> onAdShow -> "+"穿山甲开屏广告");
        // Unlike the load callbacks, this has no destroyed check.
        MediationBaseManager mediationManager = csjSplashAd.getMediationManager();
        // The ecpm stays empty when there is no mediation manager or ecpm info, and that empty
        // value is what onAdShow receives.
        String ecpm = "";
        if (mediationManager != null) {
            MediationAdEcpmInfo ecpmInfo = mediationManager.getShowEcpm();
            if (ecpmInfo != null) {
                ecpm = ecpmInfo.getEcpm();
                LogUtils.logLocated("jules", TAG+" -> onAdShow -> ecpm: "+ecpm+", segmentId: "+ecpmInfo.getSegmentId());
                TtAdInitializer.getInstance().updateUserSegment(ecpm);

                // 仅首次展示时上报 ecpm
                if (!PrefsStore.getInstance().getBoolean("has_reported_ecpm")) {
                    // Once the flag is set, later shows skip this report.
                    DeviceIdentifier.getInstance().submitMarketDataPair("report_ad_ecpm", ecpm);
                    PrefsStore.getInstance().putBoolean("has_reported_ecpm", true);
                }

                if (listener != null) {
                    LogUtils.logLocated("jules", TAG+" -> ADN平台 : "+ecpmInfo.getSdkName());
                    // The name of the ad network that served this impression.
                    listener.onAdSourceName(ecpmInfo.getSdkName());
                }
            }
        }
        if (this.listener!=null) this.listener.onAdShow(adTypeName, codeId, ecpm);
    }

    /**
     * 穿山甲广告 - 广告点击回调
     */
    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        LogUtils.logLocated("jules", TAG+" -> onAdClicked -> "+"穿山甲开屏广告");
        // Forwarded without a destroyed check.
        if (this.listener!=null) this.listener.onAdClick(adTypeName, codeId);
    }

    /**
     * 穿山甲广告 - 开屏广告关闭的回调
     * closeType:广告移除的类型
     */
    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        LogUtils.logLocated("jules", TAG+" -> onSplashAdClose -> "+"穿山甲开屏广告");
        // 返回广告关闭通知
        if (this.listener!=null) this.listener.onAdClose(adTypeName, codeId, true, true);
    }

    /**
     * 穿山甲广告 - 下载或安装的Listener回调
     */
    @Override
    public void onIdle() {}

    /**
     * Except for onDownloadPaused, every download callback is a no-op.
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {}

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        // One toast per distinct byte count: pausing twice at 1024 bytes shows one toast, and a
        // later pause at 2048 shows another. Because the field starts at 0, a pause with 0 bytes
        // downloaded shows none.
        if(currBytes == pausedDownloadId) {
            return;
        }
        pausedDownloadId = currBytes;
        ToastHelper.getInstance().showTextToast("下载已暂停");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {}

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {}

    @Override
    public void onInstalled(String fileName, String appName) {}

}
