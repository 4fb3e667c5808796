/*
 * Decides whether a wallpaper still needs a reward ad. The wallpaper table is written after a full
 * view for the 设壁纸, 自动换壁纸 and 设时间渐变壁纸 order sources.
 */
package unlock;

import com.android.dmbz.xiu.database.WallPaperAdDatabase;
import com.android.dmbz.xiu.model.entity.RewardVideoInfo;

import app.ads.AdConfigManager;

import app.util.LogUtils;

/**
 * 壁纸看激励广告的策略
 */
public class WallPaperAdStrategy extends UnlockStrategy {

    public WallPaperAdStrategy(UnlockHandler handler, UnlockRequest request) {
        super(handler, request);
    }

    @Override
    public boolean needWatchAd() {
        RewardVideoInfo videoInfo = null;
        try {
            // The key is the video id as a string. A failed lookup is logged and counts as no
            // record, so an ad is then required if unlock ads are enabled.
            String key = String.valueOf(request.getVideo().getId());
            videoInfo = WallPaperAdDatabase.getInstance().rewardVideoDao().findById(key);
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
