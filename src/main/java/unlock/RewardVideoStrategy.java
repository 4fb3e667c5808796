/*
 * Decides whether the item named by the request's extra string needs a reward ad, by looking it up
 * in the general reward table. An ad is needed only when no record exists and unlock ads are
 * enabled.
 */
package unlock;

import com.android.dmbz.xiu.database.RewardVideoDatabase;
import com.android.dmbz.xiu.model.entity.RewardVideoInfo;

import app.ads.AdConfigManager;

import app.util.LogUtils;

/**
 * 判断是否需要看解锁激励广告
 */
public class RewardVideoStrategy extends UnlockStrategy {

    public RewardVideoStrategy(UnlockHandler handler, UnlockRequest request) {
        super(handler, request);
    }

    @Override
    public boolean needWatchAd() {
        RewardVideoInfo videoInfo = null;
        try {
            // The extra is set only by the String-taking UnlockRequest constructor. A failed
            // lookup is logged and counts as no record.
            videoInfo = RewardVideoDatabase.getInstance().rewardVideoDao().findById(request.getExtra());
        } catch (Exception ex) {
            LogUtils.logException("neil", tag + " -> needWatchAd", ex);
        }
        boolean unlockRewardVideoEnabled = AdConfigManager.getInstance().isUnlockRewardVideoEnabled();
        return videoInfo == null && unlockRewardVideoEnabled;
    }

    @Override
    public boolean isAdEnabled() {
        boolean unlockRewardVideoEnabled = AdConfigManager.getInstance().isUnlockRewardVideoEnabled();
        return unlockRewardVideoEnabled;
    }

}
