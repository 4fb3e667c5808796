/*
 * Holds process-wide runtime state in one lazily created shared instance. That state is a set of
 * boolean flags, paging and counter integers, the current video, a channel string and three lookup
 * maps. The maps are durations keyed by an int type, server-supplied config strings keyed by name,
 * and ad CPM prices keyed by ad id. The config and price maps stay empty until loadCustomConfig
 * and loadAdCpmConfigs run, so getConfig and isLoginBeforeWebpay only see server values after
 * those loaders. resolveAgeGroup reads the saved age and gender from preferences and caches the
 * derived group and personalized type name here.
 */
package app.core;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAgeType;
import com.android.dmbz.xiu.model.enums.EnumPersonalizedType;
import com.galmevio.client.domain.entity.AdCpmConfig;
import com.galmevio.client.domain.entity.ClientCustomConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.util.PreferenceManager;

public class RuntimeConfig {
   /**
    * Every boolean flag starts false until its setter is called; no flag is persisted by this
    * class.
    */
   private boolean debugMode;
   private boolean adsOn;
   private boolean loggedIn;
   private boolean bindPhone;
   private boolean notifyEnabled;
   private boolean inviteEnabled;
   private boolean showAds;
   private boolean canPublish;
   private boolean canComment;
   private boolean followed;
   private boolean newUser;
   private boolean autoPlay;
   private boolean dialogShown;
   private boolean ticketEnabled;
   private boolean shareEnabled;
   private boolean videoMode;
   private boolean rewardEnabled;
   private boolean vipPopup;
   private boolean vipMode;
   private boolean guideShown;
   private boolean updateAvailable;
   private boolean diyMode;
   private boolean inBackground;
   public void setDiyMode(boolean diyMode) {
      this.diyMode = diyMode;
   }
   public void setInBackground(boolean inBackground) {
      this.inBackground = inBackground;
   }
   /**
    * True only when the loaded config "login_before_webpay" is exactly "1". It is false for any
    * other value, a missing key, or before loadCustomConfig has run, since getConfig then returns
    * "". It reads through getInstance rather than this.
    */
   public boolean isLoginBeforeWebpay() {
      return "1".equals(RuntimeConfig.getInstance().getConfig("login_before_webpay"));
   }
   public boolean isTicketEnabled() {
      return ticketEnabled;
   }
   public boolean isShareEnabled() {
      return shareEnabled;
   }
   public boolean isVipPopup() {
      return vipPopup;
   }
   public boolean isRewardEnabled() {
      return rewardEnabled;
   }
   public boolean isBindPhone() {
      return bindPhone;
   }
   public boolean isVipMode() {
      return vipMode;
   }
   public boolean isDebugMode() {
      return debugMode;
   }
   public boolean isLoggedIn() {
      return loggedIn;
   }
   public boolean isInviteEnabled() {
      return inviteEnabled;
   }
   public boolean isAutoPlay() {
      return autoPlay;
   }
   public void setSelectedIndex(int selectedIndex) {
      this.selectedIndex = selectedIndex;
   }
   public void setLastUrl(String lastUrl) {
      this.lastUrl = lastUrl;
   }
   public void setGuideShown(boolean guideShown) {
      this.guideShown = guideShown;
   }
   public void setUpdateAvailable(boolean updateAvailable) {
      this.updateAvailable = updateAvailable;
   }
   public void setPageLimit(int pageLimit) {
      this.pageLimit = pageLimit;
   }
   public void setSelectedPage(int selectedPage) {
      this.selectedPage = selectedPage;
   }
   public void setTicketEnabled(boolean ticketEnabled) {
      this.ticketEnabled = ticketEnabled;
   }
   public void setMaxCount(int maxCount) {
      this.maxCount = maxCount;
   }
   public void setVipPopup(boolean vipPopup) {
      this.vipPopup = vipPopup;
   }
   public void setCanComment(boolean canComment) {
      this.canComment = canComment;
   }
   public void setCanPublish(boolean canPublish) {
      this.canPublish = canPublish;
   }
   public void setViewCount(int viewCount) {
      this.viewCount = viewCount;
   }
   public void setSessionLimit(int sessionLimit) {
      this.sessionLimit = sessionLimit;
   }
   public boolean isUpdateAvailable() {
      return updateAvailable;
   }
   public void setPageSize(int pageSize) {
      this.pageSize = pageSize;
   }
   public int getSelectedPage() {
      return selectedPage;
   }
   public void setTabIndex(int tabIndex) {
      this.tabIndex = tabIndex;
   }
   /**
    * Gives "" instead of null for a missing key or when no configs were loaded. A key stored with
    * a null value still returns that null.
    */
   public String getConfig(String key) {
      if (Objects.nonNull(customConfigs) && customConfigs.containsKey(key))
         return customConfigs.get(key);
      return "";
   }
   public void setShowAds(boolean showAds) {
      this.showAds = showAds;
   }
   public int getMaxCount() {
      return maxCount;
   }
   public void setNewUser(boolean newUser) {
      this.newUser = newUser;
   }
   public int getViewCount() {
      return viewCount;
   }
   public void setDialogShown(boolean dialogShown) {
      this.dialogShown = dialogShown;
   }
   public int getSessionLimit() {
      return sessionLimit;
   }
   public void setFollowed(boolean followed) {
      this.followed = followed;
   }
   public int getPageSize() {
      return pageSize;
   }
   public void setVideoMode(boolean videoMode) {
      this.videoMode = videoMode;
   }
   public int getTabIndex() {
      return tabIndex;
   }
   public void setRewardEnabled(boolean rewardEnabled) {
      this.rewardEnabled = rewardEnabled;
   }
   public void setBindPhone(boolean bindPhone) {
      this.bindPhone = bindPhone;
   }
   /**
    * Returns -1 as the "nothing recorded" value, both when the map was never created and when this
    * type has no entry.
    */
   public long getDuration(int type) {
      if (Objects.nonNull(durations) && durations.containsKey(type)) {
         return durations.get(type);
      }
      return -1;
   }
   /**
    * The map is created on first write, and a second put for the same type replaces the earlier
    * duration. Anything thrown is printed and the value is dropped.
    */
   public void putDuration(int type, long dur) {
      try {
         if (Objects.isNull(durations)) {
            durations = new HashMap<>();
         }
         durations.put(type, dur);
      } catch (Throwable x) {
         x.printStackTrace();
      }
   }
   public int getSortOrder() {
      return sortOrder;
   }
   public void setSortOrder(int sortOrder) {
      this.sortOrder = sortOrder;
   }
   public int getAgeType() {
      return ageType;
   }
   public void setVipMode(boolean vipMode) {
      this.vipMode = vipMode;
   }
   public int getGenderType() {
      return genderType;
   }
   public void setAgeType(int ageType) {
      this.ageType = ageType;
   }
   // 由已保存的年龄与性别组合出个性化分组
   public int resolveAgeGroup() {
      // Reads the persisted "sp_age" and "sp_gender" values; these locals shadow the ageType and
      // genderType fields, which this method never consults.
      int ageType = PreferenceManager.getInstance().getInt("sp_age"),
            genderType = PreferenceManager.getInstance().getInt("sp_gender");
      // When both values are below 1, nothing is recomputed. The previous ageGroup (0 before any
      // successful call) is returned and personalizedType stays as it was.
      if (ageType >= 1 || genderType >= 1) {
         // Starting value that remains when both are set but ageType matches none of the four age
         // bands checked below.
         this.ageGroup = EnumAgeType.未选择.getValue();
         if (genderType < 1) {
            // With gender unset, the group is just the raw age value.
            this.ageGroup = ageType;
         } else if (ageType < 1) {
            // With age unset, the gender is offset by 5; for example gender 1 gives 6 and gender 2
            // gives 7.
            this.ageGroup = genderType + 5;
         } else if (ageType == EnumAgeType.二十岁以下.getValue()) {
            // Each age band shifts the gender by a further 2 (offsets 7, 9, 11, 13). For example,
            // gender 2 with the 二十岁到三十岁 band gives 2 + 9 = 11.
            this.ageGroup = genderType + 7;
         } else if (ageType == EnumAgeType.二十岁到三十岁.getValue()) {
            this.ageGroup = genderType + 9;
         } else if (ageType == EnumAgeType.三十岁到四十岁.getValue()) {
            this.ageGroup = genderType + 11;
         } else if (ageType == EnumAgeType.四十岁以上.getValue()) {
            this.ageGroup = genderType + 13;
         }
         // The group number is mapped through EnumPersonalizedType.fromValue, and the constant's
         // name is kept as the personalized type string.
         this.personalizedType = EnumPersonalizedType.fromValue(this.ageGroup).name();
      }
      return this.ageGroup;
   }
   public void setGenderType(int genderType) {
      this.genderType = genderType;
   }
   public int getPageIndex() {
      return pageIndex;
   }
   public void setNotifyEnabled(boolean notifyEnabled) {
      this.notifyEnabled = notifyEnabled;
   }
   public String getChannel() {
      return channel;
   }
   public void setDebugMode(boolean debugMode) {
      this.debugMode = debugMode;
   }
   public Video getCurrentVideo() {
      return currentVideo;
   }
   public void setPageIndex(int pageIndex) {
      this.pageIndex = pageIndex;
   }
   public int getListOffset() {
      return listOffset;
   }
   public void setLoggedIn(boolean loggedIn) {
      this.loggedIn = loggedIn;
   }
   public int getLoadMode() {
      return loadMode;
   }
   public void setChannel(String channel) {
      this.channel = channel;
   }
   public int getRetryCount() {
      return retryCount;
   }
   public void setInviteEnabled(boolean inviteEnabled) {
      this.inviteEnabled = inviteEnabled;
   }
   public boolean isShowAds() {
      return showAds;
   }
   public void setAutoPlay(boolean autoPlay) {
      this.autoPlay = autoPlay;
   }
   public boolean isNewUser() {
      return newUser;
   }
   public void setCurrentVideo(Video video) {
      this.currentVideo = video;
   }
   public boolean isFollowed() {
      return followed;
   }
   public void setVersionCode(int versionCode) {
      this.versionCode = versionCode;
   }
   public boolean isVideoMode() {
      return videoMode;
   }
   public void setListOffset(int listOffset) {
      this.listOffset = listOffset;
   }
   public boolean isAdsOn() {
      return adsOn;
   }
   public void setLoadMode(int mode) {
      this.loadMode = mode;
   }
   public boolean isGuideShown() {
      return guideShown;
   }
   public void setRetryCount(int count) {
      this.retryCount = count;
   }
   /**
    * Integer state starts at 0, and setters store values as given with no range checks.
    */
   private int selectedIndex;
   private int pageLimit;
   private int pageIndex;
   private int pageSize;
   private int viewCount;
   private int versionCode;
   private int listOffset;
   private int selectedPage;
   private int tabIndex;
   private int maxCount;
   private int loadMode;
   private int retryCount;
   private int sessionLimit;
   private int sortOrder;
   private int ageType;
   private int genderType;
   private int ageGroup;
   private Video currentVideo;
   private String channel;
   private String personalizedType;
   private String lastUrl;

   /**
    * Created lazily by putDuration; null until the first duration is recorded.
    */
   private Map<Integer, Long> durations;
   /**
    * Filled by loadCustomConfig and read by getConfig.
    */
   private Map<String, String> customConfigs;
   /**
    * Filled by loadAdCpmConfigs with each entry's getAdid as key and getCpmPrice as value.
    */
   private Map<String, Integer> adCpmPrices;

   private static RuntimeConfig instance;

   /**
    * Merges into any existing map: earlier ids not in the list are kept, and a repeated id takes
    * the last value in list order. The list must be non-null, because the for-each loop
    * dereferences it.
    */
   public void loadAdCpmConfigs(List<AdCpmConfig> list) {
      if (Objects.isNull(adCpmPrices)) {
         adCpmPrices = new HashMap<>();
      }
      for (AdCpmConfig cfg : list) {
         adCpmPrices.put(cfg.getAdid(), cfg.getCpmPrice());
      }
   }
   /**
    * Merges like loadAdCpmConfigs, so keys loaded earlier survive, and for a key repeated in the
    * list the last value wins. The list must be non-null.
    */
   public void loadCustomConfig(List<ClientCustomConfig> list) {
      if (Objects.isNull(customConfigs)) {
         customConfigs = new HashMap<>();
      }
      for (ClientCustomConfig cfg : list) {
         customConfigs.put(cfg.getConfig_key(), cfg.getConfig_value());
      }
   }

   public static RuntimeConfig getInstance() {
      if (Objects.isNull(instance)) {
         // The second null check inside the lock keeps threads that both passed the first check
         // from each creating an instance.
         synchronized (RuntimeConfig.class) {
            if (Objects.isNull(instance)) {
               instance = new RuntimeConfig();
            }
         }
      }
      return instance;
   }
}
