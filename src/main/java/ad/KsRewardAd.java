package ad;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.nordedor.xiu.R;

import java.util.List;

import adloader.RewardAdLoaderBase;
import admodel.AdConfig;
import admodel.CachedRewardAd;
import app.ad.CachedRewardAdManager;
import app.util.LogUtils;
import common.ToastUtils;
import text.StringUtils;

/**
 * Loads one Kuaishou rewarded video and is also its interaction listener; whether the reward was
 * verified is reported on close, as the other reward loaders do.
 */
public class KsRewardAd extends RewardAdLoaderBase<CachedRewardAd>
        implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {
    protected static final String tag = CachedRewardAdManager.TAG;

    private final String adType = EnumAdType.快手.name();
    private int adShowType;
    private boolean rewarded;

    public void loadAd(Activity activity, AdConfig config) {
        try {
            if (destroyed) {
                return;
            }
            rewarded = false;
            loading = true;
            if (config == null || !StringUtils.isNonBlank(config.getCodeId())) {
                return;
            }
            LogUtils.logLocated(tag, "KsRewardAd -> loading -> 快手激励视频广告位代码：" + config.getCodeId());
            this.activity = activity;
            adCode = config.getCodeId();
            adShowType = config.getShowType();
            // A non-numeric code throws and is reported as -10002.
            KsScene scene = new KsScene.Builder(Long.parseLong(adCode)).adNum(1).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, this);
            if (listener != null) {
                listener.onAdRequest(adType);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdError(adType, adCode, -10002, "广告初始化失败");
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.logLocated(tag, "KsRewardAd -> onError -> code：" + code + "，error：" + msg);
        if (!destroyed && listener != null) {
            listener.onAdError(adType, adCode, code, msg);
        }
    }

    @Override
    public void onRequestResult(int adNumber) {
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ads) {
        if (destroyed || listener == null) {
            return;
        }
        if (ads == null || ads.isEmpty()) {
            listener.onAdError(adType, adCode, -10001, "未请求到广告");
            return;
        }
        KsRewardVideoAd ad = ads.get(0);
        ad.setRewardAdInteractionListener(this);
        listener.onAdLoaded(adType, adCode, new CachedRewardAd(EnumAdType.快手.getValue(), ad, null, null, null));
        listener.onAdReady(adType, adCode);
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClick(adType, adCode);
        }
    }

    @Override
    public void onPageDismiss() {
        if (listener != null) {
            listener.onAdClose(adType, adCode, rewarded, true);
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        if (listener != null) {
            listener.onAdError(adType, adCode, code, "video error");
        }
    }

    @Override
    public void onVideoPlayEnd() {
        if (listener != null) {
            listener.onVideoComplete(adType, null);
        }
    }

    @Override
    public void onVideoSkipToEnd(long playDuration) {
        if (listener != null) {
            listener.onVideoComplete(adType, adCode);
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (listener != null) {
            listener.onAdShow(adType, adCode, "");
        }
        CachedRewardAdManager.getInstance().hideLottieView();
    }

    @Override
    public void onRewardVerify() {
        rewarded = true;
        ToastUtils.show(GlobalApp.getAppContext().getResources().getString(
                adShowType == EnumAdShowType.新用户特权弹窗激励视频.getCode() ? R.string.ad_verify_free : R.string.ad_verify));
    }
}
