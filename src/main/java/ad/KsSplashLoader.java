package ad;

import android.app.Activity;
import android.view.View;

import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import admodel.AdConfig;
import admodel.AdLoadResult;
import app.ad.base.BaseAdAdapter;
import app.util.LogUtils;
import text.StringUtils;

/**
 * Adapts the Kuaishou splash SDK to the app's AdListener; the loaded ad is handed on as its view.
 */
public class KsSplashLoader extends BaseAdAdapter<AdLoadResult>
        implements KsLoadManager.SplashScreenAdListener, KsSplashScreenAd.SplashScreenAdInteractionListener {
    private final String adType = EnumAdType.快手.name();
    private String adCode;

    public void loadAd(Activity activity, AdConfig adConfig) {
        try {
            if (destroyed || adConfig == null || !StringUtils.isNotEmpty(adConfig.getCodeId())) {
                return;
            }
            LogUtils.logLocated("devlog", TAG + " -> 开始加载" + adType + "开屏广告，广告位代码：" + adConfig.getCodeId());
            this.activity = activity;
            this.adCode = adConfig.getCodeId();
            // A non-numeric code id throws here and is reported as -10002.
            KsScene scene = new KsScene.Builder(Long.parseLong(adCode)).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, this);
            if (listener != null) {
                listener.onAdStart(adType);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdError(adType, adCode, -10002, adType + "广告初始化失败");
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (!destroyed && listener != null) {
            listener.onAdError(adType, adCode, code, msg);
        }
    }

    @Override
    public void onRequestResult(int adNumber) {
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
        if (destroyed || listener == null || activity == null) {
            return;
        }
        if (splashScreenAd == null) {
            listener.onAdError(adType, adCode, -1, "no ad");
            return;
        }
        View view = splashScreenAd.getView(activity, this);
        listener.onAdPreload(adType, adCode, new AdLoadResult(EnumAdType.快手.getValue(), view, null, null, null, null, null));
        listener.onAdLoaded(adType, adCode);
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClick(adType, adCode);
        }
    }

    @Override
    public void onAdShowError(int code, String msg) {
        if (listener != null) {
            listener.onAdError(adType, adCode, code, msg);
        }
    }

    @Override
    public void onAdShowEnd() {
        if (listener != null) {
            listener.onAdClose(adType, adCode, false, true);
        }
    }

    @Override
    public void onAdShowStart() {
        if (listener != null) {
            listener.onAdShow(adType, adCode, "");
        }
    }

    @Override
    public void onSkippedAd() {
        if (listener != null) {
            listener.onAdSkip(adType);
            listener.onAdClose(adType, adCode, false, false);
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }
}
