package com.android.dmbz.xiu.app.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import rom.RomUtils;

import callback.ActionCallback;
import callback.DialogCallback;
import callback.OnDialogActionListener;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.obnoto.VideoSetActivity;
import com.android.dmbz.xiu.dmbzui.adapter.PlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums$SET_STATE;
import com.android.dmbz.xiu.log.LogEnums$SET_TAB;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionPhoneDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.android.dmbz.xiu.widget.VivoContactsPermissionDialog;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.immersion.ImmersionPlayView;

import config.AppConfig2;
import config.AppConstants;
import app.core2.GuideConfig;
import permissions.Permissions;

import app.log.LogReporter;
import accessibility.actions.AccessibilityController;
import permission.PermissionEntity;
import checker.PermissionChecker;
import sp.SpUtils;
import debug.DebugLogger;
import result.ResultCallback;
import strategy.PlayStrategy;

import app.util.AppPaths;
import app.util.DeviceInfo;
import util.FileCompat;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;

import wallpaper.download.WeakCallbackProxy;
import app.common.DownloadHandler;
import app.common.VideoWallpaperSetter;
import app.download.DownloadProgressListener;
import download.core.DownloadManager;

import java.io.File;
import java.util.List;
import java.util.UUID;

/*****************************************************************************************************
 * 沉浸式视频浏览界面
 ****************************************************************************************************/
@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter> implements ImmersionPlayView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, OnDialogActionListener, PlayCallback, View.OnLongClickListener, WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {
    public static final String TAG;
    private int pageIndex;
    private boolean hidden;
    private int lastPosition;
    private int scrollState;
    private int clickType;
    private int retryCount;
    int downloadOffset;
    private String downloadName;
    private String downloadUrl;
    long lastPlayTime;
    private String aacPath;
    private String coverUrl;
    /**
     * Holds 0 while a re-download of an incomplete file is still allowed; onSuccess2 sets it to 1
     * after that single retry.
     */
    private int playState;
    private TXVodPlayer vodPlayer;
    private SimpleDraweeView coverView;
    private long lastClickTime2;//上次点击按钮的时间
    private LoadingDialog loadingDialog;
    private PermissionGuideTipDialog permissionGuideDialog;
    private TXCloudVideoView videoView;
    private TextView tipText;
    private ConstraintLayout titleLayout;
    private ConstraintLayout actionLayout;
    private ConstraintLayout guideLayout;
    private PlayStrategy playStrategy;
    private boolean loadingMore;
    private SaveVideoDialog tipDialog;
    private VideoSettingDialog videoSettingDialog;
    private boolean wallpaperSetting;
    private PlayerAdapter playerAdapter;
    private List<Video> videoList;
    private Video currentVideo;
    private boolean userVisible;
    private ContactInfo contactInfo;
    private boolean resumed;
    private List<ContactInfo> contactList;
    private int tabType;
    private PlayHandler playHandler = new PlayHandler(this);
    /**
     * Set once request 277 has set the wallpaper from a copied file; it suppresses the success log
     * on request 278.
     */
    private boolean activityResumed = false;
    private DownloadProgressListener adHelper;
    private int setCount;

    public void handleClick() {
        LogUtils.d("dev", TAG + " -> handleClick -> source -> " + tabType + " -> clickType -> " + clickType);
        DebugLogger.log(TAG + " -> handleClick -> source -> " + tabType + " -> clickType -> " + clickType);


        // The static wallpaper tab, or an image item, with 设锁屏 or 设壁纸 takes this path and returns
        // early. The click type is then never stored in AccessibilityController below.
        if (tabType == EnumTabType.静态壁纸.getValue() || (currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue())) {
            if ((clickType == EnumVideoBtnClickType.设锁屏.getValue()) || (clickType == EnumVideoBtnClickType.设壁纸.getValue())) {
                if (!AccessibilityController.getInstance().checkOverlayPermission() && getActivity() != null) {
                    // The permission set depends on RomUtils.isFuntouchOs(): the contact set on
                    // that ROM, the storage set elsewhere. Granting goes to showSetDialog and
                    // denying only shows a toast.
                    PermissionChecker.with(getActivity()).request()
                            .permissions(RomUtils.isFuntouchOs() ? AppConstants.CONTACT_PERMISSIONS : Permissions.Group.STORAGE_PERMISSIONS).onGranted((List<String> permissions) -> showSetDialog(permissions)).onDenied((List<String> permissions) -> toastRequestPermissionFirst(permissions)).start();

                } else {
                    VideoWallpaperSetter setter = new VideoWallpaperSetter(getActivity(), this, clickType, (Integer code, String[] values) -> this.onLockScreenCallback(code, values));
                    setter.startSetWallpaper(currentVideo);
                }
                // This is set as soon as the request or setter has started, before any result
                // arrives.
                wallpaperSetting = true;
                return;
            }
        }

        // The click type is stored before the branch, so every non-image click type, even one
        // matching no branch, updates it.
        AccessibilityController.getInstance().setClickType(clickType);
        GuideConfig.getInstance().setPendingResume(false);
        GuideConfig.getInstance().setSplashShown(false);
        // Once sp_has_set_video is true, 设来电秀 goes straight to VideoSetActivity without the
        // permission check used in the next branch.
        if (clickType == EnumVideoBtnClickType.设来电秀.getValue() && PrefsStore.getInstance().getBoolean("sp_has_set_video")) {
            pausePlayback();
            // Width, height and duration are read from the player, so the activity cannot be
            // opened without one.
            if (getActivity() == null || vodPlayer == null) {
                ToastHelper.getInstance().showTextToast("抱歉，设置失败，请稍后再试！");
            } else {
                Intent intent = new Intent(getActivity(), VideoSetActivity.class);
                currentVideo.setWidth(vodPlayer.getWidth());
                currentVideo.setHeight(vodPlayer.getHeight());
                // The cast to int drops any fractional part of the player's duration.
                currentVideo.setDuration((int) vodPlayer.getDuration());
                // The video reaches VideoSetActivity through the AppConfig2 singleton; only the
                // tab type travels in the intent.
                AppConfig2.getInstance().setCurrentVideo(currentVideo);
                intent.putExtra("data_module", tabType);
                // The result arrives as request 117, which resumes playback.
                startActivityForResult(intent, 117);
            }
        } else if (clickType == EnumVideoBtnClickType.设来电秀.getValue() || clickType == EnumVideoBtnClickType.指定联系人.getValue() || clickType == EnumVideoBtnClickType.设微信来电.getValue() || clickType == EnumVideoBtnClickType.设充电视频.getValue() || clickType == EnumVideoBtnClickType.设微信皮肤.getValue() || clickType == EnumVideoBtnClickType.设QQ皮肤.getValue() || clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            // On RomUtils.isEmui91 these two types skip checkPermissionAndSet entirely.
            if (RomUtils.isEmui91() && (clickType == EnumVideoBtnClickType.设来电秀.getValue() || clickType == EnumVideoBtnClickType.指定联系人.getValue())) {
                if (clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
                    showLoading3();
                } else {
                    onVideoRingtoneClick();
                }
            } else {
                checkPermissionAndSet();
            }
        } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue() || clickType == EnumVideoBtnClickType.自动换.getValue()) {
            if (!AccessibilityController.getInstance().checkOverlayPermission() && getActivity() != null) {
                PermissionChecker.with(getActivity()).request()
                        .permissions(RomUtils.isFuntouchOs() ? AppConstants.CONTACT_PERMISSIONS : Permissions.Group.STORAGE_PERMISSIONS).onGranted((List<String> permissions) -> this.onListLoadedRefresh(permissions)).onDenied((List<String> permissions) -> onListLoadedRetry(permissions)).start();
            } else {
                downloadOrSet();
            }
        } else if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
            hideLoading3();
        } else if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
            DownloadHandler handler = new DownloadHandler(getActivity(), currentVideo, (Integer code, String[] values) -> this.onDownloadLocalResult(code, values));
            handler.checkPermissionAndDownload();
        }
    }

    public void pausePlayback() {
        // Failures from the view or player are printed and swallowed. Either object may still be
        // null when this is called.
        try {
            LogUtils.d("dev", TAG + " -> pause");
            if (videoView != null) {
                videoView.onPause();
            }
            if (vodPlayer != null) {
                vodPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess2(long totalLength) {
        LogUtils.d("dev", TAG + " -> onCompleted -> totalLength -> " + totalLength + " -> ClickType -> " + clickType);
        // The loading indicator is dismissed before branching, so it closes whichever outcome
        // follows, including the case where nothing further happens.
        hideLoading();
        if (clickType == EnumVideoBtnClickType.下载.getValue()) {
            onSaveSuccess();
        } else if (clickType == EnumVideoBtnClickType.设铃声.getValue() && FileCompat.isFileExists(aacPath)) {
            applyRingtone();
        } else if (FileCompat.getFileLength(downloadUrl) >= totalLength) {
            openWriteSettings();
            applyRingtone();
            playState = 0;
        } else if (playState == 0) {
            // 文件不完整时删除后重新下载一次
            playState++;
            FileCompat.deleteFileByPath(downloadUrl);
            // The restart begins from offset 0 with a fresh random id, so it is not treated as a
            // resume of the deleted file.
            downloadOffset = 0;
            DownloadManager.getInstance().downloadFile(downloadUrl, UUID.randomUUID().toString(), downloadName, true, downloadCallback, adHelper);
        }
    }

    @Override
    public void onVideoChanged(Video newItem) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("dev", TAG + " -> onActivityResult: " + requestCode + "," + resultCode);
        DebugLogger.log(TAG + " -> onActivityResult: " + requestCode + "," + resultCode);

        try {
            // The guide dialog is closed for every request code before the result is dispatched.
            if (permissionGuideDialog != null && permissionGuideDialog.isShowing()) {
                permissionGuideDialog.dismiss();
            }
            // Request 304 counts as a success only when WallpaperUtil.isXiaoMiWallPaperRunning
            // reports true; resultCode is not consulted, so a cancelled result can still be logged
            // as success.
            if (requestCode == 304) {
                GuideConfig.getInstance().setShownOnHome(false);
                if (getActivity() != null && WallpaperUtil.isXiaoMiWallPaperRunning(getActivity())) {
                    if (mPresenter != null) {
                        mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                            @Override
                            public void onResult(Boolean b) {

                            }

                            @Override
                            public void onCancel(int index) {

                            }

                            @Override
                            public void dismiss() {
                                if (ImmersionPlayFragment.this.getActivity() != null) {
                                    // Until the first widget guide has been shown, the guide takes
                                    // priority. The flag is written before the refresh, so the
                                    // guide appears only once.
                                    if (!PrefsStore.getInstance().getBooleanOrDefault("has_show_widget_guide", false)) {
                                        PrefsStore.getInstance().putBoolean("has_show_widget_guide", true);
                                        ImmersionPlayFragment.refreshGuideState(ImmersionPlayFragment.this);
                                    } else {
                                        if (ImmersionPlayFragment.getVideo(ImmersionPlayFragment.this) != null && ImmersionPlayFragment.getVideo(ImmersionPlayFragment.this).isHasHdRes() && (!DeviceInfo.isVip())) {
                                            // This path passes false, while the same step after
                                            // request 260 passes true.
                                            ImmersionPlayFragment.setVoiceFromStatic(ImmersionPlayFragment.this, false);
                                        } else {
                                            // Unlike the request 260 path, message 8 here also
                                            // requires key_first_set to still be true, and it
                                            // waits 3000 ms instead of 2000 ms.
                                            if (GuideConfig.getInstance().isCommentGuideShown() && PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true) && PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true) && !DeviceInfo.isVip()) {
                                                ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(8, 3000L);
                                            } else {
                                                ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(10, 1500L);
                                            }
                                        }
                                    }
                                    // key_first_set is cleared after every dismiss here, but only
                                    // while the fragment is attached to an activity. The request
                                    // 260 version clears it unconditionally.
                                    PrefsStore.getInstance().putBoolean("key_first_set", false);
                                }
                            }
                        });
                    }
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        saveSetLog(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        onWallpaperSetSuccess();
                    }
                } else {
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        saveSetLog("取消设置锁屏", LogEnums$SET_STATE.UN_SETTING.ordinal(), LogEnums$SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        // After a cancelled request 304, the widget dialog is shown only the first
                        // time. After a cancelled request 260, it is shown every time.
                        if (!PrefsStore.getInstance().getBooleanOrDefault("has_show_widget_guide", false)) {
                            PrefsStore.getInstance().putBoolean("has_show_widget_guide", true);
                            showWidgetDialog();
                        }
                        saveSetLog("取消设置壁纸", LogEnums$SET_STATE.UN_SETTING.ordinal(), LogEnums$SET_TAB.SET_WALL_PAPER);
                    }

                }
            } else if (requestCode == 260) {
                GuideConfig.getInstance().setShownOnHome(false);
                // Request 260 counts as a success if either the video wallpaper service or the
                // check used for request 304 reports running.
                if (getActivity() != null && (VideoWallPaperService.isVideoWallpaperRunning(getActivity()) || WallpaperUtil.isXiaoMiWallPaperRunning(getActivity()))) {
                    try {
                        if (mPresenter != null) {
                            mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                                @Override
                                public void onResult(Boolean b) {

                                }

                                @Override
                                public void onCancel(int index) {

                                }

                                @Override
                                public void dismiss() {
                                    if (!PrefsStore.getInstance().getBooleanOrDefault("has_show_widget_guide", false)) {
                                        PrefsStore.getInstance().putBoolean("has_show_widget_guide", true);
                                        ImmersionPlayFragment.refreshGuideState(ImmersionPlayFragment.this);
                                    } else {
                                        if (ImmersionPlayFragment.getVideo(ImmersionPlayFragment.this) != null && ImmersionPlayFragment.getVideo(ImmersionPlayFragment.this).isHasHdRes() && (!DeviceInfo.isVip())) {
                                            ImmersionPlayFragment.setVoiceFromStatic(ImmersionPlayFragment.this, true);
                                        } else {
                                            if (GuideConfig.getInstance().isCommentGuideShown() && PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true) && !DeviceInfo.isVip()) {
                                                ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(8, 2000L);
                                            } else {
                                                ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(10, 1500L);
                                            }
                                        }
                                    }
                                    PrefsStore.getInstance().putBoolean("key_first_set", false);
                                }
                            });
                        }
                        if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                            LogUtils.d("dev", TAG + " -> 小米系统设锁屏成功");
                            saveSetLog(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_LOCK_SCREEN);
                        } else {
                            onWallpaperSetSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        saveSetLog("取消设置锁屏", LogEnums$SET_STATE.UN_SETTING.ordinal(), LogEnums$SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        saveSetLog("取消设置壁纸", LogEnums$SET_STATE.UN_SETTING.ordinal(), LogEnums$SET_TAB.SET_WALL_PAPER);
                        if (RomUtils.isFuntouchOs()) {
                            ToastHelper.getInstance().showTextToastSafe("应用已取消，请重新设置");
                            // This resets the flag that request 277 sets to true on the same ROM.
                            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
                        }
                        showWidgetDialog();
                    }
                }
            } else if (requestCode == 4) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A null or empty contact list is treated like a cancel and handled on a pool
                    // thread, not the UI thread.
                    contactList = (List<ContactInfo>) data.getSerializableExtra("contacts");
                    if (contactList != null && contactList.size() > 0) {
                        showUnlockRewardVideo();
                    } else {
                        ThreadUtils.executeOnPool(this::cancelContactChoose);
                    }

                } else {
                    ThreadUtils.executeOnPool(this::onContactPickCancelled);
                }
            } else if (requestCode == 5 || requestCode == 997 || requestCode == 996) {
                if (!AccessibilityController.getInstance().checkAccessibilityPermission() && getActivity() != null) {
                    Dialog dialog;
                    // The dialog variant depends on the Funtouch ROM and the range "2.5" to "4.0".
                    // The deny handling is identical in both variants; only the retry action
                    // differs.
                    if (RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "4.0")) {
                        dialog = new VivoContactsPermissionDialog(272, getActivity(), new ActionCallback() {
                            @Override
                            public void onDeny(List<String> permissions, int requestCode) {
                                if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                                    // Denial handling escalates in order: the contacts permission
                                    // screen if a rationale can be shown, a runtime request on the
                                    // listed ROMs, otherwise the accessibility guide.
                                    if (PermissionChecker.shouldShowRationale(GlobalApp.getAppContext(), permissions)) {
                                        ImmersionPlayFragment.this.goContactsPermission();
                                    } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                        ImmersionPlayFragment.this.requestContactPermission();
                                    } else {
                                        ImmersionPlayFragment.this.mPresenter.openAccessibilityGuide(ImmersionPlayFragment.this, com.nordedor.xiu.R.string.contact_tip_common);
                                    }
                                }
                            }

                            @Override
                            public void onDismiss() {
                                ImmersionPlayFragment.this.onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                            }
                        }, () -> reloadVideoList());
                    } else {
                        dialog = new MainfestPermissionStorageDialog(272, getActivity(), new ActionCallback() {
                            @Override
                            public void onDeny(List<String> permissions, int requestCode) {
                                if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                                    if (PermissionChecker.shouldShowRationale(GlobalApp.getAppContext(), permissions)) {
                                        ImmersionPlayFragment.this.goContactsPermission();
                                    } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                        ImmersionPlayFragment.this.requestContactPermission();
                                    } else {
                                        ImmersionPlayFragment.this.mPresenter.openAccessibilityGuide(ImmersionPlayFragment.this, com.nordedor.xiu.R.string.contact_tip_common);
                                    }
                                }
                            }

                            @Override
                            public void onDismiss() {
                                ImmersionPlayFragment.this.onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                            }
                        }, () -> retryLoadVideos());
                    }
                    // getActivity() is non-null here because the enclosing condition checked it. A
                    // finishing activity leaves the dialog unshown.
                    if (getActivity().isFinishing()) return;
                    dialog.show();
                } else {
                    startContactsActivity();
                }
            } else if (requestCode == 263) {
                refreshOnResume();
            } else if (requestCode == 265) {
                // Clears the stored last-click time before hiding the loading view.
                lastClickTime2 = 0;
                hideLoading3();
            } else if (requestCode == 275) {
                lastClickTime2 = 0;
                showLoading3();
            } else if (requestCode == 277) {
                LogUtils.d("dev", "onActivityResult 安装插件返回");
                if (RomUtils.isFuntouchOs()) {
                    SpUtils.putBoolean("sp_set_wallpaper_ex", true);
                }
                // The copy is named by the MD5 of downloadName, so the same name always maps to
                // the same file and replaces it.
                String dstPath = AppPaths.getVideoSaveDir(getActivity()) + File.separator + Md5Utils.md5(downloadName) + ".mp4";
                // The file is copied into the save directory before the wallpaper is set from that
                // copy.
                FileCompat.copyFileChannelByPath(downloadUrl, dstPath);
                LogUtils.d("dev", " -> dstPath : " + dstPath);
                // Both auto-change and timed wallpaper flags are cleared so only this video is
                // marked as set.
                SpUtils.putBoolean("wallpaper_is_set_auto", false);
                SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
                WallpaperUtil.setWallPaper(this, dstPath);
                // Once true, a later request 278 result no longer logs success. Nothing here sets
                // it back to false.
                activityResumed = true;
            } else if (requestCode == 278) {
                LogUtils.d("dev", "onActivityResult 壁纸小助手返回");
                if (!activityResumed) {
                    saveSetLog(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_WALL_PAPER);
                }
            } else if (requestCode == 117) {
                // Playback resumes whatever the result, before it is inspected.
                resumePlay();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int status = data.getIntExtra("set_status", 0);
                    String reason = data.getStringExtra("set_reason");
                    // The click type reported by VideoSetActivity replaces the current one,
                    // defaulting to 设来电秀.
                    clickType = data.getIntExtra("click_type", EnumVideoBtnClickType.设来电秀.getValue());
                    boolean getUnopenPermission = data.getBooleanExtra("get_unopen_permission", false);
                    boolean showSetMoreDialog = data.getBooleanExtra("show_set_more_dialog", false);
                    if (getUnopenPermission) {
                        // When permissions were left unopened, the presenter's list of missing
                        // permission names goes into the log as well.
                        doSaveSetLog(reason, mPresenter != null ? mPresenter.getMissingPermissionNames(clickType) : null, status, LogEnums$SET_TAB.SET_VIDEO);
                    } else {
                        saveSetLog(reason, status, LogEnums$SET_TAB.SET_VIDEO);
                    }
                    if (showSetMoreDialog) {
                        getActivity().runOnUiThread(() -> showSetMoreDialogNow());
                    }
                } else {
                    // This log uses getCode() for the state, while the other calls in this method
                    // pass ordinal().
                    saveSetLog("来电秀未设置-点击返回", LogEnums$SET_STATE.UN_SETTING.getCode(), LogEnums$SET_TAB.SET_VIDEO);
                }
            } else if (requestCode == 118) {
                // Clears sp_block_incall_video before logging a successful set.
                SpUtils.putBoolean("sp_block_incall_video", false);
                saveSetLog(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_VIDEO);
            } else if (requestCode == 119) {
                if (resultCode == Activity.RESULT_OK) {
                    onWeChatSkinSetSuccess();
                } else {
                    saveSetLog("取消设置微信皮肤", LogEnums$SET_STATE.UN_SETTING.ordinal(), LogEnums$SET_TAB.SET_WE_CHAT_SKIN);
                }

            } else if (clickType == 0) {
                resetLastErrorVideo();
            } else if (requestCode == 111) {

            } else {
                AccessibilityController.getInstance().setClickType(this.clickType);
                if (RomUtils.isEmuiOrHonor()) {
                    // On EMUI or Honor, this blocks the thread delivering the result for 400 ms
                    // before the permission checks run.
                    ThreadUtils.sleepQuietly(400L);
                }
                if (mPresenter.needPermissionFor(this.clickType)) {
                    permissionGuideDialog = new PermissionGuideTipDialog(this, this);
                    permissionGuideDialog.show();
                } else {
                    if (!mPresenter.shouldShowPermissionGuide(getActivity())) {
                        requestBasicPermission(true);
                    } else {
                        PermissionEntity permissionEntity = AccessibilityController.getInstance().getPermissionEntity();
                        boolean hasPermissionTipShown = PrefsStore.getInstance().getBooleanOrDefault("key_permission_phone", false);
                        // The phone permission dialog is skipped for 设锁屏, on EMUI 9.1, when there
                        // is no permission entity, or once it has been shown.
                        if (clickType == EnumVideoBtnClickType.设锁屏.getValue() || RomUtils.isEmui91() || permissionEntity == null || hasPermissionTipShown) {
                            if (RomUtils.isColorOs() && TextUtils.equals(RomUtils.getRomVersion(), "V3.0")) {
                                reloadAdapter();
                            }
                            // The opening markers are cleared only for a positive click type.
                            if (clickType > 0) {
                                PrefsStore.getInstance().remove("sp_is_opening");
                                PrefsStore.getInstance().remove("sp_has_opened_all");
                            }
                            this.lastClickTime2 = 0;
                            // Only request 999 continues the set and only 998 reports failure.
                            // Other codes just reset the last-click time.
                            if (requestCode == 999) {
                                downloadOrSet();
                            } else if (requestCode == 998) {
                                onSetSettingFailed();
                            }
                        } else {
                            // The flag is stored before showing, so this dialog is offered at most
                            // once.
                            PrefsStore.getInstance().putBoolean("key_permission_phone", true);
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                new MainfestPermissionPhoneDialog(getActivity(), this).show();
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
