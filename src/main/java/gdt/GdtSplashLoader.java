package gdt;

import android.app.Activity;

import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import admodel.AdConfig;
import admodel.AdLoadResult;
import app.ad.base.BaseAdAdapter;
import app.util.LogUtils;
import text.StringUtils;

/**
 * Adapts the GDT (Tencent) splash SDK to the app's AdListener. The ad is fetched first and shown
 * by the splash screen through AdLoadResult.getGdtAd().
 */
public class GdtSplashLoader extends BaseAdAdapter<AdLoadResult> implements SplashADListener {
    private final String adType = EnumAdType.广点通.name();
    private String adCode;
    private SplashAD splashAD;

    public void loadAd(Activity activity, AdConfig adConfig) {
        try {
            if (destroyed || adConfig == null || !StringUtils.isNotEmpty(adConfig.getCodeId())) {
                return;
            }
            LogUtils.logLocated("devlog", TAG + " -> 开始加载" + adType + "开屏广告，广告位代码：" + adConfig.getCodeId());
            this.activity = activity;
            this.adCode = adConfig.getCodeId();
            // 超时时间 5000 毫秒
            splashAD = new SplashAD(activity, adCode, this, 5000);
            splashAD.fetchAdOnly();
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
    public void onADLoaded(long expireTimestamp) {
        if (destroyed || listener == null) {
            return;
        }
        listener.onAdLoaded(adType, adCode);
        listener.onAdPreload(adType, adCode, new AdLoadResult(EnumAdType.广点通.getValue(), null, null, splashAD, null, null, null));
    }

    @Override
    public void onNoAD(AdError adError) {
        if (destroyed || listener == null) {
            return;
        }
        listener.onAdError(adType, adCode, adError == null ? -1 : adError.getErrorCode(), adError == null ? "" : adError.getErrorMsg());
    }

    @Override
    public void onADPresent() {
        if (listener != null) {
            listener.onAdPresent(adType);
        }
    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onAdShow(adType, adCode, splashAD == null ? "" : String.valueOf(splashAD.getECPM()));
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onAdClick(adType, adCode);
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onAdTick(adType, millisUntilFinished);
        }
    }

    @Override
    public void onADDismissed() {
        if (listener != null) {
            listener.onAdClose(adType, adCode, true, true);
        }
    }

    @Override
    public void release() {
        super.release();
        splashAD = null;
    }
}
