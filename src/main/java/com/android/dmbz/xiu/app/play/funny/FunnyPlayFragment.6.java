package com.android.dmbz.xiu.app.play.funny;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.gesturelock.GestureLockConfigActivity;
import com.android.dmbz.xiu.app.selectcontacts.SelectContactsActivity;
import com.android.dmbz.xiu.app.obnoto.VideoSetActivity;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.android.dmbz.xiu.widget.VivoContactsPermissionDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import accessibility.actions.AccessibilityController;
import callback.ActionCallback;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;
import config.PermissionArrays;
import config.SetFlowState;
import config.VideoCache;
import data.model.FunnyVideoView;
import debug.DebugLogger;
import app.download.DownloadProgressListener;
import download.core.DownloadManager;
import group.Permissions;
import login.LoginChecker;
import perm.PermissionChecker;
import permission.PermissionEntity;
import wallpaper.download.WeakCallbackProxy;
import app.log.LogReporter;
import result.ResultCallback;
import rom.RomUtils;
import app.common.DownloadHandler;
import setter.MomentsDownloader;
import app.common.VideoWallpaperSetter;
import unlock.AlwaysAllowedStrategy;
import unlock.DelegatingUnlockHandler;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import util.EventUtils;
import app.util.ExceptionFormatter;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;

import java.util.List;
import java.util.UUID;

import retrofit2.HttpException;

/**
 * Plays a video and dispatches the set actions chosen for it: call show, ringtone, wallpaper, lock
 * screen, skins and saving. It also receives the player, permission, dialog, ad and download
 * callbacks.
 */
public class FunnyPlayFragment extends BaseFragment<FunnyPlayPresenter> implements FunnyVideoView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, PlayCallback, View.OnLongClickListener, WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {

    public static final String TAG;
    private int lastTab;
    private int clickType; // 区别静默下载视频，还是点击哪个按钮
    private String videoPath;
    private String videoUrl;
    private boolean dataInitialized;
    private boolean dataReady;
    /**
     * 是否有更多数据
     */
    private boolean hasMore;
    private boolean pageSwitchSound;
    private boolean awaitingPermission;
    private boolean isTextLockScreen;
    private boolean isFirstTab;
    private boolean isAd;
    private boolean isMsgPhone50;
    /**
     * Holds 0 before any retry and 1 after the single retry. It returns to 0 once the error is
     * reported.
     */
    private int retryCount;
    /**
     * 播放器
     */
    private TXVodPlayer vodPlayer;
    private SimpleDraweeView coverView;
    private LoadingDialog loadingDialog;
    private LoadingDialog loadingDialog2;
    private boolean isAdPending;
    private PermissionGuideTipDialog permissionGuideDialog;
    int progressValue;
    /**
     * 播放器视图
     */
    private TXCloudVideoView videoView;
    private ConstraintLayout topLayout;
    private ConstraintLayout bottomLayout;
    private UnlockStrategy unlockStrategy;
    @BindView(R.id.ll_loading)
    FrameLayout mLayoutLoading;
    private Video currentVideo;
    private ContactInfo contactInfo;
    private List<ContactInfo> contactList;
    private int source;
    private int pageCount;
    private int columnId;
    private int columnsId;
    private int parentColumnsId;
    /**
     * Both handlers are built with this fragment.
     */
    private FunnyPlayHandler mainHandler = new FunnyPlayHandler(this);
    private DelayHandler delayHandler = new DelayHandler(this);
    private DownloadProgressListener downloadCallback2;

    @Override
    public void onVideoClick(Video currentVideo) {
        onSetAudioClick(currentVideo, !shouldShowVipAd(), true);
    }

    public void setVideoRingtone() {
        LogUtils.logLocated("zorin", TAG + " -> setVideoRingtoneClick");
        DebugLogger.debug(TAG + " -> setVideoRingtoneClick");
        // With no activity, no permission request can be built, so the flow proceeds as if storage
        // were granted.
        if (AccessibilityController.getInstance().hasStoragePermission() || getActivity() == null) {
            checkPermissionAndSet();
            return;
        }
        PermissionChecker.with(getActivity())
                .request()
                .permissions(Permissions.Group.STORAGE)
                .onGranted(granted -> {
                    onPermissionsAllowed(granted);
                }).onDenied(denied -> {
            onPermissionsDenied(denied);
        }).start();
    }

    @Override
    public void onGestureLockClick(Video currentVideo) {
        Intent intent = new Intent(getActivity(), GestureLockConfigActivity.class);
        // Result code 0x131 identifies the gesture lock screen's result.
        startActivityForResult(intent, 0x131);
    }

    @Override
    public void onDismissClick() {
        dismissPage();
    }

    public void goContactsPermission() {
        try {
            DebugLogger.debug(TAG + " -> goContactsPermission");
            // Read permission is handled first. Write permission is handled only once read is
            // granted, so one call deals with at most one of the two.
            if (!AccessibilityController.getInstance().hasReadContacts()) {
                LogUtils.logLocated("zorin", "goContactsPermission ReadContact");
                AccessibilityController.getInstance().refreshPermissionEntity();
                PermissionEntity entity = AccessibilityController.getInstance().getPermissionEntity();
                if (entity != null && entity.getSettingsIntent() != null) {
                    // Settings open with result code 997 for read and 996 for write. The guide
                    // page starts afterwards, so it stacks above the settings screen.
                    startActivityForResult(entity.getSettingsIntent(), 997);
                    if (RomUtils.isFuntouchOs() && (StringUtils.isVersionInRange("2.5", "2.6") || Build.VERSION.SDK_INT <= 22)
                            && !AccessibilityController.getInstance().isVivoGuideDisabled()) {
                        // On these Funtouch builds the guide shows at most once per permission
                        // entity. On EMUI or Honor 10 and above it shows every time.
                        if (!entity.isGuideShown()) {
                            entity.setGuideText(R.string.common_permission_contacts_read_vivo_25_fix);
                            startActivity(entity.getGuideIntent());
                            entity.setGuideShown(true);
                        }
                    } else if (RomUtils.isEmuiOrHonor() && StringUtils.isVersionAtLeast("10.0.0")) {
                        entity.setGuideText(R.string.common_permission_contacts_huawei_10);
                        startActivity(entity.getGuideIntent());
                    } else {
                        // The values passed here and the message sent after 200 ms are swapped
                        // between the read and write branches. Keep each pair as it stands.
                        delayHandler.onPermissionPage(4);
                        delayHandler.sendEmptyMessageDelayed(2, 200);
                    }
                }
            } else if (!AccessibilityController.getInstance().hasWriteContacts()) {
                LogUtils.logLocated("zorin", "goContactsPermission WriteContact");
                AccessibilityController.getInstance().refreshPermissionEntity();
                PermissionEntity entity = AccessibilityController.getInstance().getPermissionEntity();
                if (entity != null && entity.getSettingsIntent() != null) {
                    startActivityForResult(entity.getSettingsIntent(), 996);
                    if (RomUtils.isFuntouchOs() && (StringUtils.isVersionInRange("2.5", "2.6") || Build.VERSION.SDK_INT <= 22)
                            && !AccessibilityController.getInstance().isVivoGuideDisabled()) {
                        if (!entity.isGuideShown()) {
                            entity.setGuideText(R.string.common_permission_contacts_write_vivo_25_fix);
                            startActivity(entity.getGuideIntent());
                            entity.setGuideShown(true);
                        }
                    } else if (RomUtils.isEmuiOrHonor() && StringUtils.isVersionAtLeast("10.0.0")) {
                        entity.setGuideText(R.string.common_permission_contacts_huawei_10);
                        startActivity(entity.getGuideIntent());
                    } else {
                        delayHandler.onPermissionPage(2);
                        delayHandler.sendEmptyMessageDelayed(4, 200);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                int resId = !AccessibilityController.getInstance().hasReadContacts() ? R.string.common_permission_second_contacts_read : R.string.common_permission_second_contacts_write;
                if (mPresenter != null) {
                    mPresenter.openAccessibilityGuide(this, resId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void handleClick() {
        LogUtils.logLocated("zorin", TAG + " -> handleClick -> source -> " + source + " -> clickType -> " + clickType);
        DebugLogger.debug(TAG + " -> handleClick -> source -> " + source + " -> clickType -> " + clickType);
        // 静态壁纸来源或图片素材：设锁屏/设壁纸走壁纸设置流程
        if (source == EnumTabType.静态壁纸.getValue()
                || (currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue())) {
            // On the static wallpaper tab or for image items, lock-screen and wallpaper clicks
            // bypass the general flow, unless the item is an interactive lock screen.
            if ((clickType == EnumVideoBtnClickType.设锁屏.getValue() || clickType == EnumVideoBtnClickType.设壁纸.getValue())
                    && currentVideo.getDetailShowType() != EnumShowType.互动锁屏.getValue()) {
                if (!AccessibilityController.getInstance().hasStoragePermission() && getActivity() != null) {
                    String[] permissions = RomUtils.isFuntouchOs() ? PermissionArrays.VIVO_WALLPAPER : Permissions.Group.STORAGE;
                    PermissionChecker.with(getActivity())
                            .request()
                            .permissions(permissions)
                            .onGranted(list -> onWallpaperGranted(list))
                            .onDenied(list -> onWallpaperDenied(list))
                            .start();
                } else {
                    new VideoWallpaperSetter(getActivity(), this, clickType, (operation, params) -> onWallpaperResult(operation, params)).apply(currentVideo);
                }
                // Set on both paths, whether a permission request was started or the setter ran
                // directly.
                awaitingPermission = true;
                return;
            }
        }
        // The controller gets the click type before any branch runs, and both pending flags are
        // cleared, so flags from an earlier flow cannot carry into this one.
        AccessibilityController.getInstance().setClickType(clickType);
        SetFlowState.getInstance().setPendingLock(false);
        SetFlowState.getInstance().setPendingWallpaper(false);
        EnumVideoBtnClickType type = EnumVideoBtnClickType.设来电秀;
        // A call-show click goes to the setting screen only once sp_has_set_video is true.
        // Otherwise it falls through to the branches below.
        if (clickType == type.getValue() && PrefsStore.getInstance().getBoolean("sp_has_set_video")) {
            pausePlayback();
            if (getActivity() != null && vodPlayer != null) {
                Intent intent = new Intent(getActivity(), VideoSetActivity.class);
                // The player's live width, height and duration are copied onto the video before it
                // is cached for VideoSetActivity. The duration is narrowed to int.
                currentVideo.setWidth(vodPlayer.getWidth());
                currentVideo.setHeight(vodPlayer.getHeight());
                currentVideo.setDuration((int) vodPlayer.getDuration());
                VideoCache.getInstance().setCurrentVideo(currentVideo);
                intent.putExtra("data_module", source);
                startActivityForResult(intent, 117);
            } else {
                ToastHelper.getInstance().showTextToast("抱歉，设置失败，请稍后再试！");
            }
        } else if (clickType != type.getValue() && clickType != EnumVideoBtnClickType.指定联系人.getValue()
                && clickType != EnumVideoBtnClickType.设微信来电.getValue() && clickType != EnumVideoBtnClickType.设充电视频.getValue()
                && clickType != EnumVideoBtnClickType.设微信皮肤.getValue() && clickType != EnumVideoBtnClickType.设QQ皮肤.getValue()
                && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
            // Wallpaper and auto-change clicks need storage. Vivo (Funtouch) devices request their
            // own permission set.
            if (clickType != EnumVideoBtnClickType.设壁纸.getValue() && clickType != EnumVideoBtnClickType.自动换.getValue()) {
                if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
                    hideLoading4();
                } else if (clickType != EnumVideoBtnClickType.保存相册.getValue() && clickType != EnumVideoBtnClickType.设动态昵称.getValue()) {
                    // A click type matching none of the inner tests does nothing here.
                    if (clickType == EnumVideoBtnClickType.设微信朋友圈.getValue()) {
                        new MomentsDownloader(getActivity(), clickType, currentVideo.getPyqWpList(), new MomentsDownloader.Callback() {
                            @Override
                            public void onResult(boolean success, List<String> paths) {
                                FunnyPlayFragment.this.hideLoading();
                                // A null or empty path list reports nothing and shows no toast,
                                // even when success is true.
                                if (paths != null && paths.size() > 0) {
                                    if (success) {
                                        reportSetResult(FunnyPlayFragment.this, null,
                                                LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(),
                                                LogEnums.SET_TAB.SET_WECHAT_GROUP);
                                        ToastHelper.getInstance().showToast(FunnyPlayFragment.this.getActivity(), "下载成功");
                                    } else {
                                        reportSetResult(FunnyPlayFragment.this, "取消设置锁屏",
                                                LogEnums.SET_STATE.UN_SETTING.ordinal(),
                                                LogEnums.SET_TAB.SET_WECHAT_GROUP);
                                    }
                                }
                            }
                        }).start();
                    }
                } else {
                    new DownloadHandler(getActivity(), currentVideo, (state, params) -> onDownloadResult(state, params)).start();
                }
            } else if (!AccessibilityController.getInstance().hasStoragePermission() && getActivity() != null) {
                String[] permissions = RomUtils.isFuntouchOs() ? PermissionArrays.VIVO_WALLPAPER : Permissions.Group.STORAGE;
                PermissionChecker.with(getActivity())
                        .request()
                        .permissions(permissions)
                        .onGranted(list -> onSetWallpaperGranted(list))
                        .onDenied(list -> onSetWallpaperDenied(list))
                        .start();
            } else {
                downloadOrSet();
            }
        } else if (RomUtils.isVideoRingtoneSupported() && (clickType == type.getValue() || clickType == EnumVideoBtnClickType.指定联系人.getValue())) {
            if (clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
                showLoading4();
            } else {
                setVideoRingtone();
            }
        } else {
            // Also reached for call show or chosen contact on ROMs without video ringtone support.
            checkPermissionAndSet();
        }
    }

    @Override
    public void onApplyClick() {
        startSetFlow(currentVideo, false, !shouldShowVipAd(), true, 0);
    }

    @Override
    public void onSkinClick(Video video, int type) {
        // Not logged in returns silently. Both skin types take the same path, and any other type
        // is ignored.
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        if (type == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            performSkinSetting(video, !shouldShowVipAd(), true, type);
        } else if (type == EnumVideoBtnClickType.设QQ皮肤.getValue()) {
            performSkinSetting(video, !shouldShowVipAd(), true, type);
        }
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onActionClick(Video video) {
        performAction(video, !shouldShowVipAd(), true);
    }

    @Override
    public void onVideoClick2(Video currentVideo) {

    }

    /**
     * 显示加载弹框
     */
    public void showLoadingDialog() {
        try {
            LogUtils.logLocated("zorin", TAG + " -> showLoadingDialog");
            // The dialog is shown only for the same-category, same-tag and hot-video sources, and
            // only while the activity is alive. Once created, it is reused.
            if ((source == EnumTabType.同分类.getValue() || source == EnumTabType.同标签.getValue() || source == EnumTabType.热门视频.getValue())
                    && (getActivity() != null && !getActivity().isFinishing())) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity(), "");
                }
                loadingDialog.show();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void showContactsPermissionDialog() {
        Dialog dialog;
        // Funtouch 2.5 to 4.0 uses the vivo dialog. Every other ROM uses the manifest dialog, and
        // both use request code 272.
        if (RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "4.0")) {
            dialog = new VivoContactsPermissionDialog(272, getActivity(), new ActionCallback() {
                @Override
                public void onDeny(List<String> permissions2, int requestCode) {
                    if (!AccessibilityController.getInstance().hasReadContacts() || !AccessibilityController.getInstance().hasWriteContacts()) {
                        // Denial is acted on only while read or write is still missing. If the
                        // system reports permanent denial, the settings route opens.
                        if (PermissionChecker.shouldGoSettings(GlobalApp.getAppContext(), permissions2)) {
                            goContactsPermission();
                        } else {
                            // On ColorOS, Funtouch and EMUI or Honor, a plain denial shows this
                            // same dialog again. Each further denial opens another dialog.
                            if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                showContactsPermissionDialog();
                            } else {
                                mPresenter.openAccessibilityGuide(FunnyPlayFragment.this, R.string.contact_tip_common);
                            }
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    onDialogDismissed(LogReporter.getInstance().getKeyPrefix());
                }
            }, () -> onVivoDialogDismiss());
        } else {
            dialog = new MainfestPermissionStorageDialog(272, this, new ActionCallback() {
                @Override
                public void onDeny(List<String> permissions2, int requestCode) {
                    if (!AccessibilityController.getInstance().hasReadContacts() || !AccessibilityController.getInstance().hasWriteContacts()) {
                        if (PermissionChecker.shouldGoSettings(GlobalApp.getAppContext(), permissions2)) {
                            goContactsPermission();
                        } else {
                            if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                showContactsPermissionDialog();
                            } else {
                                mPresenter.openAccessibilityGuide(FunnyPlayFragment.this, R.string.contact_tip_common);
                            }
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    onDialogDismissed(LogReporter.getInstance().getKeyPrefix());
                }
            }, () -> onManifestDialogDismiss());
        }
        dialog.show();
    }

    public void hideLoadingDialog() {
        try {
            LogUtils.logLocated("zorin", TAG + " -> hideLoadingDialog");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // Dropped after dismissal, so the next show builds a new dialog.
                loadingDialog = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void showProbationAd(Video video, boolean videoPause) {
        DebugLogger.debug(TAG + "-> showProbationAd");
        unlockStrategy = new AlwaysAllowedStrategy(null, new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设来电秀.getValue(), source, this));

        // The handler depends on whether the strategy needs an ad and whether the video was
        // paused. An unpaused call dispatches the unlock at once instead of beginning the flow.
        UnlockHandler rewardAdCallback = UnlockHandlerFactory.createHandler(unlockStrategy.needWatchAd(), videoPause);
        unlockStrategy.setHandler(rewardAdCallback);

        if (!videoPause) {
            unlockStrategy.dispatchUnlock();
        } else {
            unlockStrategy.begin();
        }
    }

    @Override
    public void onCollect(boolean isCollect, Video detailVideo, int position) {
        DebugLogger.debug(TAG + " -> onCollect");
    }

    /**
     * 重置加载视图
     */
    public void resetLoadingView() {
        if (mLayoutLoading != null && mLayoutLoading.getVisibility() != View.GONE) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        if (mainHandler != null) {
            // Removing queued message 4 keeps it from acting after the loading view is reset.
            mainHandler.removeMessages(4);
        }
    }

    @Override
    public void onVideoSelected2(Video detailVideo) {
        // This test reads the previously selected video, because currentVideo is replaced only
        // below. The moments test reads the new one.
        if (currentVideo.getDetailShowType() == EnumShowType.动态昵称.getValue()) {
            clickType = EnumVideoBtnClickType.设动态昵称.getValue();
        } else {
            if (detailVideo.getDetailShowType() == EnumShowType.静态朋友圈套图.getValue() || detailVideo.getDetailShowType() == EnumShowType.动态朋友圈套图.getValue()) {
                clickType = EnumVideoBtnClickType.设微信朋友圈.getValue();
            } else {
                clickType = EnumVideoBtnClickType.保存相册.getValue();
            }
        }
        // Assigned after clickType is chosen and before applyVideoSelection, which therefore sees
        // the new video.
        currentVideo = detailVideo;
        applyVideoSelection(detailVideo);
    }

    @Override
    public void onSettingClick(Video video) {
        try {
            performSetting(video, !shouldShowVipAd(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnlockClick(Video video) {
        // The flag is raised before the flow begins. This request carries no result callback,
        // unlike showProbationAd, which passes this fragment.
        isAdPending = true;
        DelegatingUnlockHandler rewardAdCallback = new DelegatingUnlockHandler();
        UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设来电秀.getValue(), source, null);
        unlockStrategy = new AlwaysAllowedStrategy(rewardAdCallback, request);
        unlockStrategy.begin();
    }

    /**
     * 点击热点视频
     */
    @Override
    public void onHotSpotClick(int position, boolean isFromSpotPopMenu3) {
        LogUtils.logLocated("zorin", "点击热点视频");
        DebugLogger.debug(TAG + " -> onHotSpotClick");
    }

    public void selectContacts() {
        // The picker opens with request code 4 only once contacts permission is held. Otherwise it
        // opens from the grant callback.
        if (!AccessibilityController.getInstance().hasContactsPermission()) {
            PermissionChecker.with(getActivity())
                    .request()
                    .permissions(PermissionArrays.SELECT_CONTACTS)
                    .onGranted(list -> onContactsGranted(list))
                    .onDenied(list -> onContactsDenied(list))
                    .start();
        } else {
            startContactsActivity();
        }
    }

    public void startContactsActivity() {
        DebugLogger.debug(TAG + " -> startContactsActivity");
        startActivityForResult(new Intent(getActivity(), SelectContactsActivity.class), 4);
    }

    @Override
    public void onDownloadError(Exception e) {
        try {
            hideLoading();
            // Progress is cleared on every error path so a later attempt starts its text from
            // zero.
            progressValue = 0;
            LogUtils.logLocated("zorin", TAG + " -> onError: " + e.getMessage());
            DebugLogger.debug(TAG + " -> onError: " + e.getMessage());
            // A plain download click never retries. It clears the click type to 0 and shows a
            // save-failed toast.
            if (clickType == EnumVideoBtnClickType.下载.getValue()) {
                clickType = 0;
                ToastHelper.getInstance().showTextToast("保存失败");
            } else if (retryCount == 0) {
                DebugLogger.debug(TAG + " -> onError -> retryDownloadTime");
                retryCount++;
                VideoFileUtils.deleteCache(videoUrl);
                // One retry only: the cached file is deleted and the download restarts under a
                // fresh random task id, so a partial file cannot be resumed. For example, a first
                // failure moves retryCount from 0 to 1 and retries; a second failure reports the
                // error and resets retryCount to 0, so the next download again gets one retry.
                DownloadManager.getInstance().download(videoUrl, UUID.randomUUID().toString(), videoPath, true, downloadCallback, downloadCallback2);
            } else {
                mPresenter.showDownloadError();
                String msg = "视频文件下载错误，code: "
                        + (e instanceof HttpException ? ((HttpException) e).code() : 0) + "，msg: "
                        + ExceptionFormatter.format(e, 256);
                int state = LogEnums.SET_STATE.SETTING_FAILED.ordinal();
                logSetResult(msg, state, mPresenter != null ? mPresenter.convertSetTab(clickType) : LogEnums.SET_TAB.SET_VIDEO);
                // Resetting here keeps the retry budget per download rather than per fragment.
                retryCount = 0;
            }
        } catch (Exception ex) {
            hideLoading();
            if (mPresenter != null) {
                mPresenter.showDownloadError();
            }
            LogUtils.logPlain("zorin", TAG + " -> onError" + ex.getMessage());
            DebugLogger.error(TAG + " -> onError: " + ex.getMessage());
        }
    }

    @Override
    public void showLoading4() {
        LogUtils.logLocated("zorin", TAG + " -> setContactVideoRingtoneClick");
        DebugLogger.debug(TAG + " -> setContactVideoRingtoneClick");
        // Same shortcut as setVideoRingtone: with storage held or no activity, downloadOrSet runs
        // directly.
        if (AccessibilityController.getInstance().hasStoragePermission() || getActivity() == null) {
            downloadOrSet();
            return;
        }
        PermissionChecker.with(getActivity())
                .request()
                .permissions(Permissions.Group.STORAGE)
                .onGranted(granted -> {
                    startDownloadOrSet(granted);
                })
                .onDenied(permissions -> {
                    requestRewardAd(permissions);
                }).start();
    }

    @Override
    public void hideLoading4() {
        LogUtils.logLocated("zorin", TAG + " -> setRingtoneClick");
        DebugLogger.debug(TAG + " -> setContactVideoRingtoneClick");
        // Unlike showLoading4, this stores the click type on the controller before checking
        // storage.
        AccessibilityController.getInstance().setClickType(clickType);
        if (AccessibilityController.getInstance().hasStoragePermission() || getActivity() == null) {
            downloadOrSet();
            return;
        }
        PermissionChecker.with(getActivity())
                .request()
                .permissions(Permissions.Group.STORAGE)
                .onGranted(granted -> {
                    onPermissionsGranted(granted);
                }).onDenied(permissions -> {
            onPermissionsRequested(permissions);
        }).start();
    }

    @Override
    public void onProgress2(int progress) {
        try {
            if (loadingDialog2 != null) {
                String tip = GlobalApp.getAppContext().getString(R.string.txt_setting_ringtone);
                if (clickType == EnumVideoBtnClickType.下载.getValue()) {
                    tip = "保存中";
                }
                // The text is the tip plus the percentage, for example "保存中42%" while saving. At
                // 100 or more it becomes "即将完成" instead.
                if (!loadingDialog2.isShowing()) loadingDialog2.show();
                loadingDialog2.setProgressText(tip + progress + "%");
                if (progress >= 100) {
                    loadingDialog2.setProgressText("即将完成");
                }
            }
        } catch (Throwable t) {
            // Any failure while updating the text hides the loading UI, not just this dialog.
            hideLoading();
            LogUtils.logPlain("zorin", TAG + " -> onProgress" + t.getMessage());
        }
    }

    public void onAdClose() {
        DebugLogger.debug(TAG + " -> onAdClose");
        LogUtils.logLocated("zorin", TAG + " -> onAdClose");
        // Only click type -1 with an ad unlock pending is treated as a plain ad close. Any other
        // close resumes handleClick with the stored click type.
        if (clickType == -1 && SetFlowState.getInstance().isAdUnlockPending()) {
            EventUtils.onAdClosed(null, null);
            if (mPresenter != null) {
                mPresenter.handleAdClose(getActivity());
            }
        } else {
            handleClick();
        }
    }

    @Override
    public void hasMore(boolean hasMore) {
        LogUtils.logLocated("zorin", TAG + " -> hasMore: " + hasMore + ", columnsId: " + columnsId);
        this.hasMore = hasMore;
    }
}
