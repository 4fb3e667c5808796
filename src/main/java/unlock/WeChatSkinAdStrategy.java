/*
 * Decides whether a WeChat skin still needs a reward ad. The WeChat skin table is written after a
 * full view for 设微信QQ皮肤 requests whose WeChat flag is set; QQ skins go to a separate table.
 */
package unlock;

import com.android.dmbz.xiu.database.WeChatSkinAdVideoDatabase;
import com.android.dmbz.xiu.model.entity.RewardVideoInfo;

import app.ads.AdConfigManager;

import app.util.LogUtils;

/**
 * 微信皮肤看解锁激励广告的策略
 */
public class WeChatSkinAdStrategy extends UnlockStrategy {

    public WeChatSkinAdStrategy(UnlockHandler handler, UnlockRequest request) {
        super(handler, request);
    }

    @Override
    public boolean needWatchAd() {
        RewardVideoInfo videoInfo = null;
        try {
            // The key is the video id as a string. Any failure is logged and counts as no record,
            // so an ad is then required.
            String videoId = String.valueOf(request.getVideo().getId());
            videoInfo = WeChatSkinAdVideoDatabase.getInstance().rewardVideoDao().findById(videoId);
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
