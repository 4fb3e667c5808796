package com.android.dmbz.xiu.app.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import accessibility.actions.AccessibilityController;

import butterknife.BindView;
import callback.ActionCallback;
import callback.OnDialogActionListener;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.play.creatorinfo.CreatorInfoActivity;
import com.android.dmbz.xiu.app.rank.RankActivity;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.android.dmbz.xiu.dmbzui.adapter.PlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoStatusType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.google.android.material.snackbar.Snackbar;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.ITXVodPlayListener;

import config.AppConfig2;
import config.ExtraKeys;
import app.core2.GuideConfig;

import app.immersion.ImmersionPlayView;

import debug.DebugLogger;

import device.RomUtils;

import download.Downloader;

import event.PersonalSelectMsgEvent;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

import prefs.SpUtils;

import app.recommend.RecommendVideoHelper;

import app.log.LogReporter;

import result.ResultCallback;

import app.global.RingConstants;

import app.ringtone.RingtoneVideoHelper;

import setting.SettingsEntry;

import unlock.FirstSetAdStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;

import app.util.AppPaths;
import app.util.ContactUtils;
import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.WeakCache;

/**
 * Pages videos vertically and sets the chosen one as call show, ringtone, lock screen or
 * wallpaper, with unlock flows and logs for each step.
 */
@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter>
    implements ImmersionPlayView, ViewPager2.PageTransformer, ITXVodPlayListener,
    PanoramaListener, ActionCallback, PermissionCallback, PhoneDialogListener,
    ResultCallback<Integer, Integer>, OnDialogActionListener, PlayCallback, View.OnLongClickListener,
    Downloader.DownloadListener, VideoSettingDialog.VideoSetListener {

  public static final String TAG;
  private int pageIndex;
  private boolean createPreview;
  private int loadedCount;
  private boolean dialogShowing;
  private int pcolumnsId;
  private boolean guideShown;
  private int columnsId;
  private int secondColumnsId;
  private int currentPage;
  private int jumpType;
  private int lastPosition;
  private int currentIndex;
  private int currentIndex2;
  private int scrollOffset;
  private boolean isAdPlaying;
  private int categoryOffset;
  private int clickType;
  private boolean isFirstShow;
  private int rankId;
  private boolean firstLoad;
  private int hotSpotId;
  private int pendingCount;
  private int downloadOffset;
  int lockScreenRetryCount;
  private String downloadUrl;
  long lastResumeTime;
  private String aacPath;
  private int playState;
  private long lastClickTime;
  private long lastClickTime2;
  private LoadingDialog progressDialog;
  private boolean isVisibleToUser;
  private LoadingDialog loadingDialog;
  private boolean hasScrolled;
  private boolean isCurrentPage;
  private boolean dataInited;
  private ImageView pauseIcon;
  private boolean hideSetButton;
  private TextView titleView;
  private ConstraintLayout topLayout;
  private ConstraintLayout middleLayout;
  @BindView(com.nordedor.xiu.R.id.immersion_coordinator_layout)
  CoordinatorLayout mCoordinatorLayout;
  @BindView(com.nordedor.xiu.R.id.iv_loading)
  ImageView mIvLoading;
  @BindView(com.nordedor.xiu.R.id.vp_player_list)
  ViewPager2 mViewPagerPlayers;
  private UnlockStrategy adController;
  private boolean isIncomingCallSet;
  private boolean musicChanged;
  private boolean editing;
  private PlayerAdapter playerAdapter;
  private boolean firstTab;
  private List<Video> videoList;
  private Video currentVideo;
  private int tabType;
  private boolean dismissAct;
  private boolean autoPlaying;
  /**
   * The handler holds this fragment and receives the delayed message from openSettingsIntent.
   */
  private PlayHandler playHandler = new PlayHandler(this);
  private boolean initialLoad = true;
  private boolean firstPage = true;
  /**
   * Recommendations are kept in insertion order until flushed. The map is cleared at the start of
   * each completion load.
   */
  private LinkedHashMap<Integer, Video> pendingRecommendMap = new LinkedHashMap<>(4);

  private void refreshCurrentVideo() {
    if (this.mPresenter != null) {
      this.mPresenter.saveWallpaperPlayLog(this.currentVideo);
    }

  }

  private void initViewPager() {
    try {
      if (this.mViewPagerPlayers != null) {
        LogUtils.logLocated("neil", TAG + " -> newCode -> initViewPager2");
        DebugLogger.log(TAG + " -> newCode -> initViewPager2");
        this.playerAdapter = new PlayerAdapter(this.getActivity(), this, this, this.currentIndex2, this.editing, this.tabType, this.hideSetButton, this.firstTab, this.initialLoad, this.pcolumnsId);
        // Stable ids require the adapter to give each video an unchanging id.
        this.playerAdapter.setHasStableIds(true);
        this.mViewPagerPlayers.setAdapter(this.playerAdapter);
        // 1 is vertical paging.
        this.mViewPagerPlayers.setOrientation(1);
        this.mViewPagerPlayers.registerOnPageChangeCallback(this.pageChangeCallback);
        int source = this.tabType;
        EnumTabType wallpaperType = EnumTabType.壁纸;
        // On the wallpaper tab, a current video that also comes from the wallpaper source locks
        // swiping, so only that page can be shown.
        if (source == wallpaperType.a() && this.currentVideo != null && this.currentVideo.getSource() == wallpaperType.a()) {
          this.mViewPagerPlayers.setUserInputEnabled(false);
        }

        this.mViewPagerPlayers.setPageTransformer(this);
        // Child 0 is the pager's inner RecyclerView; item prefetch is turned off on Android 6 and
        // lower.
        if (RomUtils.isAndroid6OrLower()) {
          ((RecyclerView) this.mViewPagerPlayers.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
        }

        this.playerAdapter.setNewData(this.videoList, 0, 0);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

  }

  private void onSetPermissionGranted(List list) {
    this.downloadOrSet();
  }

  private void onVideoBtnClick(Video video, boolean hasAdTask, boolean isDelay) {
    DebugLogger.log(TAG + "-> setBtnClick");
    // These two resets run on every tap, including taps the debounce below then drops.
    RingConstants.loggedIn = false;
    GuideConfig.getInstance().setGuideEnabled(true);
    long currentTime = System.currentTimeMillis();
    // Taps less than 1000 ms after the last accepted one are ignored, as is a null video.
    // lastClickTime only moves on an accepted tap, so a burst of taps starts one unlock flow, not
    // several.
    if (currentTime - this.lastClickTime > 1000L && video != null) {
      this.lastClickTime = currentTime;
      this.currentVideo = video;
      if (this.mPresenter != null) {
        this.mPresenter.savePreviewSetVideoLog(this.isIncomingCallSet, video);
      }

      PrefsStore.getInstance().putInt("sp_click_type", this.clickType);
      this.saveChargeLog(video);
      // A new request and strategy replace adController on every accepted tap; the strategy
      // decides whether an ad must be watched.
      UnlockRequest request = new UnlockRequest(this.getActivity(), video, EnumAdShowType.解锁功能激励视频.b(), EnumOrderFrom.设来电秀.a(), this.tabType, this);
      FirstSetAdStrategy startFlow = new FirstSetAdStrategy(null, request);
      this.adController = startFlow;
      UnlockHandler mHandler = UnlockHandlerFactory.createHandler(startFlow.needWatchAd(), hasAdTask);
      this.adController.setHandler(mHandler);
      // A delayed click calls begin(); otherwise startFlow() runs.
      if (isDelay) {
        this.adController.begin();
      } else {
        this.adController.startFlow();
      }
    }

  }

  private void loadRecommendOnScroll(int position, int requestId) {
    if (this.tabType == EnumTabType.动态壁纸.a() || this.tabType == EnumTabType.精选.a() || this.tabType == EnumTabType.推荐.a()) {
      int categoryId2 = 2;
      // Fires when the page has moved two places past requestId. hasRecommend is set before the
      // async load starts, so each video asks for completion recommendations at most once. The
      // type sent is 1 for a video that is itself a recommendation and 2 otherwise.
      if (position - requestId == 2 && this.currentVideo != null && !this.currentVideo.isAdvertis() && !this.currentVideo.isHasRecommend()) {
        LogUtils.logLocated("neil", "加载完播推荐视频: " + this.currentIndex2);
        this.firstLoad = true;
        this.currentVideo.setHasRecommend(true);
        // The pending count and map are cleared before each new load, so results from an earlier
        // load cannot be flushed with this one.
        this.pendingCount = 0;
        this.pendingRecommendMap.clear();
        if (this.currentVideo.isRecommend()) {
          categoryId2 = 1;
        }

        final int recommendType = categoryId2;
        RecommendVideoHelper.loadRecommendAsync(this.currentVideo.getCategoryId(), this.currentVideo.getId(), categoryId2, (recommendVideoList) -> {
          this.insertFinishRecommendedVideos(recommendType, recommendVideoList);
        });
      }
    }

    // One place past requestId, pending recommendations are flushed after 800 ms, and only if a
    // load was started at distance two. firstLoad is cleared either way, so one load is flushed at
    // most once.
    if (position - requestId == 1) {
      this.scrollOffset = 0;
      if (!this.currentVideo.isAdvertis() && this.firstLoad) {
        ThreadUtils.runOnUiThreadDelayed(() -> {
          this.flushPendingRecommendations();
        }, 800L);
      }

      this.firstLoad = false;
    }

  }

  private void onRingPermissionGranted(List list) {
    if (this.mPresenter != null) {
      this.mPresenter.requestStoragePermission(this, 3, 265);
    }

  }

  private void setContactVideo(ContactInfo contactInfo, RingInfo ringInfo) {
    try {
      if (contactInfo != null && this.currentVideo != null) {
        LogUtils.logLocated("neil", TAG + " -> setContactVideo -> contactInfo : " + contactInfo.toString());
        DebugLogger.log(TAG + " -> setContactVideo -> contactInfo : " + contactInfo.toString());
        String mobilePhone = contactInfo.getMobilePhone();
        if (StringUtils.isNonBlank(mobilePhone)) {
          // The file is named after the phone number, and downloadUrl is written into it.
          String filePath = AppPaths.getVideoFilesDir(this.getActivity()) + File.separator + mobilePhone;
          File file = new File(filePath);
          VideoFileUtils.writeFile(file, this.downloadUrl);
          Uri ringUri = RingtoneVideoHelper.queryRingtoneUri(this.getActivity(), ringInfo, true);
          boolean isLeEco = Build.BRAND.equalsIgnoreCase("LeEco");
          // A non-empty media URI is used as the contact ringtone, except on LeEco devices. On
          // EMUI 9.1 the video then keeps no audio URL. Every other case uses the AAC path for
          // both.
          if (!TextUtils.isEmpty(ringUri.toString()) && !isLeEco) {
            ContactUtils.addRingtone(contactInfo.getPhoneId(), contactInfo.getMobilePhone(), ringUri.toString());
            this.currentVideo.setAudioUrl(RomUtils.isEmui91() ? null : this.aacPath);
          } else {
            ContactUtils.addRingtone(contactInfo.getPhoneId(), contactInfo.getMobilePhone(), this.aacPath);
            this.currentVideo.setAudioUrl(this.aacPath);
          }

          this.currentVideo.setContactName(contactInfo.getName());
          this.currentVideo.setPhoneId(contactInfo.getPhoneId());
          this.currentVideo.setTime(System.currentTimeMillis());
          this.currentVideo.setDirPath(filePath);
          this.currentVideo.setDirName(mobilePhone);
          if (this.mPresenter != null) {
            this.mPresenter.saveCallerShow(this.currentVideo, this.downloadUrl, (int) file.lastModified());
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

  }

  private void insertRecommendVideo(Video video) {
    LogUtils.logLocated("neil", TAG + " -> insertRecommendVideo");
    DebugLogger.log(TAG + " -> insertRecommendVideo");
    LogUtils.logLocated("neil", "加载设置推荐视频: " + this.currentIndex2);
    // Only the live wallpaper and recommended tabs load recommendations after a set, once per
    // video because hasRecommend is set first.
    if (video != null && !video.isHasRecommend() && (this.tabType == EnumTabType.动态壁纸.a() || this.tabType == EnumTabType.推荐.a())) {
      int categoryId2 = 1;
      video.setHasRecommend(true);
      if (!video.isRecommend()) {
        categoryId2 = 2;
      }

      final int recommendType = categoryId2;
      RecommendVideoHelper.loadRecommendAsync(video.getCategoryId(), video.getId(), categoryId2, (recommendVideoList) -> {
        this.insertRecommendedVideos(recommendType, video, recommendVideoList);
      });
    }

  }

  private void onRingtonePermissionGranted(List list) {
    this.checkPermissionAndSet();
  }

  private void setLockScreenSuccess(String lockVideoPath) {
    LogUtils.logLocated("neil", TAG + " -> setLockScreenSuccess : " + lockVideoPath);
    // A success resets the lock screen retry count.
    this.lockScreenRetryCount = 0;
    String currentPath = VideoFileUtils.getCurrentLockScreenPath(this.getActivity());
    // A previous lock screen video is deleted only if it lies under one of the app's own folders
    // and is not the file just set.
    if (!TextUtils.isEmpty(currentPath) && (currentPath.contains("/xiu/video") || currentPath.contains("/xiu/锁屏壁纸")) && !currentPath.endsWith(lockVideoPath)) {
      VideoFileUtils.deleteUnusedVideo(currentPath, this.clickType);
    }

    // The old image marker is removed before the new path is recorded, so only the video marker is
    // left.
    String oldDataPath = AppPaths.getVideoFilesDir(this.getActivity()) + File.separator + "current_image_lock_screen_path";
    LogUtils.logLocated("neil", TAG + " -> oldScreenPath : " + oldDataPath);
    VideoFileUtils.deleteFileByPath(oldDataPath);
    String shareDataPath = AppPaths.getVideoFilesDir(this.getActivity()) + File.separator + "current_lock_screen_path";
    VideoFileUtils.writeFile(new File(shareDataPath), lockVideoPath);
    SpUtils.putBoolean("sp_has_lock_screen", true);
    SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
    SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);
    MainService.enableAndStart();
    this.saveSetLog((String) null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_LOCK_SCREEN);
    // The list refresh always runs on the UI thread, whichever thread calls this. It is skipped
    // once the fragment is detached or has no presenter.
    if (this.getActivity() != null && this.isAdded() && this.mPresenter != null) {
      this.getActivity().runOnUiThread(() -> {
        this.refreshListAfterSet();
      });
    }

  }

  private void onRingtonePermissionDenied(List list) {
    this.checkPermissionAndSet();
  }

  private void hidePauseIcon() {
    // 0 is VISIBLE and 8 is GONE.
    if (this.pauseIcon != null && this.pauseIcon.getVisibility() == 0) {
      this.pauseIcon.setVisibility(8);
    }

  }

  @Override
  public void finishWithResult() {
    this.musicChanged = false;
    if (this.currentVideo != null) {
      this.currentVideo.setChangeMusic(false);
    }

    if (this.getActivity() != null) {
      Intent intent = new Intent();
      intent.putExtra(ExtraKeys.KEY_EDIT_DIY_WALLPAPER, true);
      intent.putExtra("key_diy_video_status", EnumVideoStatusType.返回编辑.a());
      // -1 is RESULT_OK. The result is set before going back so the caller receives the edit flag
      // and status.
      this.getActivity().setResult(-1, intent);
      this.getActivity().onBackPressed();
    }

  }

  @Override
  public void onPlayStarted() {
  }

  public void onSetResult(boolean isSuccess) {
    LogUtils.logLocated("neil", TAG + " -> setRing -> isSuccess -> " + isSuccess);
    DebugLogger.log(TAG + " -> setRing -> isSuccess -> " + isSuccess);
    if (isSuccess) {
      this.saveSetLog(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_RING);
    } else {
      this.onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
    }
  }

  @Override
  public void onCategorySelected(String id) {
    LogUtils.logLocated("neil", TAG + " -> onCategorySelectClick : " + id);
    // The chosen column and both personalised flags are saved before the event is posted, and the
    // screen then closes.
    PrefsStore.getInstance().putString("sp_like_column_id", id);
    if (this.mPresenter != null) {
      this.mPresenter.savePersonalizedLog(id, LogEnums.PERSONALIZED_OP_TYPE.详情页展示分类内容推荐页面立即推荐);
    }

    SpUtils.putBoolean("sp_has_selected_category", true);
    PrefsStore.getInstance().putBoolean("sp_has_reselect_personalized", true);
    EventBus.getDefault().post(new PersonalSelectMsgEvent(MainActivity.class.getSimpleName()));
    this.killMyself();
  }

  @Override
  public void onSetSettingFailed() {
    DebugLogger.log(TAG + " -> hasOpened");
    // Lock screen, WeChat skin, QQ skin, WeChat call and charging video go ahead without the
    // write-settings permission. Any other type needs it, and otherwise stops with a toast and a
    // break log.
    if (this.clickType != EnumVideoBtnClickType.设锁屏.a() && this.clickType != EnumVideoBtnClickType.设微信皮肤.a() && this.clickType != EnumVideoBtnClickType.设QQ皮肤.a() && this.clickType != EnumVideoBtnClickType.设微信来电.a() && this.clickType != EnumVideoBtnClickType.设充电视频.a() && !AccessibilityController.getInstance().canWriteSettings()) {
      ToastHelper.getInstance().showTextToastSilently("设置失败");
      if (this.mPresenter != null) {
        this.saveSetLog("修改系统设置权限未开通", LogEnums.SET_STATE.BREAK_SETTING.ordinal(), this.mPresenter.toSetTab(this.clickType));
      }
    } else {
      this.downloadOrSet();
    }
  }

  @Override
  public void openSettingsIntent() {
    SettingsEntry entry = AccessibilityController.getInstance().getSettingsEntry();
    if (entry != null && entry.getIntent() != null) {
      // Request code 999. Message 1 goes to the handler 200 ms after the settings screen is
      // launched.
      this.startActivityForResult(entry.getIntent(), 999);
      // Nothing is posted when there is no entry or no intent.
      this.playHandler.sendEmptyMessageDelayed(1, 200L);
    }

  }

  public void onSetSuccess(int type) {
    LogUtils.logLocated("neil", TAG + " -> setSuccessEvent -> type -> " + type);
    DebugLogger.log(TAG + " -> setSuccessEvent -> type -> " + type);
    if (this.currentVideo != null) {
      // Only the caller-show type goes back through the wallpaper path; every other type is set as
      // a video.
      if (type == EnumVideoBtnClickType.设来电秀.a()) {
        this.setWallpaperClick(this.currentVideo, this.tabType, false, false);
      } else {
        this.setVideoClick(this.currentVideo, false, false, false, 0);
      }
    }

  }

  public void initData2() {
    // True only when data is initialised, the pager is bound, and the fragment is either not
    // visible or is the current page. Every other case leaves the screen untouched.
    this.hasScrolled = !(this.isVisibleToUser && !this.isCurrentPage || !this.dataInited || this.mViewPagerPlayers == null);
    if (this.hasScrolled) {
      LogUtils.logLocated("neil", TAG + " -> setUpData -> columnsId: " + this.columnsId + ", source: " + this.tabType + ", currrentPosition: " + this.currentIndex2);
      this.dialogShowing = GuideConfig.getInstance().isAdSwitch();
      this.showLoadingDialog();
      GlideHelper.loadGifResource(this.mIvLoading, com.nordedor.xiu.R.mipmap.icon_video_loading);
      this.initViewPager();
      // An editing session always opens on the first item; otherwise the position is looked up
      // from currentPage.
      int position = this.editing ? 0 : this.findVideoIndex(this.currentPage, 0);
      this.currentIndex2 = position;
      this.currentVideo = this.getVideoAt(position);
      this.currentIndex = this.currentIndex2;
      this.categoryOffset = this.currentIndex2;
      // A negative index leaves the pager where it is. false jumps straight to the page with no
      // scroll animation.
      if (this.currentIndex2 >= 0) {
        this.mViewPagerPlayers.setCurrentItem(this.currentIndex2, false);
      }

      if (this.mPresenter != null && this.columnsId == 54 && AppConfig2.getInstance().getSessionLimit() == 2 && this.currentVideo != null && this.currentVideo.getCategoryId() > 0) {
        this.mPresenter.loadRecommendVideos(this.currentVideo.getCategoryId());
      }

      // autoPlaying is consumed here, so the hotspot entry for this column and video is cached
      // only once per setup.
      if (this.autoPlaying) {
        this.autoPlaying = false;
        if (this.currentVideo != null) {
          GuideConfig.getInstance().putCached("sp_has_shown_hotspot_video_" + this.columnsId + this.currentVideo.getId(), 1);
        }
      }
    }

  }

  public void onVideoRingtoneClick() {
    LogUtils.logLocated("neil", TAG + " -> setVideoRingtoneClick");
    DebugLogger.log(TAG + " -> setVideoRingtoneClick");
    if (!AccessibilityController.getInstance().checkOverlayPermission() && this.getActivity() != null) {
      // When overlay permission is missing a request runs first. Grant and denial both continue to
      // checkPermissionAndSet, so a denial does not stop the flow.
      zf.b_2.k(this.getActivity()).a().a(gg.f_2.a_2.k).b(list -> this.onRingtonePermissionGranted(list)).c(list -> this.onRingtonePermissionDenied(list)).start();
    } else {
      this.checkPermissionAndSet();
    }

  }

  @Override
  public void onRankClick(Video video) {
    DebugLogger.log(TAG + " -> onRankClick");
    if (video != null) {
      if (this.mPresenter != null) {
        this.mPresenter.saveAccessLog(video);
      }

      LogReporter.getInstance().saveUserActionLog((new UserActionLogSaveReq("tab_click")).buildProperties("tab_type", "rank").buildProperties("rank_id", this.columnsId));
      Intent intent = new Intent(this.getActivity(), RankActivity.class);
      intent.putExtra("data", video);
      intent.putExtra("data_from", 1);
      intent.putExtra("data_columns_id", this.columnsId);
      intent.putExtra("data_second_columns_id", this.secondColumnsId);
      this.launchActivity(intent);
    }

  }

  @Override
  public void onCreatorClick(Video video) {
    if (video != null) {
      DebugLogger.log(TAG + "-> onCreatorClick -> video -> " + video.toString());
      AppConfig2.getInstance().setCurrentVideo(video);
      this.startActivity(new Intent(this.getActivity(), CreatorInfoActivity.class));
    }

  }

  @Override
  public void onHotClick(Video video) {
    DebugLogger.log(TAG + " -> onHotClick");
    if (video != null) {
      if (this.mPresenter != null) {
        this.mPresenter.saveAccessLog(video);
      }

      LogReporter.getInstance().setEvPath("compilation.recommend.compilation_video.detail");
      Intent intent = new Intent(this.getActivity(), PlayerActivity.class);
      intent.putExtra("data_video_id", video.getId());
      intent.putExtra("data_columns_id", this.columnsId);
      intent.putExtra("data_second_columns_id", this.secondColumnsId);
      intent.putExtra("data_pcolumns_id", this.pcolumnsId);
      intent.putExtra("data_compilation_Id", video.getCompilationId());
      intent.putExtra("data_module", EnumTabType.合集.a());
      intent.putExtra("data_module_log", EnumMouldLogType.合集.a());
      // Page 1 and no further pages, with a null list in the cache, so the new screen starts from
      // only the video id and compilation id.
      intent.putExtra("data_page_index", 1);
      intent.putExtra("data_has_more", false);
      intent.putExtra("data_ev_path", "ev." + "compilation.recommend.compilation_video.detail");
      WeakCache.getInstance().put("data_video_list", null);
      this.launchActivity(intent);
    }

  }

  @Override
  public void onHighlightClick(Video video) {
    DebugLogger.log(TAG + "-> onHightClick");
    this.clickType = EnumVideoBtnClickType.设来电秀.a();
    // An ad task is needed exactly when the VIP ad cannot be shown; the flow starts through the
    // delayed path.
    this.onVideoBtnClick(video, !this.canShowVipAd(), true);
  }

  @Override
  public void onVideoSetClick(Video video) {
    this.onSetAudioClick(video, !this.canShowVipAd(), true);
  }

  @Override
  public void onVideoShown(Video video) {
  }

  @Override
  public void onPermissionChecked() {
    this.onSetSettingFailed();
  }

  public void showDownloadedSnackbar() {
    if (this.mCoordinatorLayout != null && this.mCoordinatorLayout.isShown()) {
      try {
        // Length 0 is short, overridden to 3000 ms before showing.
        Snackbar snackbar = Snackbar.make(this.mCoordinatorLayout, "", 0);
        View snackbarView = snackbar.getView();
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbarView;
        View contentView = LayoutInflater.from(snackbarView.getContext()).inflate(com.nordedor.xiu.R.layout.snackbar_after_download, null);
        contentView.findViewById(com.nordedor.xiu.R.id.snackbar_action).setOnClickListener(view -> this.onSnackbarWallpaperClick(view));
        // Place the custom content 44dp below the top edge
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.topMargin = (int) TypedValue.applyDimension(1, 44.0F, this.requireActivity().getResources().getDisplayMetrics());
        // 48 is Gravity.TOP.
        params.gravity = 48;
        layout.addView(contentView, params);
        layout.setLayoutParams(params);
        // A minimum height of 61 dp, using the system display density.
        snackbarView.setMinimumHeight((int) (Resources.getSystem().getDisplayMetrics().density * 61.0F));
        // The inflated content fills the snackbar.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        snackbarView.setBackgroundResource(com.nordedor.xiu.R.color.white_translate_0);
        snackbarView.setLayoutParams(params);
        snackbar.setDuration(3000);
        snackbar.show();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }

  }

  @Override
  public void onSetVideoClick() {
    this.setVideoClick(this.currentVideo, false, !this.canShowVipAd(), true, 0);
  }
}
