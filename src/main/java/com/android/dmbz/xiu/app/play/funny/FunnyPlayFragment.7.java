package com.android.dmbz.xiu.app.play.funny;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import accessibility.actions.AccessibilityController;
import callback.ActionCallback;
import callback.DialogCallback;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.localfile.LocalFileActivity;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyPlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums$SET_STATE;
import com.android.dmbz.xiu.log.LogEnums$SET_TAB;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.FunnyPlayerWidget;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionPhoneDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.android.dmbz.xiu.widget.VivoContactsPermissionDialog;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import common.ActivityLauncher;
import common.SpUtils;
import config.AppConfig2;
import app.core2.GuideConfig;
import constants.PermissionConstants;
import data.model.FunnyVideoView;
import debug.DebugLogger;
import wallpaper.download.WeakCallbackProxy;
import download.core.DownloadManager;
import permission.PermissionEntity;
import java.util.List;
import java.util.UUID;
import app.download.DownloadProgressListener;
import app.core.VrbtOrderPresenter;
import permission.PermissionChecker;
import app.log.LogReporter;
import result.ResultCallback;
import rom.RomUtils;
import unlock.ChargeAdStrategy;
import unlock.LockScreenAdStrategy;
import unlock.RingAdStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;

/**
 * Video pager fragment. Each "set" button click picks an unlock strategy, the download result is
 * routed by clickType, and returns from other screens are routed by request code in
 * onActivityResult.
 */
public class FunnyPlayFragment extends BaseFragment<FunnyPlayPresenter> implements FunnyVideoView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, PlayCallback, View.OnLongClickListener, WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {

    public static final String TAG;
    private int pageCount;
    private int pageIndex;
    private int currentPosition;
    private int pageIndex2;
    private int clickType;
    private int loadedPosition;
    private String videoUrl;
    private String videoPath;
    private String audioPath;
    /**
     * Shared one-second debounce for the ring and lock-screen set clicks. An accepted tap on
     * either blocks both for 1000 ms.
     */
    private long lastClickTime;
    private long lastClickTime2;
    private boolean adPlaying;
    private boolean dataInitialized;
    private boolean hasMore;
    private boolean isVisibleToUser;
    private boolean isPaused;
    private boolean isFirstTab;
    private boolean isLoaded;
    private boolean isRegistered;
    private boolean isTextLockScreen;
    /**
     * Only ever 0 or 1. It allows a single re-download of a short file and goes back to 0 only
     * after a complete download.
     */
    private int retryCount;
    private TXVodPlayer vodPlayer;
    private SimpleDraweeView coverView;
    private LoadingDialog loadingDialog;
    private LoadingDialog loadingDialog2;
    private PermissionGuideTipDialog permissionGuideDialog;
    int progressValue;
    private TXCloudVideoView videoView;
    private boolean lockScreenClicked;
    private LinearLayout bottomOperationLayout;
    long lastActionTime;
    private ConstraintLayout topLayout;
    private ConstraintLayout bottomLayout;
    /**
     * Holds the latest unlock strategy. Every accepted set click replaces it, and
     * onShowRewardClick dispatches on whichever is current.
     */
    private UnlockStrategy downloadTask;
    private FunnyPlayerAdapter playerAdapter;
    private List<Video> videoList;
    private Video currentVideo;
    private ContactInfo contactInfo;
    private List<ContactInfo> contactList;
    private int source;
    private int amuseLocation;
    private int columnId;
    private int parentColumnsId;
    private int columnsId;
    private int lastTab;
    private FunnyPlayHandler mainHandler = new FunnyPlayHandler(this);
    private DelayHandler delayHandler = new DelayHandler(this);
    private DownloadProgressListener downloadCallback2;

    /**
     * Clears the field after dismissing, so a repeat call is a no-op. Only loadingDialog2 is
     * affected.
     */
    public void hideLoading() {
        LogUtils.logLocated("dev", TAG + " -> hideLoading");
        if (null != loadingDialog2) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
    }

    public void onCreateClick() {
        DebugLogger.log(TAG + "-> onCreateClick");
        // When checkOverlayPermission() is false, the contacts permission group is requested
        // first, and grant and denial go to separate handlers. Otherwise the local-file creator
        // opens at once.
        if (!AccessibilityController.getInstance().checkOverlayPermission()) {
            PermissionChecker.with(this).request().permissions(PermissionConstants.Group.CONTACTS).onGranted(permissions -> {
                onContactsGranted(permissions);
            }).onDenied(permissions -> {
                afterPermissionCheck(permissions);
            }).start();
        } else {
            openLocalFileCreator();
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("dev", TAG + " -> initData -> columnsId: " + columnsId + ", source: " + source);
        DebugLogger.log(TAG + " -> initData -> columnsId: " + columnsId + ", source: " + source);
        // The flag is set, and setUpData runs, even when there is no presenter. Only the first
        // page request is skipped.
        dataInitialized = true;
        if (null != mPresenter) {
            // The page size is always forced to 20 before the first request.
            pageCount = 20;
            mPresenter.initData(columnsId, amuseLocation, parentColumnsId, pageIndex, source, pageCount, loadedPosition);
        }
        setUpData();
    }

    @Override
    public void initParam(Bundle bundle) {
        if (null != bundle) {
            adPlaying = bundle.getBoolean("lazy_load");
            isFirstTab = bundle.getBoolean("is_first_tab");
            columnsId = bundle.getInt("data_columns_id");
            amuseLocation = bundle.getInt("data_amuse_location");
            // True only for a lazily loaded fragment that is not the first tab. For example,
            // lazy_load=true with is_first_tab=false gives true, and any other pair gives false.
            isLoaded = adPlaying && !isFirstTab;
            parentColumnsId = bundle.getInt("data_pcolumns_id");
            source = bundle.getInt("data_module", EnumTabType.列表栏目.getValue());
            columnId = bundle.getInt("data_module_log", EnumMouldLogType.来电秀.getValue());
            lastTab = bundle.getInt("data_video_id");
            // Pages count from 1 when the key is absent. A null bundle leaves every field at its
            // Java default, so pageIndex stays 0.
            pageIndex = bundle.getInt("data_page_index", 1);
            hasMore = bundle.getBoolean("data_has_more");
            loadedPosition = bundle.getInt("data_type");
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("dev", TAG + " -> initView -> columnsId: " + columnsId + ", source: " + source);
        if (getActivity() != null) {
            // setFlags with the same value as mask turns on just that bit. The flags go on the
            // host activity's window, so they outlive this fragment's view. Nothing is set while
            // the fragment is detached.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        View view = inflater.inflate(R.layout.fragment_funny_immersion, container, false);
        return view;
    }

    @Override
    public void onShowRewardClick() {
        LogUtils.logLocated("dev", TAG + " -> onShowRewardClick");
        if (downloadTask != null) {
            downloadTask.dispatchUnlock();
        }
    }

    public void openLocalFileCreator() {
        Intent intent = new Intent(getActivity(), LocalFileActivity.class);
        intent.putExtra("data_ev_path", "ev.create.detail");
        intent.putExtra("data_columns_id", EnumTabType.创作.getValue());
        intent.putExtra("data_from", EnumTabType.创作.getValue());
        launchActivity(intent);
    }

    public void onReleaseHook() {
    }

    @Override
    public void onSetDefaultClick(Video video) {
        // Uses the VIP path only when no VIP ad should be shown, and always enters through
        // begin().
        onSetWallpaperClick(video, !shouldShowVipAd(), true);
    }

    public void onPermissionOpenFailed(String reason) {
        DebugLogger.log(TAG + " -> onPermissionOpenFailed -> " + reason);
        if (null != mPresenter) {
            saveSetLog(reason, mPresenter.getMissingPermissions(clickType), LogEnums$SET_STATE.UN_SETTING.ordinal(), mPresenter.convertSetTab(clickType));
        }
    }

    public void launchActivity(@NonNull Intent intent) {
        // The @NonNull annotation is not enforced at runtime, so a null intent is still dropped
        // here.
        if (null != intent) {
            ActivityLauncher.launch(intent);
        }
    }

    public void onSetAudioClick(Video video, boolean openVip, boolean begin) {
        DebugLogger.log(TAG + "-> onSetAudioClick");
        clickType = EnumVideoBtnClickType.设铃声.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        long currentTime = System.currentTimeMillis();
        // Taps within 1000 ms of the last accepted one are ignored. For example, after an accepted
        // tap at t=5000, a tap at 5800 is dropped and one at 6001 passes. The timestamp moves only
        // when video is non-null.
        if (currentTime - lastClickTime > 1000) {
            if (null != video) {
                DebugLogger.log(TAG + "-> onSetAudioClick -> video -> " + video.toString());
                lastClickTime = currentTime;
                currentVideo = video;
                saveChargeLog(video);
                UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(), EnumOrderFrom.设铃声.getValue(), source, this);
                downloadTask = new RingAdStrategy(null, request);
                // The handler depends on both needWatchAd() and the caller's openVip. It is
                // attached before begin()/startFlow(), so the flow starts with it in place.
                UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), openVip);
                LogUtils.logLocated("dev", "needWatchAd...." + downloadTask.needWatchAd() + "  openVip...." + openVip);
                downloadTask.setHandler(unlockHandler);
                if (begin) {
                    downloadTask.begin();
                } else {
                    downloadTask.startFlow();
                }
                if (mPresenter != null) {
                    mPresenter.saveRingLog(video);
                }

            }
        }
    }

    /**
     * Unlike the ring and lock-screen paths, this one has no debounce. video must be non-null,
     * because it is dereferenced at the log line below.
     */
    public void onSetChargeVideoClick(Video video, boolean openVip, boolean begin) {
        DebugLogger.log(TAG + "-> onSetChargeVideoClick");
        clickType = EnumVideoBtnClickType.设充电视频.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        DebugLogger.log(TAG + "-> onSetChargeVideoClick -> video -> " + video.toString());
        currentVideo = video;
        saveChargeLog(video);
        UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(), EnumOrderFrom.设充电视频.getValue(), source, this);
        downloadTask = new ChargeAdStrategy(null, request);
        UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), openVip);
        LogUtils.logLocated("dev", "needWatchAd...." + downloadTask.needWatchAd() + "  openVip...." + openVip);
        downloadTask.setHandler(unlockHandler);
        if (begin) {
            downloadTask.begin();
        } else {
            downloadTask.startFlow();
        }
        if (mPresenter != null) {
            mPresenter.saveChargeLog(video);
        }
    }

    @Override
    public void onSuccess2(long totalLength) {
        LogUtils.logLocated("dev", TAG + " -> onCompleted -> totalLength -> " + totalLength + " -> ClickType -> " + clickType);
        // Dismissed first, so no branch below, including the retry, leaves the dialog up.
        hideLoading();
        if (clickType == EnumVideoBtnClickType.下载.getValue()) {
            onSaveSuccess();
        } else if (clickType == EnumVideoBtnClickType.设铃声.getValue() && VideoFileUtils.isFileExists(audioPath)) {
            onSetFinished();
        } else if (VideoFileUtils.getFileLength(videoPath) >= totalLength) {
            clearSetState();
            onSetFinished();
            retryCount = 0;
        } else if (retryCount == 0) {
            // incomplete file: delete it and download once more
            retryCount += 1;
            VideoFileUtils.deleteFileByPath(videoPath);
            progressValue = 0;
            DownloadManager.getInstance().downloadFile(videoPath, UUID.randomUUID().toString(), videoUrl, true, downloadCallback, downloadCallback2);
        }
    }

    @Override
    public void onSetVideoRingtoneClick(Video video) {
        if (null != video) {
            clickType = EnumVideoBtnClickType.设视频彩铃.getValue();
            saveChargeLog(video);
            if (mPresenter != null) {
                mPresenter.saveVrbtLog(video);
            }
            AppConfig2.getInstance().setCurrentVideo(video);
            new VrbtOrderPresenter(getActivity(), video).startOrder();
        }

    }

    public void onSetLockScreenClick(Video video, boolean openVip, boolean begin) {
        LogUtils.logLocated("dev", TAG + " -> onSetLockScreenClick");
        DebugLogger.log(TAG + "-> onSetLockScreenClick");
        // These two writes happen before the null check and the debounce, so they take effect even
        // for a null video or an ignored tap.
        lockScreenClicked = true;
        PrefsStore.getInstance().putBoolean("sp_give_up_accessibility", false);
        if (null != video) {
            clickType = EnumVideoBtnClickType.设锁屏.getValue();
            PrefsStore.getInstance().putInt("sp_click_type", clickType);
            GuideConfig.getInstance().setGuideEnabled(true);
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > 1000) {
                lastClickTime = currentTime;
            } else {
                // A debounced tap returns here after clickType, sp_click_type and the guide flag
                // were already written. The presenter log below is skipped.
                return;
            }
            currentVideo = video;
            saveChargeLog(video);
            // The order source depends on isTextLockScreen. Everything else matches the image
            // lock-screen path.
            UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(), (isTextLockScreen ? EnumOrderFrom.设文字锁屏 : EnumOrderFrom.设锁屏).getValue(), source, this);
            downloadTask = new LockScreenAdStrategy(null, request);
            UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), openVip);
            downloadTask.setHandler(unlockHandler);
            if (begin) {
                downloadTask.begin();
            } else {
                downloadTask.startFlow();
            }
        }
        // Runs for every tap that was not debounced, including a null video, which is passed on
        // as-is.
        if (mPresenter != null) {
            mPresenter.saveLockScreenLog(video);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("dev", TAG + " -> onActivityResult: " + requestCode + "," + resultCode);
        DebugLogger.log(TAG + " -> onActivityResult: " + requestCode + "," + resultCode);
        // Any Throwable from any branch is printed and swallowed. A failing step leaves the rest
        // of its branch undone, and no result reaches the caller.
        try {
            // Closed on every returning result, before dispatch on the request code.
            if (null != permissionGuideDialog && permissionGuideDialog.isShowing()) {
                permissionGuideDialog.dismiss();
            }
            if (requestCode == 304) {
                GuideConfig.getInstance().setShownOnHome(false);
                // This code only checks isXiaoMiWallPaperRunning. The dialog callback ignores all
                // three events.
                if (null != getActivity() && WallpaperUtil.isXiaoMiWallPaperRunning(getActivity())) {
                    if (mPresenter != null) {
                        mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                            @Override
                            public void onConfirm(Boolean aBoolean) {

                            }

                            @Override
                            public void onSelect(int operateId) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        logSetResult(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        onSetWallpaperSuccess();
                    }
                } else {
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        logSetResult("取消设置锁屏", LogEnums$SET_STATE.UN_SETTING.ordinal(), LogEnums$SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        logSetResult("取消设置壁纸", LogEnums$SET_STATE.UN_SETTING.ordinal(), LogEnums$SET_TAB.SET_WALL_PAPER);
                    }
                }
            } else if (requestCode == 260) {
                GuideConfig.getInstance().setShownOnHome(false);
                // Either wallpaper check counts as success here, unlike the 304 branch.
                if (null != getActivity() && (VideoWallPaperService.isVideoWallpaperRunning(getActivity()) || WallpaperUtil.isXiaoMiWallPaperRunning(getActivity()))) {
                    if (mPresenter != null) {
                        mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, null);
                    }
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        LogUtils.logLocated("dev", TAG +" -> 小米系统设锁屏成功");
                        logSetResult(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        onSetWallpaperSuccess();
                    }
                } else {
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        logSetResult("取消设置锁屏", LogEnums$SET_STATE.UN_SETTING.ordinal(), LogEnums$SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        logSetResult("取消设置壁纸", LogEnums$SET_STATE.UN_SETTING.ordinal(), LogEnums$SET_TAB.SET_WALL_PAPER);
                        // On Funtouch OS a cancelled wallpaper also clears sp_set_wallpaper_ex and
                        // shows a retry toast.
                        if (RomUtils.isFuntouchOs()) {
                            ToastHelper.getInstance().showTextToastSafe("应用已取消，请重新设置");
                            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
                        }
                    }
                }
            } else if (requestCode == 4) {
                // -1 is Activity.RESULT_OK. A picked list goes on to the unlock ad on this thread,
                // while an empty list or a cancel is handled on the thread pool, not the UI
                // thread.
                if (resultCode == -1 && data != null) {
                    contactList = (List<ContactInfo>) data.getSerializableExtra("contacts");
                    if (null != contactList && contactList.size() > 0) {
                        showUnlockAd();
                    } else {
                        ThreadUtils.executeOnPool(() -> onContactsEmpty());
                    }
                } else {
                    ThreadUtils.executeOnPool(() -> onContactsCancelled());
                }
            } else if (requestCode == 5 || requestCode == 997 || requestCode == 996) {
                // While accessibility permission is missing, a permission dialog is shown and the
                // contacts screen is not opened. Once it is granted, these three codes go straight
                // to startContactsActivity.
                if (!AccessibilityController.getInstance().checkAccessibilityPermission() && getActivity() != null) {
                    Dialog dialog;
                    // The Vivo-named dialog is used only on Funtouch OS with a version between
                    // "2.5" and "4.0". Both dialogs share the same deny logic.
                    if (RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "4.0")) {
                        dialog = new VivoContactsPermissionDialog(272, getActivity(), new ActionCallback() {
                            @Override
                            public void onDeny(List<String> permissions, int requestCode) {
                                // This acts only while the base or call permission is missing. If
                                // the denied permissions turn out to be held, it goes to the
                                // contacts permission page. The listed ROMs get the custom dialog,
                                // and all others get the accessibility guide.
                                if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                                    if (PermissionChecker.hasPermissions(GlobalApp.getAppContext(), permissions)) {
                                        FunnyPlayFragment.this.goContactsPermission();
                                    } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                        FunnyPlayFragment.this.showContactsPermissionDialog();
                                    } else {
                                        mPresenter.openAccessibilityGuide(FunnyPlayFragment.this, R.string.contact_tip_common);
                                    }
                                }
                            }

                            @Override
                            public void onDismiss() {
                                FunnyPlayFragment.this.onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                            }
                        }, () -> onVivoDialogDismissed());
                    } else {
                        dialog = new MainfestPermissionStorageDialog(272, getActivity(), new ActionCallback() {
                            @Override
                            public void onDeny(List<String> permissions, int requestCode) {
                                if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                                    if (PermissionChecker.hasPermissions(GlobalApp.getAppContext(), permissions)) {
                                        FunnyPlayFragment.this.goContactsPermission();
                                    } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                        FunnyPlayFragment.this.showContactsPermissionDialog();
                                    } else {
                                        mPresenter.openAccessibilityGuide(FunnyPlayFragment.this, R.string.contact_tip_common);
                                    }
                                }
                            }

                            @Override
                            public void onDismiss() {
                                FunnyPlayFragment.this.onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                            }
                        }, () -> onStorageDialogDismissed());
                    }
                    // getActivity() was checked non-null in the enclosing condition. The dialog is
                    // not shown to a finishing activity, but the branch still returns.
                    if (!getActivity().isFinishing()) {
                        dialog.show();
                    }
                    return;
                }
                startContactsActivity();
            } else if (requestCode == 263) {
                resetLastErrorVideo();
            } else if (requestCode == 264) {
                onCreateClick();
            } else if (requestCode == 265) {
                lastClickTime2 = 0;
                hideLoading4();
            } else if (requestCode == 275) {
                lastClickTime2 = 0;
                showLoading4();
            } else if (requestCode == 276) {
                lastClickTime2 = 0;
                refreshPlayer(false);
            } else if (requestCode == 117) {
                // The player resumes whatever the result was.
                resumePlayer();
                if (resultCode == -1 && null != data) {
                    int setStatus = data.getIntExtra("set_status", 0);
                    String setReason = data.getStringExtra("set_reason");
                    // Overwrites the pending click type with the one reported back, defaulting to
                    // 设来电秀.
                    clickType = data.getIntExtra("click_type", EnumVideoBtnClickType.设来电秀.getValue());
                    boolean nextPermission = data.getBooleanExtra("get_unopen_permission", false);
                    boolean showSetMoreDialog = data.getBooleanExtra("show_set_more_dialog", false);
                    // When permissions are still unopened, the missing ones for the reported click
                    // type go into the log. Otherwise only the status and reason are logged.
                    if (nextPermission) {
                        saveSetLog(setReason, null != mPresenter ? mPresenter.getMissingPermissions(clickType) : null, setStatus, LogEnums$SET_TAB.SET_VIDEO);
                    } else {
                        logSetResult(setReason, setStatus, LogEnums$SET_TAB.SET_VIDEO);
                    }
                    if (showSetMoreDialog) {
                        getActivity().runOnUiThread(() -> {
                            showSetMoreDialog();
                        });
                    }
                } else {
                    logSetResult("来电秀未设置-点击返回", LogEnums$SET_STATE.UN_SETTING.getValue(), LogEnums$SET_TAB.SET_VIDEO);
                }
            } else if (requestCode == 118) {
                SpUtils.putBoolean("sp_block_incall_video", false);
                logSetResult(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_VIDEO);
            } else if (requestCode == 305) {
                FunnyPlayerWidget holder = playerAdapter.findWidget(currentPosition);
                if (holder != null && currentVideo != null && currentVideo.getListShowType() == 7) {
                    holder.initGestureText();
                }
            } else {
                // returning from a permission settings page for the pending click
                if (clickType == 0) {
                    onNoPendingClick();
                    return;
                }
                // A 111 result with a click pending stops here, before any state is cleared.
                if (requestCode == 111) {
                    return;
                }
                AccessibilityController.getInstance().setClickType(clickType);
                if (RomUtils.isEmuiOrHonor()) {
                    // Blocks the thread delivering the result for 400 ms on EMUI/Honor before
                    // permissions are checked again.
                    ThreadUtils.sleepQuietly(400L);
                }
                // The checks run in a fixed order: missing permissions, then wallpaper capability,
                // then the one-time phone dialog. The first that applies ends the return.
                if (mPresenter.needPermission(clickType)) {
                    permissionGuideDialog = new PermissionGuideTipDialog(this, this);
                    permissionGuideDialog.show();
                    return;
                }
                if (!mPresenter.canSetWallpaper(getActivity())) {
                    requestPermissionQuiet(true);
                    return;
                }
                PermissionEntity node = AccessibilityController.getInstance().getNodeN();
                boolean flag = PrefsStore.getInstance().getBooleanOrDefault("key_permission_phone", false);
                if (clickType != EnumVideoBtnClickType.设锁屏.getValue() && !RomUtils.isEmui91() && null != node && !flag) {
                    // The flag is stored before showing, so the phone dialog is offered at most
                    // once, even if a finishing activity meant it was never shown.
                    PrefsStore.getInstance().putBoolean("key_permission_phone", true);
                    if (null != getActivity() && !getActivity().isFinishing()) {
                        new MainfestPermissionPhoneDialog(getActivity(), this).show();
                    }
                    return;
                }
                if (RomUtils.isColorOs() && TextUtils.equals(RomUtils.getRomVersion(), "V3.0")) {
                    reloadAdapter();
                }
                // Any click type above 0 clears the opening flags. 0 has already returned above,
                // so only negative values keep them.
                if (clickType > 0) {
                    PrefsStore.getInstance().remove("sp_is_opening");
                    PrefsStore.getInstance().remove("sp_has_opened_all");
                }
                lastClickTime2 = 0;
                // Only 999 and 998 continue the pending action. Other codes stop after the state
                // reset.
                if (requestCode == 999) {
                    downloadOrSet();
                } else if (requestCode == 998) {
                    onSettingOpened();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onClick() {

    }

}
