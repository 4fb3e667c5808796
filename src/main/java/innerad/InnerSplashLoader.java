package innerad;

import android.app.Activity;

import com.android.dmbz.xiu.model.entity.InnerAdvertise;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.android.dmbz.xiu.model.resp.InnerAdResp;
import com.galmevio.client.ui.view.InnerSplashView;

import admodel.AdConfig;
import admodel.AdLoadResult;
import app.ad.base.BaseAdAdapter;
import app.network.ApiManager;
import app.request.ResultCallback;
import app.util.LogUtils;

/**
 * Splash ad from the app's own backend (in-house advertise): fetches one advertise for the slot
 * and wraps it in an InnerSplashView.
 */
public class InnerSplashLoader extends BaseAdAdapter<AdLoadResult> implements InnerSplashView.SplashListener {
    private final String adType = EnumAdType.应用内.name();
    private String adCode = "";
    private InnerSplashView splashView;

    /** For the in-house loader the config's ad type carries the ad slot (EnumAdShowType value). */
    public void loadAd(Activity activity, AdConfig adConfig) {
        if (destroyed || activity == null || adConfig == null) {
            return;
        }
        this.activity = activity;
        if (listener != null) {
            listener.onAdStart(adType);
        }
        new ApiManager().queryInnerAdvertise(adConfig.getAdType(), 1, new ResultCallback<InnerAdResp>() {
            @Override
            public void onSuccess(InnerAdResp resp) {
                onAdvertise(resp.getData());
            }

            @Override
            public void onError(String message) {
                LogUtils.logLocated("devlog", TAG + " -> 无应用内开屏广告：" + message);
                onNoAd();
            }
        });
    }

    /**
     * The in-house ad is the waterfall's last layer: onAdError would make SplashAdManager load it
     * again, so "no ad" is a result without a view, which ends the splash at once.
     */
    private void onNoAd() {
        if (!destroyed && listener != null) {
            listener.onAdPreload(adType, adCode, new AdLoadResult(EnumAdType.应用内.getValue(), null, null, null, null, null, null));
        }
    }

    private void onAdvertise(InnerAdvertise advertise) {
        if (destroyed || activity == null || listener == null) {
            return;
        }
        if (advertise == null) {
            onNoAd();
            return;
        }
        LogUtils.logLocated("devlog", TAG + " -> onAdvertise");
        splashView = new InnerSplashView(activity);
        splashView.setInnerAdvertise(advertise);
        splashView.setListener(this);
        listener.onAdLoaded(adType, adCode);
        listener.onAdPreload(adType, adCode, new AdLoadResult(EnumAdType.应用内.getValue(), null, null, null, null, null, splashView));
    }

    @Override
    public void onAdShown(String resId) {
        if (listener != null) {
            listener.onAdShow(adType, adCode, "");
            listener.onAdPresent(adType);
        }
    }

    @Override
    public void onAdClick(String resId) {
        if (listener != null) {
            listener.onAdClick(adType, adCode);
        }
    }

    @Override
    public void onSkipClick(String resId) {
        if (listener != null) {
            listener.onAdSkip(adType);
            listener.onAdClose(adType, adCode, false, true);
        }
    }

    @Override
    public void release() {
        super.release();
        if (splashView != null) {
            splashView.clear();
            splashView = null;
        }
    }
}
