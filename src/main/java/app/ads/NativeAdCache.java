package app.ads;

import com.android.dmbz.xiu.model.entity.AdvertisConfigInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;

/**
 * Process-wide ad pools. Native feed ads are served once each. Ring feed ads are handed out in
 * rotation and kept. Preloaded ads are read from the head and removed only by removePreloadedAd.
 */
public class NativeAdCache<T> {
    public static final String TAG = "NativeAdCache";
    private static class InstanceHolder {
        private static NativeAdCache INSTANCE = new NativeAdCache();

        static NativeAdCache getInstance() {
            return INSTANCE;
        }
    }

    private static List<AdvertisConfigInfo> adConfigs;
    private List<T> nativeFeedAds = new ArrayList<>();
    private int nativeIndex;
    private List<T> ringFeedAds = new ArrayList<>();
    private int ringIndex;
    private List<T> preloadedAds = new ArrayList<>();

    public static NativeAdCache getInstance() {
        // Config is fetched again only while it is still null, so once loaded it is never
        // refreshed here.
        if (adConfigs == null) {
            adConfigs = AdConfigManager.getInstance().getAdvertisConfigs();
        }
        return InstanceHolder.getInstance();
    }

    public void addPreloadedAds(List<T> list) {
        if (list != null && !list.isEmpty()) {
            if (preloadedAds == null) {
                preloadedAds = new ArrayList<>();
            }
            preloadedAds.addAll(list);
        }
    }

    public void addNativeFeedAds(List<T> list) {
        try {
            LogUtils.logLocated("neil", " -> addNativeFeedAds");
            if (list == null || list.isEmpty()) {
                return;
            }
            // A pool holding more than 20 entries is emptied before the batch is added. For
            // example, 21 held plus a batch of 5 leaves 5.
            if (nativeFeedAds.size() > 20) {
                nativeFeedAds.clear();
            }
            for (T ad : list) {
                // Duplicates are found with T's equals, so an ad already pooled, or repeated
                // within one batch, is queued once.
                if (!nativeFeedAds.contains(ad)) {
                    nativeFeedAds.add(ad);
                }
            }

            LogUtils.logLocated("neil", " -> addNativeFeedAds : " + nativeFeedAds.size());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void addRingFeedAds(List<T> list) {
        try {
            LogUtils.logLocated("neil", TAG + " -> addRingNativeFeedAds");
            if (list == null || list.isEmpty()) {
                return;
            }
            if (ringFeedAds.size() > 20) {
                ringFeedAds.clear();
            }
            for (T ad : list) {
                if (!ringFeedAds.contains(ad)) {
                    ringFeedAds.add(ad);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void clearAds() {
        try {
            if (nativeFeedAds != null) {
                nativeFeedAds.clear();
            }
            if (preloadedAds != null) {
                preloadedAds.clear();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public T peekPreloadedAd() {
        if (preloadedAds != null && !preloadedAds.isEmpty()) {
            return preloadedAds.get(0);
        }

        return null;
    }


    public T getNativeFeedAd() {
        LogUtils.logLocated("neil", " -> getNativeFeedAd");
        if (nativeFeedAds == null || nativeFeedAds.isEmpty()) {
            return null;
        }
        if (nativeIndex > nativeFeedAds.size() - 1) {
            nativeIndex = 0;
        }
        // Always takes and removes the head, so native ads are served oldest first, each one once.
        T ad = nativeFeedAds.get(0);
        nativeFeedAds.remove(0);
        LogUtils.logLocated("neil", " -> getNativeFeedAd : " + nativeFeedAds.size());
        return ad;
    }

    public T getRingFeedAd() {
        LogUtils.logLocated("neil", TAG + " -> getRingNativeFeedAd");
        if (ringFeedAds == null || ringFeedAds.isEmpty()) {
            return null;
        }
        // The index wraps, so ads repeat in order: 3 ads give 0, 1, 2, 0, 1, and so on.
        if (ringIndex > ringFeedAds.size() - 1) {
            ringIndex = 0;
        }
        T ad = ringFeedAds.get(ringIndex);
        ringIndex += 1;
        return ad;
    }

    public int removePreloadedAd() {
        if (preloadedAds != null && !preloadedAds.isEmpty()) {
            try {
                preloadedAds.remove(0);
            } catch (Throwable th) {
                th.printStackTrace();
            }

            // Returns how many preloaded ads remain. It is also 0 when none were held.
            return preloadedAds.size();
        }

        return 0;
    }

}
