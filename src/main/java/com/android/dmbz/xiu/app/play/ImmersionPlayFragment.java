package com.android.dmbz.xiu.app.play;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;
import rom.RomUtils;

import callback.ActionCallback;
import callback.OnDialogActionListener;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.setskin.SkinSetActivity;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.dmbzui.adapter.PlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums.SET_STATE;
import com.android.dmbz.xiu.log.LogEnums.SET_TAB;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.SetWallpaperDialog;
import com.android.dmbz.xiu.widget.WallPaperVoiceSetDialog;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.ShareDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.ui.view.RewardAdDialog1;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.immersion.ImmersionPlayView;

import guideview.GuideView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import config.AppConfig2;
import app.core2.GuideConfig;
import event.MessageEvent;
import event.OrderTask;

import app.common.VideoWallpaperSetter;

import wallpaper.download.WeakCallbackProxy;

import app.util.AppPaths;
import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import debug.DebugLogger;
import prefs.SpUtils;
import com.jess.arms.integration.EventBusManager;
import analytics.AnalyticsTracker;
import callback.ResultCallback;
import download.core.DownloadRunnable;
import download.DownloadListener;
import app.download.DownloadProgressListener;
import unlock.UnlockStrategy;

@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter> implements ImmersionPlayView,
        ViewPager2.PageTransformer,
        ITXVodPlayListener,
        PanoramaListener,
        ActionCallback,
        PermissionCallback,
        PhoneDialogListener,
        ResultCallback<Integer, Integer>,
        OnDialogActionListener,
        PlayCallback,
        View.OnLongClickListener, WeakCallbackProxy.Callback,
        VideoSettingDialog.VideoSetListener {

    public static final String TAG = "ImmersionPlayFragment";
    @BindView(R.id.immersion_coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.ll_default)
    FrameLayout mLayoutDefault;
    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;
    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;
    @BindView(R.id.view_cover)
    View mCover;
    @BindView(R.id.ll_loading)
    FrameLayout mLayoutLoading;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.iv_scroll_guide)
    LottieAnimationView mIvScrollGuide;
    @BindView(R.id.fl_guide)
    FrameLayout mLayoutGuide;

    private PlayerAdapter playerAdapter;
    private int hotSpotId;
    private int hotColumnsId;
    private int columnsId;
    private int secondColumnsId;
    private int pcolumnsId;
    private int themeId;
    private int compilationId;
    private int rankId;
    private int jumpType;
    private int fromSource;
    private List<Video> videoList;
    private boolean mHasPaused;
    private int pageIndex;
    private int lastPosition;
    private int currentIndex;
    private boolean guideShown;

    private ShareDialog guideDialog;
    private int resultsNumber;
    private Video currentVideo;
    private int categoryOffset;

    private int tabType;

    private GuideView guideView;
    private GuideHandler mainHandler = new GuideHandler(this);
    private PlayHandler playHandler = new PlayHandler(this);

    int downloadOffset;
    private boolean isAutoPlay;
    private long lastClickTime;
    private int currentPage;

    /**
     * Keeps insertion order, starting with capacity 4.
     */
    private LinkedHashMap<Integer, Video> pendingRecommendMap = new LinkedHashMap<>(4);

    private boolean firstLoad;
    private boolean createPreview;
    private List<ContactInfo> contactList;
    private ContactInfo contactInfo;
    private boolean wallpaperSetting;
    private boolean deleting;
    private int clickType;
    private boolean canAutoPlay;
    private boolean canAutoPlayDefault = true;
    private RewardAdDialog1 rewardAdDialog;
    private boolean adShowing;
    private UnlockStrategy adController;
    private LoadingDialog loadingDialog, progressDialog;
    private boolean activityResumed = false;
    private SaveVideoDialog tipDialog;
    private String cachePath;
    private int playState;
    private boolean calling;
    private WallPaperVoiceSetDialog voiceSetDialog;
    private String aacPath;
    private int currentIndex2;
    private boolean dataInited;
    long lastProgressTime;
    private boolean adWatched;
    private boolean isVisibleToUser;
    private boolean isIncomingCallSet;
    private ConstraintLayout topLayout, middleLayout, bottomLayout;
    private long lastClickTime2;
    private String resId;
    private String downloadUrl;
    private String downloadName;
    private boolean fullScreen;
    private ImageView pauseIcon;
    private TextView titleView;
    private TXVodPlayer vodPlayer;
    private TXCloudVideoView videoView;
    private SimpleDraweeView coverView;
    private String autoWallpaperTitle;

    private String creator;
    private String keyword;
    private String category;
    private boolean hideSetButton;
    private boolean editing;
    private boolean isAutoPlay2;
    private int searchFrom;
    private VideoSettingDialog bottomDialog;


    private boolean firstPage = true;

    private boolean isAdPlaying;
    private boolean isAdShowing;
    private boolean isAdPending;
    private boolean adDismissRequested;
    private boolean hasEnterId;
    private boolean firstTab;
    private boolean isVipOrderPending;
    private boolean dialogShowing;

    private boolean hasPublished;

    private boolean mHasReverseCalled;
    private boolean mHasSeekCalled;
    private boolean mHasChangeData;
    private boolean mHasScrolledYet;
    private int mLastPreloadPosition;

    private int mPageSize;
    private int loadedCount;
    private PermissionGuideTipDialog permissionGuideDialog;

    // ViewPager页面滑动回调
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Only selection is forwarded to the fragment; the scroll callbacks do nothing beyond
            // the base class.
            ImmersionPlayFragment.this.onPageSelected(position);
        }
    };

    private int rankOffset;

    private boolean isFirstShow = true;

    // 下载监听器
    private DownloadListener downloadCallback = new DownloadListener() {
        @Override
        public void onDownloadSuccess(DownloadRunnable downloadRunnable, File file) {
            try {
                // For the ringtone type with its audio file already present, only the state is
                // refreshed. The media scan and the reset to type 0 are skipped.
                if (getVideoBtnType(ImmersionPlayFragment.this) == EnumVideoBtnClickType.设铃声.getType() && VideoFileUtils.isFileExists(getAudioPath(ImmersionPlayFragment.this))) {
                    refreshWallpaperState(ImmersionPlayFragment.this);
                } else {
                    // On EMUI 9.1 the file is added to the media scan, except for wallpaper and
                    // lock-screen types.
                    if (RomUtils.isEmui91() && getVideoBtnType(ImmersionPlayFragment.this) != EnumVideoBtnClickType.设壁纸.getType() && getVideoBtnType(ImmersionPlayFragment.this) != EnumVideoBtnClickType.设锁屏.getType()) {
                        VideoWallpaperHelper.scanMediaFile(getActivity(), getWallpaperPath(ImmersionPlayFragment.this));
                    }
                    refreshWallpaperState(ImmersionPlayFragment.this);

                    // Writes 0 into playState through the static setter.
                    setWallpaperType(ImmersionPlayFragment.this, 0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // downloadOffset returns to 0 on both the failure path and the exception path.
                downloadOffset = 0;
            }
        }

        @Override
        public void onDownloadFail(DownloadRunnable downloadRunnable, int i, String s) {
            // The toast is shown only while the activity exists and is not finishing;
            // downloadOffset is reset either way.
            if (ImmersionPlayFragment.this.getActivity() != null && !ImmersionPlayFragment.this.getActivity().isFinishing()) {
                ToastHelper.getInstance().showTextToast(s);
            }
            downloadOffset = 0;
        }
    };

    private DownloadProgressListener adHelper = (task, downloaded, total) -> {
        updateDownloadProgress(task, downloaded, total);
    };
    /**
     * -1 until any position has been selected.
     */
    private int lastSelectedPosition = -1;

    /**
     * Returns isAdPending.
     */
    static boolean getVideoPrepared(ImmersionPlayFragment fragment) {
        return fragment.isAdPending;
    }

    private void jumpWallHelperIfNeeded() {
        try {
            LogUtils.logLocated("neil", "judgeJumpWallHelper()");
            if (ActivityUtils.isActivityInvalid(getActivity())) {
                return;
            }
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                return;
            }
            final String videoPath = WallpaperUtil.getVideoPathMarkXiu();
            if (TextUtils.isEmpty(videoPath)) {
                return;
            }
            // The copy is named from the MD5 of the source path, so the same source always maps to
            // the same 32-hex-character ".mp4" name in the save directory.
            final String path = AppPaths.getVideoSaveDir(getActivity()) + File.separator + Md5Utils.md5(videoPath) + ".mp4";
            VideoFileUtils.copyFileContentByPath(videoPath, path);
            LogUtils.logLocated("neil", "get videoPath ->" + path);
            LogUtils.logLocated("neil", "get hasInstalledHelper->" + WallpaperUtil.hasInstalledHelper());
            // The dialog appears only when the helper is installed and not already running; in
            // every other case the copy is still made and the mark is still cleared.
            if (WallpaperUtil.hasInstalledHelper()) {
                if (!WallpaperUtil.isWallPaperHelperRunning(getActivity())) {
                    new SetWallpaperDialog(getActivity(), wallpaperName -> setWallPaperByHelper(path, wallpaperName)).show();
                }
            }
            // The mark is cleared only when this line is reached, so the early returns above leave
            // it in place for a later call, and so does any exception thrown before here.
            WallpaperUtil.saveVideoPathMarkXiu("");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onWallPaperAutoSet(String autoWallpaperName) {
        LogUtils.logLocated("neil", " -> setWallPaperAuto success");
        Intent intent = new Intent(getActivity(), WallpaperAutoSettingActivity.class);
        // The shared current video is cleared before the auto-setting screen opens.
        AppConfig2.getInstance().setCurrentVideo(null);
        startActivity(intent);
    }

    /**
     * Returns currentVideo.
     */
    static Video getVideo(ImmersionPlayFragment fragment) {
        return fragment.currentVideo;
    }

    private void jumpToSkinSetting(Video video) {
        LogUtils.logLocated("neil", TAG + " -> " + "jumpToSkinSetting");
        DebugLogger.log(TAG + " -> " + "jumpToSkinSetting");
        try {
            Intent intent = new Intent(getActivity(), SkinSetActivity.class);
            intent.putExtra("data", video);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWallPaperAutoSetting() {
        ToastHelper.getInstance().showAutoSuccessToast(getActivity(), this::onWallPaperAutoSet);
    }

    private void onRingToneSet(int position) {
        LogUtils.logLocated("neil", TAG + " -> " + "setRingToneSuccess");
        DebugLogger.log(TAG + " -> " + "setRingToneSuccess");
        // The refresh is posted via runOnUiThread and is skipped when the fragment is detached or
        // has no presenter.
        if (getActivity() != null && isAdded() && mPresenter != null) {
            getActivity().runOnUiThread(() -> onVideoInvalid(position));
        }
        SpUtils.put("sp_block_incall_video", false);
        if (RomUtils.isEmuiOrHonor()) {
            SpUtils.put("sp_block_incall_video", false);
        }
    }

    /**
     * Returns downloadUrl, the local file path used by the set actions.
     */
    static String getWallpaperPath(ImmersionPlayFragment fragment) {
        return fragment.downloadUrl;
    }

    /**
     * Storage granted leads straight into download-or-set.
     */
    private void onStorageGranted(List<?> permissions) {
        downloadOrSet();
    }

    private static void toastAutoWallpaperFailed() {
        ToastHelper.getInstance().showTextToastSilently("自动换壁纸设置失败");
    }

    private void applyRingtone() {
        // Clicks within 1000 ms of the last accepted click are ignored. The timestamp is updated
        // only after a click passes, so clicks at 0, 800 and 1500 ms run at 0 and 1500.
        if (System.currentTimeMillis() - lastClickTime2 <= 1_000L) {
            return;
        }
        LogUtils.logLocated("neil", TAG + " -> " + "setRingtone" + " -> clickType -> " + clickType);
        DebugLogger.log(TAG + " -> " + "setRingtone" + " -> clickType -> " + clickType);
        lastClickTime2 = System.currentTimeMillis();
        // On MIUI, the incoming-call show is written to a fixed "current_video_path" file and the
        // video detail screen is opened with request code 118. This path returns before the pool
        // task used by other ROMs.
        if (RomUtils.isMiuiVideoDetailExported() && clickType == EnumVideoBtnClickType.设来电秀.getType() && getActivity() != null) {
            hideLoading();
            final String dirPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_video_path";
            File sourceFile = new File(dirPath);
            VideoFileUtils.writeFile(sourceFile, downloadUrl);
            if (currentVideo != null) {
                currentVideo.setTime(sourceFile.lastModified() * 2);
                currentVideo.setContactName(getResources().getString(R.string.text_default));
                currentVideo.setDirPath(dirPath);
                currentVideo.setAudioUrl(aacPath);
                currentVideo.setAacUrl(currentVideo.getAacUrl());
                currentVideo.setDirName("current_video_path");
                // The file handling runs on the pool only when there is a current video; the
                // detail screen opens either way.
                ThreadUtils.executeOnPool(() -> {
                    onFileDownloaded(sourceFile);
                });
            }
            ActivityUtils.startVideoDetail(this, 118, downloadUrl);
            return;
        }

        // On MIUI, wallpaper and lock screen use the system path with request code 260 and return
        // early.
        if (RomUtils.isMiuiVideoDetailExported() && (clickType == EnumVideoBtnClickType.设壁纸.getType() || clickType == EnumVideoBtnClickType.设锁屏.getType())) {
            hideLoading();
            WallpaperUtil.setWallpaperForMiui(this, 260, downloadUrl);
            return;
        }

        // The ROM check is read here on the calling thread and captured into the pool task.
        final boolean emui91 = RomUtils.isEmui91();
        ThreadUtils.executeOnPool(() -> {
            applySetting(emui91);
        });

    }

    /**
     * Writes isVipOrderPending.
     */
    static void setWallpaperChanging(ImmersionPlayFragment fragment, boolean changing) {
        fragment.isVipOrderPending = changing;
    }

    private static void toastRequestStoragePermission(List<?> permissions) {
        ToastHelper.getInstance().showTextToastSilently("请授予读写外部存储权限");
    }

    private static void toastSetFailed() {
        ToastHelper.getInstance().showTextToastSilently("设置失败");
    }

    /**
     * Writes adDismissRequested.
     */
    static void setRingtoneSet(ImmersionPlayFragment fragment, boolean set) {
        fragment.adDismissRequested = set;
    }

    private void onSetResult(Integer type, String[] result) {
        // Types 1, 3 and 4 read result[0], so result needs at least one element for them. Type 1
        // only logs.
        if (type == 1) {
            LogUtils.logLocated("neil", TAG + " -> path : " + result[0]);

        } else if (type == 3) {
            setLockScreenSuccess(result[0]);
        } else if (type == 4) {
            downloadUrl = result[0];
            // A path is set as an auto-change wallpaper if the wallpaper table already has rows,
            // and as a single wallpaper if it is empty.
            if (WallPaperDatabase.getInstance().wallpaperDao().count().intValue() > 0) {
                applyWallPaperAuto();
            } else {
                applyWallPaper();
            }
        } else {
            // Any cancelled type other than auto-change or WeChat skin is logged as a QQ skin
            // cancellation.
            if (clickType == EnumVideoBtnClickType.自动换.getType()) {
                saveSetLog("取消设置自动换", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_WALLPAPER_AUTO);
            } else if (clickType == EnumVideoBtnClickType.设微信皮肤.getType()) {
                saveSetLog("取消设置微信皮肤", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_WE_CHAT_SKIN);
            } else {
                saveSetLog("取消设置QQ皮肤", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_QQ_SKIN);
            }
        }
    }

    private void applyCurrentSetting() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.saveSetLog(getActivity(), currentVideo, clickType, null);
        }
    }

    /**
     * Writes isAdShowing.
     */
    static void setLockScreenSet(ImmersionPlayFragment fragment, boolean isSet) {
        fragment.isAdShowing = isSet;
    }

    /**
     * Type 1 shows the success dialog and logs success, type 3 reads result[0], and any other type
     * logs a lock-screen cancellation.
     */
    private void onLockScreenResult(Integer type, String[] result) {
        if (type == 1) { // 设置成功
            showLockSetSuccessDialog();
            saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_LOCK_SCREEN);
        } else if (type == 3) {
            setLockScreenSuccess(result[0]);
        } else {
            saveSetLog("取消设置锁屏", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_LOCK_SCREEN);
        }
    }

    private void onSnackbarWallpaperClick(View view) {
        setWallpaperFromDetail(currentVideo);
        AnalyticsTracker.onEvent("action_click_snackbar_set_wallpaper", "详情页从SnackBar中点击设置壁纸");
    }

    /**
     * Writes playState.
     */
    static void setWallpaperType(ImmersionPlayFragment fragment, int playState) {
        fragment.playState = playState;
    }

    /**
     * The permission list is not read; the setter starts with the current click type and current
     * video.
     */
    private void showSetDialog(List<?> permissions) {
        VideoWallpaperSetter videoWallpaperSetter = new VideoWallpaperSetter(getActivity(), this, clickType, this::onLockScreenResult);
        videoWallpaperSetter.startSetWallpaper(currentVideo);
    }

    /**
     * Requires currentVideo to be non-null. After the delete request, the host returns RESULT_OK
     * and finishes.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        LogUtils.logLocated("neil", "showDeleteConfirmDialog..." + currentVideo.toString());
        mPresenter.deleteVideoAndShowToast(currentVideo, currentIndex2 - 1);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Sets the downloaded file as the wallpaper. A blank or missing path fails, and the failure
     * toast depends on whether the click was auto-change.
     */
    private void applyWallPaper() {
        LogUtils.logLocated("neil", " -> setWallPaper");
        downloadOffset = 0;
        try {
            wallpaperSetting = true;
            GuideConfig.getInstance().setShownOnHome(true);
            // This return still goes through the finally block, so the loading view is hidden on
            // every path.
            if (!StringUtils.isNonBlank(downloadUrl) || !VideoFileUtils.isFileExists(downloadUrl)) {
                if (clickType == EnumVideoBtnClickType.自动换.getType()) {
                    onAutoWallpaperSetFailed();
                } else {
                    onSetWallPaperFailed();
                }
                return;
            }
            LogUtils.logLocated("neil", "WallpaperUtil.setWallPaper()");
            if (RomUtils.isFuntouchOs()) {
                SpUtils.put("sp_set_wallpaper_ex", true);
            }
            // Both auto-change flags are cleared before a single wallpaper is set.
            SpUtils.put("wallpaper_is_set_auto", false);
            SpUtils.put("wallpaper_is_set_time_wallpaper", false);
            WallpaperUtil.setWallPaper(this, downloadUrl);
            if (tabType == EnumTabType.创作.getType() || tabType == EnumTabType.换配乐.getType()) {
                // The one-time flag means message 6 is sent, after 200 ms, only on the first
                // creation or music-change success.
                if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                    playHandler.sendEmptyMessageDelayed(6, 200);
                    PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
                }
                mPresenter.saveCreationCopy(currentVideo, downloadUrl, tabType);
                createPreview = false;
                currentVideo.setChangeMusic(false);
            } else if (tabType == EnumTabType.本地视频.getType()) {
                if (currentVideo != null && currentVideo.hasChangeMusic()) {
                    currentVideo.setChangeMusic(false);
                    VideoFileUtils.insertVideoToMediaStore(currentVideo.getVideoOverlayUrl());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (clickType == EnumVideoBtnClickType.自动换.getType()) {
                onAutoWallpaperSetFailed();
            } else {
                onSetWallPaperFailed();
            }
        } finally {
            // hideLoading is posted to the UI thread and is skipped once the fragment has no
            // activity.
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::hideLoading);
            }
        }
    }

    static void reportSetResult(ImmersionPlayFragment fragment, String message, int state, SET_TAB setTab) {
        fragment.saveSetLog(message, state, setTab);
    }

    private static void toastRequestPermissionFirst(List<?> permissions) {
        ToastHelper.getInstance().showTextToastSilently("请先授予存储权限");
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Unlike applyWallPaper, this always reports the auto-change failure and logs success before
     * the database save.
     */
    private void applyWallPaperAuto() {
        LogUtils.logLocated("neil", " -> setWallPaperAuto");
        downloadOffset = 0;
        try {
            wallpaperSetting = true;
            GuideConfig.getInstance().setShownOnHome(true);
            if (!StringUtils.isNonBlank(downloadUrl) || !VideoFileUtils.isFileExists(downloadUrl)) {
                onAutoWallpaperSetFailed();
                return;
            }
            LogUtils.logLocated("neil", "setWallPaperAuto.....");
            saveSetLog("壁纸自动换设置成功", SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_WALLPAPER_AUTO);
            // The database save and the success toast both require a presenter. The toast is
            // posted to the UI thread only while an activity is attached.
            if (mPresenter != null) {
                //保存到数据库
                mPresenter.saveWallpaperVideoDb(currentVideo, downloadUrl, currentVideo.getId());
                if (getActivity() != null) {
                    getActivity().runOnUiThread(this::showWallPaperAutoSetting);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            onAutoWallpaperSetFailed();
        } finally {
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::hideLoading);
            }
        }
    }

    /**
     * Delegates to refreshOnResume.
     */
    static void flushPendingSet(ImmersionPlayFragment fragment) {
        fragment.refreshOnResume();
    }

    /**
     * Handles lock-screen results the same way as onLockScreenResult.
     */
    private void onLockScreenCallback(Integer type, String[] result) {
        if (type == 1) { // 设置成功
            showLockSetSuccessDialog();
            saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_LOCK_SCREEN);
        } else if (type == 3) {
            setLockScreenSuccess(result[0]);
        } else {
            saveSetLog("取消设置锁屏", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_LOCK_SCREEN);
        }
    }

    /**
     * Inside MainActivity only an OrderTask is posted. Anywhere else, MessageEvent(true) and
     * OrderTask are posted and the host activity is finished.
     */
    private void onSetSuccessEvent(String action) {
        try {
            if (getActivity() instanceof MainActivity) {
                EventBusManager.getInstance().post(new OrderTask());
            } else {
                EventBusManager.getInstance().post(new MessageEvent(true));
                EventBusManager.getInstance().post(new OrderTask());
                getActivity().finish();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


}
