package adlistener;

import admodel.CachedRewardAd;

/**
 * What the reward-ad waterfall (RewardAdManager) reports to its owner (CachedRewardAdManager). The
 * waterfall calls the short names; the defaults pass them on to the onPreload* names.
 */
public interface RewardAdCallback {

    void onPreloadRequest();

    void onPreloadAdLoaded(CachedRewardAd ad);

    void onPreloadAdShow();

    void onPreloadAdReady();

    /** Every queued platform failed. */
    void onPreloadNoMatch();

    void onPreloadAdClose(boolean success, boolean isCompletePlayTime);

    default void onLoadStart() {
        onPreloadRequest();
    }

    default void onAdPreloaded(CachedRewardAd ad) {
        onPreloadAdLoaded(ad);
    }

    default void onAdShow() {
        onPreloadAdShow();
    }

    default void onAdLoaded() {
        onPreloadAdReady();
    }

    default void onAllFailed() {
        onPreloadNoMatch();
    }

    default void onAdClose(boolean success, boolean isCompletePlayTime) {
        onPreloadAdClose(success, isCompletePlayTime);
    }
}
