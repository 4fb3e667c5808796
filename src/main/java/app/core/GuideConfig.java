/*
 * Holds guide-page settings as a lazily created singleton. A ConfigInfo is loaded from PrefsStore
 * under "key_user_info", and every setter that changes it writes it straight back through
 * saveConfig. The remaining flags, counters, times and video list live only in memory and start
 * from their field defaults in each new process. A separate static key-value cache, reached
 * through getCached and putCached, is shared process-wide and does not depend on the instance.
 */
package app.core;

import com.android.dmbz.xiu.model.entity.ConfigInfo;
import com.android.dmbz.xiu.model.entity.Video;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.PrefsStore;

/**
 * 引导页面配置管理
 */
public class GuideConfig {
    /**
     * This static map is independent of the singleton, so values put here are visible even before
     * getInstance is called. It is a plain HashMap with no synchronization.
     */
    private static Map<String, Object> cache = new HashMap(20);
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile GuideConfig instance;
    /**
     * This is the only state that survives a restart. Frequency, the guide switch and the
     * comment-guide flag are read from it and saved back to PrefsStore.
     */
    private ConfigInfo config;
    /**
     * These defaults apply until a setter changes them. They are not persisted, so each new
     * process begins with 2 and 7 again.
     */
    private int maxShowCount = 2;
    private int guideDays = 7;
    private long lastGuideTime;
    private boolean sessionGuideShown;
    private boolean guideShownToday;
    private boolean splashShown;
    private boolean adLoaded;
    private boolean recommendEnabled = true;
    private boolean shownOnHome;
    private boolean guideLoaded;
    private boolean adSwitch;
    private boolean pendingRefresh;
    private boolean pendingResume;
    private List<Video> videos;

    private boolean firstLaunchFlag = true;
    private boolean autoPlayEnabled = true;
    private boolean pushEnabled = true;
    private boolean voiceEnabled = true;
    private boolean barrageEnabled = true;

    public GuideConfig() {
        // If nothing has been stored yet, or the stored object cannot be read back, a fresh
        // ConfigInfo takes its place. That is why config is never null after construction in this
        // code, and the null checks in the accessors always see a value.
        config = PrefsStore.getInstance().getObject("key_user_info", ConfigInfo.class);
        if (config == null) {
            config = new ConfigInfo();
        }
    }

    public static Object getCached(String key) {
        return cache.get(key);
    }

    /**
     * @return 单例
     */
    public static GuideConfig getInstance() {
        if (instance == null) {
            synchronized (GuideConfig.class) {
                if (instance == null) {
                    instance = new GuideConfig();
                }
            }
        }
        return instance;
    }

    public static void putCached(String key, Object value) {
        cache.put(key,value);
    }

    public void setPendingResume(boolean pendingResume) {
        this.pendingResume = pendingResume;
    }


    public void setGuideDays(int guideDays) {
        this.guideDays = guideDays;
    }

    /**
     * The whole ConfigInfo is rewritten on each call, so calling several config setters in a row
     * stores the full object once per call.
     */
    public void setCommentGuideShown(boolean shown) {
        if (config != null) {
            config.setShowCommentGuide(shown);
            saveConfig();
        }
    }

    public void setLastGuideTime(long lastGuideTime) {
        this.lastGuideTime = lastGuideTime;
    }

    public void setShownOnHome(boolean shownOnHome) {
        this.shownOnHome = shownOnHome;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public int getDisplayFrequency() {
        // A stored frequency of zero or below falls back to 5. For example, a stored 0 gives 5 and
        // a stored 3 gives 3.
        if (config != null && config.getFrequency() > 0) {
            return config.getFrequency();
        }
        return 5;
    }

    public boolean isGuideEnabled() {
        if (config != null) {
            return config.getHasGuide();
        }
        return false;
    }

    public boolean isAdLoaded() {
        return this.adLoaded;
    }

    public int getGuideDays() {
        return this.guideDays;
    }

    public long getLastGuideTime() {
        return this.lastGuideTime;
    }

    public List<Video> getVideos() {
        return this.videos;
    }

    public boolean isGuideLoaded() {
        return this.guideLoaded;
    }

    public boolean isSessionGuideShown() {
        return this.sessionGuideShown;
    }

    public boolean isSplashShown() {
        return this.splashShown;
    }

    public boolean isAdSwitch() {
        return this.adSwitch;
    }

    public boolean isGuideShownToday() {
        return this.guideShownToday;
    }

    public boolean isCommentGuideShown() {
        if (config != null) {
            return config.isShowCommentGuide();
        }
        return false;
    }

    public boolean isShownOnHome() {
        return this.shownOnHome;
    }

    /**
     * 重置引导状态
     */
    public void resetGuideState() {
        // Only the per-session shown flags and the last guide time are cleared. Home, splash, ad
        // and loaded flags keep their values, and so does the persisted ConfigInfo.
        sessionGuideShown = false;
        guideShownToday = false;
        lastGuideTime = 0;
    }

    /**
     * 保存配置到本地
     */
    public void saveConfig() {
        PrefsStore.getInstance().putObject("key_user_info", config);
    }

    public void setFrequency(int frequency) {
        if (config != null) {
            config.setFrequency(frequency);
            saveConfig();
        }
    }

    public void setGuideLoaded(boolean guideLoaded) {
        this.guideLoaded = guideLoaded;
    }

    public void setGuideEnabled(boolean enabled) {
        if (config != null) {
            config.setHasGuide(enabled);
            saveConfig();
        }
    }

    public void setSessionGuideShown(boolean sessionGuideShown) {
        this.sessionGuideShown = sessionGuideShown;
    }

    public void setSplashShown(boolean splashShown) {
        this.splashShown = splashShown;
    }

    public void setAdSwitch(boolean adSwitch) {
        this.adSwitch = adSwitch;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public void setGuideShownToday(boolean guideShownToday) {
        this.guideShownToday = guideShownToday;
    }
}
