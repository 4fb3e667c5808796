/*
 * Loads one interstitial ad through KsAdSDK and turns the SDK's load and interaction callbacks
 * into AdListener events. loadAd registers this object as the InterstitialAdListener.
 * onInterstitialAdLoad keeps the first ad, attaches this object as its AdInteractionListener and
 * wraps it in loadedAd, so later show, click and close callbacks also arrive here. onRequestResult
 * sends onAdReady separately from onAdLoaded. Only the load and error paths check destroyed; the
 * interaction callbacks are forwarded regardless.
 */
package ad;

import android.app.Activity;

import androidx.annotation.Nullable;

import adlistener.AdListener;
import adloader.FullScreenAdLoaderBase;
import admodel.AdConfig;
import admodel.FullScreenAdResult;
import app.util.LogUtils;

import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import text.StringUtils;

public class KuaiShouInterstitialAdLoader extends FullScreenAdLoaderBase<FullScreenAdResult> implements KsLoadManager.InterstitialAdListener, KsInterstitialAd.AdInteractionListener {

    protected static final String TAG = "KuaiShouInterstitialAdLoader";

    private final String adType = EnumAdType.快手.name();

    /**
     * Result of the most recent successful load; each new load replaces it, and nothing here
     * clears it.
     */
    private FullScreenAdResult loadedAd;

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void setAdListener(AdListener<FullScreenAdResult> adListener) {
        super.setAdListener(adListener);
    }

    /**
     * Unlike the draw loader, no ad count is set on the scene. A non-numeric code ID fails in
     * Long.parseLong and is reported as error -10002 by the catch.
     */
    public void loadAd(Activity context, AdConfig config) {
        try {
            if (this.destroyed) {
                return;
            }
            if (config == null || !StringUtils.isNotEmpty(config.getCodeId())) {
                return;
            }
            LogUtils.logLocated("AdInteraction", TAG + " -> 开始加载快手插屏广告，广告位代码：" + config.getCodeId());
            this.activity = context;
            adCode = config.getCodeId();
            KsScene scene = new KsScene.Builder(Long.parseLong(adCode)).build();
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, this);
            if (this.adListener != null) {
                this.adListener.onAdRequest(adType);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (this.adListener != null) {
                this.adListener.onAdError(adType, adCode, -10002, "广告初始化失败");
            }
        }
    }

    @Override
    public void onAdClicked() {
        LogUtils.logLocated("AdInteraction", TAG + " -> onAdClicked -> 快手插屏广告");
        if (this.adListener != null) {
            this.adListener.onAdClicked(adType, adCode);
        }
    }

    /**
     * onAdClosed and onPageDismiss both send onAdClosed with the same arguments, so a listener
     * gets two close events for one display if the SDK fires both.
     */
    @Override
    public void onAdClosed() {
        LogUtils.logLocated("AdInteraction", TAG + " -> onAdClosed -> 快手插屏广告");
        if (this.adListener != null) {
            this.adListener.onAdClosed(adType, adCode, true, true);
        }
    }

    @Override
    public void onAdShow() {
        LogUtils.logLocated("AdInteraction", TAG + " -> onAdShow -> 快手插屏广告");
        if (this.adListener != null) {
            // The third argument is always sent as an empty string.
            this.adListener.onAdShow(adType, adCode, "");
        }
    }

    @Override
    public void onError(int code, String error) {
        if (this.destroyed) {
            return;
        }
        LogUtils.logLocated("AdInteraction", TAG + " -> onError -> 快手插屏广告");
        if (this.adListener != null) {
            this.adListener.onAdError(adType, adCode, code, error);
        }
    }

    /**
     * An empty or null list is reported as error -10001; otherwise only onAdLoaded is sent here,
     * and readiness comes later through onRequestResult.
     */
    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
        if (this.destroyed) {
            return;
        }
        LogUtils.logLocated("AdInteraction", TAG + " -> onFullScreenVideoAdLoad -> 快手插屏广告");
        if (adList != null && !adList.isEmpty()) {
            // Only the first ad is used; any further ads in the list are ignored.
            KsInterstitialAd ksInterstitialAd = adList.get(0);
            ksInterstitialAd.setAdInteractionListener(this);
            loadedAd = new FullScreenAdResult(EnumAdType.快手.getValue(), null, null, ksInterstitialAd, null);
            if (this.adListener != null) {
                this.adListener.onAdLoaded(adType, adCode, loadedAd);
            }
        } else if (this.adListener != null) {
            this.adListener.onAdError(adType, adCode, -10001, "未请求到广告");
        }
    }

    @Override
    public void onPageDismiss() {
        LogUtils.logLocated("AdInteraction", TAG + " -> onPageDismiss -> 快手插屏广告");
        if (this.adListener != null) {
            this.adListener.onAdClosed(adType, adCode, true, true);
        }
    }

    /**
     * adNumber is ignored: readiness is reported whenever the SDK calls this, with no destroyed
     * check.
     */
    @Override
    public void onRequestResult(int adNumber) {
        if (this.adListener != null) {
            this.adListener.onAdReady(adType, adCode);
        }
    }

    /**
     * The skip and video-playback callbacks only log; they send nothing to the listener.
     */
    @Override
    public void onSkippedAd() {
        LogUtils.logLocated("AdInteraction", TAG + " -> onSkippedAd -> 快手插屏广告");
    }

    @Override
    public void onVideoPlayEnd() {
        LogUtils.logLocated("AdInteraction", TAG + " -> onVideoPlayEnd -> 快手插屏广告");
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        LogUtils.logLocated("AdInteraction", TAG + " -> onVideoPlayError -> 快手插屏广告");
    }

    @Override
    public void onVideoPlayStart() {
        LogUtils.logLocated("AdInteraction", TAG + " -> onVideoPlayStart -> 快手插屏广告");
    }

}
