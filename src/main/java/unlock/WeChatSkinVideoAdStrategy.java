/*
 * Decides whether setting a WeChat skin still needs a reward ad. It reads the same WeChat skin
 * table as WeChatSkinAdStrategy, which is written for 设微信QQ皮肤 requests with the WeChat flag set.
 */
package unlock;

import com.android.dmbz.xiu.database.WeChatSkinAdVideoDatabase;
import com.android.dmbz.xiu.model.entity.RewardVideoInfo;

import app.ads.AdConfigManager;

import app.util.LogUtils;

/**
 * 设置微信皮肤需要先观看广告
 */
public class WeChatSkinVideoAdStrategy extends UnlockStrategy {

    public WeChatSkinVideoAdStrategy(UnlockHandler handler, UnlockRequest request) {
        super(handler, request);
    }

    @Override
    public boolean needWatchAd() {
        RewardVideoInfo videoInfo = null;
        try {
            // The key is the video id as a string. A failed lookup is logged and treated as no
            // record, so an ad is then needed whenever unlock ads are enabled.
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
