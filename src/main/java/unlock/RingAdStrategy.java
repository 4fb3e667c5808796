/*
 * Unlock strategy for ringtones. An ad is needed unless the ring database holds a record for the
 * video id with the 解锁功能激励视频 type, and only while unlock ads are enabled. Both the direct-click
 * path and the dispatch to the next handler first start setting the ring through RingSetManager.
 * The ring item is built from the video's id, name and creator, together with the request's
 * activity and request code.
 */
package unlock;

import android.app.Activity;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.ring.entity.RingItem;
import com.galmevio.client.database.RingDatabase;

import adrecord.RewardRecord;
import app.ads.AdConfigManager;
import app.core.RingSetManager;

import app.util.LogUtils;

public class RingAdStrategy extends UnlockStrategy {

    public RingAdStrategy(UnlockHandler handler, UnlockRequest request) {
        super(handler, request);
    }

    private void applyRing() {
        // Any failure, such as a request without a video, is logged, and the caller still goes on
        // to the base behaviour.
        try {
            Video video = request.getVideo();
            RingItem ringItem = new RingItem(String.valueOf(video.getId()), video.getName(), video.getCreator());
            Activity activity = request.getActivity();
            int requestCode = request.getRequestCode();
            RingSetManager.getInstance().startSetRing(activity, requestCode, ringItem);
        } catch (Exception ex) {
            LogUtils.logException("neil", tag + " -> handle", ex);
        }
    }

    @Override
    public boolean needWatchAd() {
        RewardRecord record = null;
        try {
            String key = String.valueOf(request.getVideo().getId());
            // A record matches only if it was stored with this type as its second value.
            // RewardAdUnlocker stores ring records with the request code in that place.
            record = RingDatabase.getInstance().getDao().query(key,
                    EnumAdShowType.解锁功能激励视频.getType());
        } catch (Exception ex) {
            LogUtils.logException("neil", tag + " -> needWatchAd", ex);
        }
        boolean unlockRewardVideoEnabled = AdConfigManager.getInstance().isUnlockRewardVideoEnabled();
        return record == null && unlockRewardVideoEnabled;
    }

    @Override
    public boolean isAdEnabled() {
        boolean unlockRewardVideoEnabled = AdConfigManager.getInstance().isUnlockRewardVideoEnabled();
        return unlockRewardVideoEnabled;
    }

    @Override
    public void handleClick() {
        // startSetRing is called before the callback receives HandleClick.
        applyRing();
        super.handleClick();
    }

    @Override
    public void dispatchUnlock() {
        // The ring is started before the next handler's unlock runs, so it does not wait for the
        // ad result.
        applyRing();
        super.dispatchUnlock();
    }

}
