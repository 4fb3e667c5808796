package gdt;

import android.app.Activity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.nordedor.xiu.R;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import adloader.RewardAdLoaderBase;
import admodel.AdConfig;
import admodel.CachedRewardAd;
import app.ad.CachedRewardAdManager;
import app.util.LogUtils;
import common.ToastUtils;
import text.StringUtils;

/**
 * Loads one GDT (优量汇) rewarded video and is also its listener; whether the reward was verified
 * is reported on close, as the other reward loaders do.
 */
public class GdtRewardAd extends RewardAdLoaderBase<CachedRewardAd> implements RewardVideoADListener {
    protected static final String tag = CachedRewardAdManager.TAG;

    private final String adType = EnumAdType.广点通.name();
    private RewardVideoAD rewardVideoAD;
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
            LogUtils.logLocated(tag, "GdtRewardAd -> loading -> 广点通激励视频广告位代码：" + config.getCodeId());
            this.activity = activity;
            adCode = config.getCodeId();
            adShowType = config.getShowType();
            rewardVideoAD = new RewardVideoAD(activity, adCode, this);
            rewardVideoAD.loadAD();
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
    public void release() {
        super.release();
        rewardVideoAD = null;
    }

    @Override
    public void onADLoad() {
        if (destroyed || listener == null) {
            return;
        }
        listener.onAdLoaded(adType, adCode, new CachedRewardAd(EnumAdType.广点通.getValue(), null, null, rewardVideoAD, null));
    }

    @Override
    public void onVideoCached() {
        if (!destroyed && listener != null) {
            listener.onAdReady(adType, adCode);
        }
    }

    @Override
    public void onADShow() {
        CachedRewardAdManager.getInstance().hideLottieView();
    }

    @Override
    public void onADExpose() {
        if (listener != null) {
            listener.onAdShow(adType, adCode, "");
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        rewarded = true;
        ToastUtils.show(GlobalApp.getAppContext().getResources().getString(
                adShowType == EnumAdShowType.新用户特权弹窗激励视频.getCode() ? R.string.ad_verify_free : R.string.ad_verify));
    }

    @Override
    public void onADClick() {
        if (listener != null) {
            listener.onAdClick(adType, adCode);
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete(adType, null);
        }
    }

    @Override
    public void onADClose() {
        if (listener != null) {
            listener.onAdClose(adType, adCode, rewarded, true);
        }
    }

    @Override
    public void onError(AdError error) {
        if (destroyed || listener == null) {
            return;
        }
        listener.onAdError(adType, adCode, error == null ? -1 : error.getErrorCode(), error == null ? "" : error.getErrorMsg());
    }
}
