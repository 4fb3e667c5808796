/*
 * Decides whether a video needs a reward ad by checking the general reward table. That table is
 * written after a full view for 设来电秀 requests without the WeChat flag. While the stored first-set
 * flag is true, the check also saves the request's video as the last set video.
 */
package unlock;

import com.android.dmbz.xiu.database.RewardVideoDatabase;
import com.android.dmbz.xiu.model.entity.RewardVideoInfo;

import app.ads.AdConfigManager;
import app.common.LastSetVideoStore;

import app.util.LogUtils;
import app.util.PrefsStore;

public class FirstSetAdStrategy extends UnlockStrategy {

    public FirstSetAdStrategy(UnlockHandler handler, UnlockRequest request) {
        super(handler, request);
    }

    @Override
    public boolean needWatchAd() {
        RewardVideoInfo videoInfo = null;
        try {
            // 首次设置时记录当前视频
            boolean firstSet = PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true);
            if (firstSet) {
                LastSetVideoStore lastSetVideoStore = new LastSetVideoStore();
                lastSetVideoStore.saveLastVideo(request.getVideo());
            }
            // If saving the video throws, this lookup is skipped and the record counts as missing,
            // so an ad is needed when unlock ads are enabled.
            String key = String.valueOf(request.getVideo().getId());
            videoInfo = RewardVideoDatabase.getInstance().rewardVideoDao().findById(key);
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
