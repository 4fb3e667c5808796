package admodel;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * A loaded rewarded video kept until it is shown: its platform (EnumAdType value) and the one
 * platform object that carries it; the others stay null.
 */
public class CachedRewardAd {
    private final int adType;
    private KsRewardVideoAd ksAd;
    private TTRewardVideoAd csjAd;
    private RewardVideoAD gdtAd;
    private RewardVideoAd baiduAd;

    public CachedRewardAd(int adType, KsRewardVideoAd ksAd, TTRewardVideoAd csjAd, RewardVideoAD gdtAd, RewardVideoAd baiduAd) {
        this.adType = adType;
        this.ksAd = ksAd;
        this.csjAd = csjAd;
        this.gdtAd = gdtAd;
        this.baiduAd = baiduAd;
    }

    public int getAdType() {
        return adType;
    }

    public KsRewardVideoAd getKsAd() {
        return ksAd;
    }

    public TTRewardVideoAd getCsjAd() {
        return csjAd;
    }

    /** A Pangle ad plays once; null marks it used. */
    public void setCsjAd(TTRewardVideoAd csjAd) {
        this.csjAd = csjAd;
    }

    public RewardVideoAD getGdtAd() {
        return gdtAd;
    }

    public RewardVideoAd getBaiduAd() {
        return baiduAd;
    }

    public void destroy() {
        if (csjAd != null && csjAd.getMediationManager() != null) {
            csjAd.getMediationManager().destroy();
        }
        ksAd = null;
        csjAd = null;
        gdtAd = null;
        baiduAd = null;
    }
}
