/*
 * Runs the shared flow that turns a video into a call show, a per-contact call show, a ringtone, a
 * live wallpaper or a lock screen, and that saves, merges and publishes edited drafts, for the
 * concrete fragments that extend it. A click builds an unlock strategy, and onCallBack reacts to
 * its HandleClick, ShowAdTip and OnAdClose results, mostly by calling handleClick. handleClick
 * checks the permissions the current clickType needs and then calls startSet, which resolves paths
 * in prepareVideoPath, may merge a chosen audio track with FFmpeg, downloads missing media and
 * ends in setVideoLocally. setVideoLocally hands the real work to applyVideoSetting on a pool
 * thread, which posts its UI steps back with runOnUiThread. The fields clickType, video,
 * videoPath, audioPath, cacheUrl, status and retryCount carry one request across these
 * asynchronous steps, and onActivityResult plus FragmentHandler messages re-enter the flow when
 * settings pages, pickers and guides return.
 */
package com.android.dmbz.xiu.app.photovideo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import accessibility.actions.AccessibilityController;
import accessibility.actions.PermissionJumpUtil;

import app.ads.AdConfigManager;

import app.network.ApiManager;

import cache.Cache;
import cache.CacheType;

import callback.ActionCallback;
import callback.DataCallback;
import callback.DialogCallback;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;

import app.core.GuideConfig;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.gesturelock.GestureLockSetActivity;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.selectcontacts.SelectContactsActivity;
import com.android.dmbz.xiu.app.setskin.SkinSetActivity;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.android.dmbz.xiu.log.LogEnums.SET_STATE;
import com.android.dmbz.xiu.log.LogEnums.SET_TAB;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.enums.EnumVideoStatusType;
import com.android.dmbz.xiu.model.req.ChargeLogReq;
import com.android.dmbz.xiu.widget.CommonDialog;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionPhoneDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.MarketPraiseDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.android.dmbz.xiu.widget.VivoContactsPermissionDialog;
import com.android.ring.entity.RingItem;
import com.android.ring.mvp.ui.activity.SelectContentListActivity;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.jess.arms.immersionbar.SimpleImmersionFragment;
import com.jess.arms.mvp.IPresenter;
import com.galmevio.client.domain.entity.IRingInfo;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.ui.view.VideoRewardAdDialog;
import com.tencent.rtmp.TXVodPlayer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.permission.PermissionGuide;
import rom.RomUtils;

import state.WallpaperSetState;
import app.core.PermissionConstants;

import debug.DebugLogger;

import delegate.FragmentHost;
import inject.FragmentInjector;

import download.core.DownloadManager;
import download.core.DownloadRunnable;

import com.jess.arms.integration.EventBusManager;

import events.DraftRefreshEvent;

import wallpaper.download.DownloadHelper;
import wallpaper.download.WeakCallbackProxy;

import request.PermissionChecker;

import permission.ContactsPermission;
import permission.PermissionEntity;

import immersion.ImageLoader;

import com.jess.arms.utils.ArmsUtils;
import integration.SpStore;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import app.download.DownloadListener;
import app.download.DownloadProgressListener;

import app.core.RingLoginLauncher;

import app.media.audio.Mp4AudioExtractor;

import permission.Permission;

import audio.playback.PlaybackController;

import app.log.LogReporter;

import request.PermissionRequest;

import callback.ResultCallback;

import retrofit2.HttpException;

import app.ringtone.RingtoneController;
import app.ringtone.RingtoneVideoHelper;

import app.common.VideoWallpaperSetter;

import app.global.RingConstants;

import unlock.AlwaysAllowedStrategy;
import unlock.DelegatingUnlockHandler;
import unlock.FirstSetAdStrategy;
import unlock.LockScreenAdStrategy;
import unlock.RingAdStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WallPaperAdStrategy;

import app.util.ActivityUtils;
import app.util.AppPaths;
import app.util.ContactUtils;
import app.util.DeviceInfo;
import app.util.ExceptionFormatter;
import util.FileUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import util.RingtoneNameUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import view.AccessibilityHelper;

/**
 * Subclasses supply the current video, pausing, the contact tip view and the step after a publish
 * merge through the abstract methods near the end. presenter is the subclass's own presenter,
 * while videoPresenter is the shared BaseVideoPresenter built by createPresenter; most calls on
 * videoPresenter are guarded by null checks until loadVideos has run.
 */
public abstract class BaseVideoFragment<P extends IPresenter> extends SimpleImmersionFragment implements
        FragmentHost, AccessibilityHelper, WeakCallbackProxy.DownloadListener, ResultCallback<Integer, Integer>,
        ActionCallback, PermissionCallback, VideoSettingDialog.VideoSetListener, PhoneDialogListener, PlayCallback,
        PhotoVideoDialogView, PanoramaListener, CommonDialog.ConfirmListener<String> {

    /**
     * Static, so one value is shared by every instance of every subclass; refreshVipState copies
     * DeviceInfo.isVip() into it and clearVipState sets it back to false.
     */
    public static boolean vipOn;
    protected boolean inMainTab; // 是否属于主Tab
    /**
     * One-shot flag: setCallShow and unlockLockScreen set it, and handlePermissions clears it the
     * first time it sends the user to the settings guide, so later passes through
     * handlePermissions show the permission dialog instead.
     */
    protected boolean permissionPending;
    /**
     * Set to true when onRewardUnlockClick starts a reward unlock.
     */
    protected boolean rewardPending;
    /**
     * Request state passed in as setStatus by setCallShow. 0 means idle; 1 or 2 with a call-show
     * click makes downloadOrSetWithLoading re-download the old call show from sourceUrl; any value
     * above 0 makes onSetSuccessFlow show the invalid-video result (type 1 for status 3, type 0
     * otherwise). Most end and failure paths reset it to 0.
     */
    private int status;
    /**
     * Remote address used in place of cacheUrl when status is 1 or 2 and the recorded call-show
     * file is missing or not a video.
     */
    protected String sourceUrl;
    /**
     * Source of the edited video. saveVideoEx downloads it when it starts with http and then
     * points it at the local copy; saveVideo and the merge in downloadOrSetWithLoading use it as
     * the video input.
     */
    protected String originVideoUrl;
    /**
     * Remote video address, copied from the video's overlay URL in prepareVideoPath; downloads and
     * the single retry fetch from it.
     */
    protected String cacheUrl;
    protected String videoPath; // 视频本地路径
    /**
     * Local AAC path. prepareVideoPath derives it from an MD5 when the file does not exist yet,
     * downloadMediaOrSet fetches into it for ringtones, and on new systems applyVideoSetting
     * replaces it with videoPath.
     */
    protected String audioPath;
    protected String videoUrl;
    protected String extraInfo;
    /**
     * Address of the ring picked in the music picker; saveVideoDraft passes true as its first
     * argument when it is non-blank.
     */
    protected String ringUrl;
    protected int pageCount;
    protected int pageIndex;
    /**
     * Duration that transcodeVideo hands to FfmpegProgressSubscriber as the divisor for its
     * percentage.
     */
    protected int videoDuration;
    /**
     * Length of the chosen audio in seconds; while it is 0, mergeAudioVideo reads it from
     * audioPlayer, dividing the player's milliseconds by 1000, e.g. 12500 becomes 12.5.
     */
    protected double audioDuration;
    /**
     * When true together with !localEdit and a non-blank audio URL, saveVideo merges the audio
     * before saving and downloadOrSetWithLoading also merges for drafts;
     * FfmpegProgressSubscriber.onSetFinished clears it after every successful merge.
     */
    protected boolean audioReady;
    protected boolean dataLoaded;
    protected boolean isPaidUser;
    protected LoadingDialog publishDialog; // 发布弹窗
    protected LoadingDialog saveDialog; // 保存草稿弹窗
    protected LoadingDialog progressDialog; // 加载中弹窗
    /**
     * Guide tip shown from onActivityResult when the presenter still needs permissions; any later
     * activity result dismisses it before anything else runs.
     */
    private PermissionGuideTipDialog permissionGuideDialog;
    protected RelativeLayout tipLayout;
    protected TextView tipText;
    protected View contentView; // 填充设置来电提示的基础View
    /**
     * Current unlock strategy. unlockCallShow, unlockContactsVideo, unlockRingtone,
     * unlockLockScreen, unlockWallpaper and onRewardUnlockClick each replace it, and onBackPress
     * and onCallBack disable it once the flow has been handled.
     */
    protected UnlockStrategy adOrderTask;
    /**
     * Tab the video came from, compared with EnumTabType values to decide which dialogs, saves,
     * merges and temp-file deletions apply.
     */
    protected int sourceTab;
    /**
     * Built once, lazily, by showSaveConfirmDialog and reused; saveVideo dismisses it before
     * saving.
     */
    protected CommonDialog saveConfirmDialog;
    protected int videoParam;
    /**
     * Video setting dialog, built lazily on first use by showVideoSettingDialog and reused
     * afterwards.
     */
    protected VideoSettingDialog shareDialog;
    protected int tabIndex;
    protected int columnsId;
    /**
     * Video player whose duration replaces video.getDuration() in mergeAudioVideo when that value
     * is 1 or less.
     */
    protected TXVodPlayer vodPlayer;
    protected int pcolumnsId;
    /**
     * Video the current request works on; setCallShow via unlockCallShow, unlockRingtone,
     * unlockLockScreen, unlockWallpaper and prepareVideoPath assign it.
     */
    protected Video video;
    /**
     * In logChargeVideo, 1 selects the ev.charge.wp prefix with sub_module 1; any other value
     * selects ev.charge.create.
     */
    protected int chargeMode;
    /**
     * A single contact to apply. applyVideoSetting prefers it over contacts and sets it back to
     * null after use so the next set does not reuse it.
     */
    protected ContactInfo contact;
    /**
     * Copied into lastSetIndex when the contact tip is shown.
     */
    protected int currentPosition;
    protected List<ContactInfo> contacts; // 当前处理的通讯录联系人
    /**
     * Debounce stamp: unlockCallShow, unlockRingtone and unlockLockScreen ignore calls within 1000
     * ms of the last accepted one.
     */
    protected long lastClickTime;
    /**
     * Shared presenter, replaced by a new instance on each createPresenter call from loadVideos.
     */
    private BaseVideoPresenter videoPresenter;
    /**
     * Debounce stamp for setVideoLocally (1000 ms). onActivityResult sets it to 0 before resuming
     * a flow so the resumed call is not dropped.
     */
    protected long lastPlayTime;
    protected PlaybackController audioPlayer;
    protected int mediaIndex;
    private VideoRewardAdDialog rewardAdDialog;
    /**
     * Download retry counter: a failure or short file with 0 triggers one retry and sets it to 1;
     * the next failure shows the error and resets it to 0.
     */
    protected int retryCount;
    /**
     * Debounce stamp for downloadOrSetWithLoading; calls within 300 ms are dropped.
     */
    private long lastDownloadTime;
    /**
     * Action being set, an EnumVideoBtnClickType value. -1 combined with the splash flag applies
     * the ringtone directly in handleClickOrApply and onCallBack, and 0 in onActivityResult's
     * default branch means there is nothing to resume.
     */
    protected int clickType;
    /**
     * First value delivered with an OnAdClose callback, stored for later reads.
     */
    protected int adCloseType;
    protected boolean loaded;
    protected boolean prepared;
    protected boolean tipShown;
    protected boolean started;
    FfmpegProgressSubscriber ffmpegSubscriber;
    /**
     * Output file of the last FFmpeg run; setLocalVideoUrl copies it into videoPath once the run
     * finishes.
     */
    String ffmpegOutputPath;
    protected boolean completed;
    /**
     * Temporary _ta.aac copy of the chosen audio; FfmpegProgressSubscriber deletes it when the run
     * finishes, fails or is cancelled.
     */
    String ffmpegAudioPath;
    /**
     * Tip flag from setCallShow; for a call-show click reportSetLogDetail logs set type 1 when it
     * is true and 0 when false.
     */
    protected boolean callShow;
    /**
     * Unsaved music change; showSaveConfirmDialog asks before leaving while it or
     * video.hasChangeMusic() is set, and every save, publish or cancel path clears both.
     */
    protected boolean musicChanged;
    /**
     * Built lazily by provideCache from the app component's cache factory.
     */
    private Cache<String, Object> cache;
    /**
     * Set while a wallpaper or picture set is running; onWallpaperFailed clears it.
     */
    protected boolean settingInProgress;
    protected Context context;
    /**
     * True once the current video file is an edited local output. FFmpeg completion sets it,
     * picking a new ring clears it, and it switches saving and merging between the edited file and
     * the original.
     */
    protected boolean localEdit;
    /**
     * The subclass presenter; onDestroy calls its onDestroy and then drops the reference.
     */
    @Nullable
    protected P presenter;
    protected boolean dirtyFlag;
    protected boolean ready;
    protected boolean canPlay = true;
    protected boolean adPending = true;
    /**
     * Handler() without a looper binds to the looper of the thread that constructs the fragment;
     * its messages drive permission-page polling, jumps and delayed prompts.
     */
    protected FragmentHandler handler = new FragmentHandler(this);
    /**
     * Listener used by the DownloadManager retries started from onDownloadError and
     * onDownloadFinish, not by the first DownloadHelper download.
     */
    protected DownloadListener downloadListener = new DownloadListener() {
        // A failed retry shows the message only while the activity is alive, then ends the
        // request.
        @Override
        public void onDownloadFail(DownloadRunnable task, int code, String message) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                ToastHelper.getInstance().showTextToast(message);
            }
            hideLoading();
            // Resetting both leaves the next request free to retry once and marks the fragment
            // idle.
            retryCount = 0;
            status = 0;
        }

        @Override
        public void onDownloadSuccess(DownloadRunnable task, File file) {
            // Same routing as downloadMediaOrSet and onDownloadFinish: a ringtone with its audio
            // already on disk needs no scan.
            try {
                if (clickType == EnumVideoBtnClickType.设铃声.getValue() && VideoFileUtils.isFileExists(audioPath)) {
                    setVideoLocally();
                } else {
                    // Media scanning is skipped for wallpaper and lock screen, matching
                    // scanVideoFile.
                    if (RomUtils.isNewSystem() && clickType != EnumVideoBtnClickType.设壁纸.getValue()
                            && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
                        VideoWallpaperHelper.scanMediaFile(getActivity(), videoPath);
                    }
                    setVideoLocally();
                    retryCount = 0;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                status = 0;
            }
        }
    };
    /**
     * Retry progress listener; the constructor binds it to onDownloadProgress.
     */
    protected DownloadProgressListener progressListener;
    /**
     * -1 means no contact tip has been shown; onShowContactTip stores currentPosition here and
     * refreshVipState resets it to -1.
     */
    protected int lastSetIndex;
    /**
     * Subject returned by provideLifecycleSubject for lifecycle-bound streams; created once per
     * instance in the constructor.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject;

    public BaseVideoFragment() {
        // The listener is a lambda created per instance, so each fragment reports into its own
        // dialog.
        progressListener = (task, progress, total) -> onDownloadProgress(task, progress, total);
        lastSetIndex = -1;
        lifecycleSubject = BehaviorSubject.create();
    }

    /**
     * Login callback passed by checkLogin; whatever the result values are, it continues with the
     * storage check and save.
     */
    private void onLockScreenSetResult(Integer result, RingItem[] items) {
        checkStorageAndSave();
    }

    /**
     * Percentage for the retry download: total is divided by 100 first with integer division, then
     * progress by that. Example: 5,000 of 10,000 gives 10,000/100 = 100 and 5,000/100 = 50%.
     * Negative values from either side are ignored.
     */
    private void onDownloadProgress(DownloadRunnable task, long progress, long total) {
        if (progress >= 0L && total >= 0L) {
            try {
                updateProgress((int) ((float) progress / (total / 100L)));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selecting no contacts and backing out of the picker both log the same unset reason, on a
     * pool thread.
     */
    private void cancelContactPick() {
        reportUnset("取消选择联系人");
    }

    private void cancelContactPickResult() {
        reportUnset("取消选择联系人");
    }

    /**
     * Called after the contacts permission dialog from onActivityResult finishes through its
     * storage variant; both variants open the picker.
     */
    private void onContactsPermissionStorage() {
        openSelectContacts();
    }

    private void onContactsPermissionWrite() {
        openSelectContacts();
    }

    /**
     * Records a new lock-screen video and cleans up the previous one. It can run on a pool thread
     * via applyVideoSetting, so the dialog step at the end is posted to the UI thread.
     */
    private void setLockScreenSuccess(String lockScreenPath) {
        LogUtils.logLocated("neil", "BaseVideoFragment -> setLockScreenSuccess : " + lockScreenPath);
        status = 0;
        String currentPath = VideoFileUtils.getCurrentLockScreenPath(getActivity());
        // The previous file is deleted only when it lies in one of the app's xiu folders and is
        // not the new file itself, so a re-set of the same video keeps it.
        if (!TextUtils.isEmpty(currentPath)
                && (currentPath.contains("/xiu/video") || currentPath.contains("/xiu/锁屏壁纸"))
                && !currentPath.endsWith(lockScreenPath)) {
            VideoFileUtils.deleteUnusedVideo(currentPath, clickType);
        }
        // Deleting the image marker file leaves the video path as the only lock-screen record.
        String oldScreenPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator
                + "current_image_lock_screen_path";
        LogUtils.logLocated("neil", "BaseVideoFragment -> oldScreenPath : " + oldScreenPath);
        VideoFileUtils.deleteFileByPath(oldScreenPath);
        String currentScreenPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator
                + "current_lock_screen_path";
        // Writes the new path into the current_lock_screen_path marker and resets the interaction
        // and replace lock-screen preference flags.
        VideoFileUtils.writeFile(new File(currentScreenPath), lockScreenPath);
        SpStore.putBoolean("sp_has_lock_screen", true);
        SpStore.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
        SpStore.putBoolean("wallpaper_is_set_replace_lockscreen", false);
        MainService.enableAndStart();
        reportSetLog(null, SET_STATE.SETTING_SUCCESS, SET_TAB.SET_LOCK_SCREEN);
        // The UI step runs only while the fragment is attached and its presenter is still set.
        if (getActivity() != null && isAdded() && presenter != null) {
            getActivity().runOnUiThread(this::onLockScreenReady);
        }
    }

    /**
     * Storage granted on the lock-screen or new-system path: opens the permission activity with
     * request 999 when the presenter still needs permissions for this clickType, otherwise starts
     * the set.
     */
    private void onRingPermissionsGranted(List<String> permissions) {
        if (videoPresenter != null && videoPresenter.needsPermissionRequest(clickType)) {
            ActivityUtils.startPermissionActivityForFragment(this, 999, false);
        } else {
            startSet();
        }
    }

    /**
     * Storage denied on that path: the denied list goes through handlePermissions, which chooses
     * between guide, dialog and continuing.
     */
    private void onAdPermissionsFlow(boolean needPhone, List<String> permissions) {
        handlePermissions(permissions, needPhone);
    }

    /**
     * When RomUtils reports an old system with isHuawei and isEmuiNew, handlePermissions runs with
     * an empty list so it can add whichever phone permissions are still missing; other devices
     * continue as in onRingPermissionsGranted.
     */
    private void onAdPermissionGranted(boolean needPhone, List<String> permissions) {
        if (!RomUtils.isNewSystem() && RomUtils.isHuawei() && RomUtils.isEmuiNew()) {
            handlePermissions(new ArrayList<>(), needPhone);
        } else {
            if (videoPresenter != null && videoPresenter.needsPermissionRequest(clickType)) {
                ActivityUtils.startPermissionActivityForFragment(this, 999, false);
            } else {
                startSet();
            }
        }
    }

    private void onAdPermissionDenied(boolean needPhone, List<String> permissions) {
        handlePermissions(permissions, needPhone);
    }

    /**
     * Save-download progress, using the same percent math as onDownloadProgress. The text stops
     * updating at 100, so the last value shown stays below 100 until the download listener
     * replaces the flow.
     */
    private void onDownloadProgressSave(DownloadRunnable task, long progress, long total) {
        if (progress >= 0L && total >= 0L) {
            try {
                int percent = (int) ((float) progress / (total / 100L));
                if (progressDialog != null) {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    if (percent < 100) {
                        progressDialog.setProgressText("正在保存视频" + percent + "%");
                    }
                }
            } catch (Throwable t) {
                LogUtils.logException("neil", "BaseVideoFragment -> onProgress", t);
            }
        }
    }

    /**
     * Wired as the granted callback in requestSpecifiedContactsPermission, where it starts the
     * set.
     */
    private void onRingPermissionDenied(List<String> permissions) {
        startSet();
    }

    /**
     * Wired as the denied callback there; asks again through the presenter with request code 275,
     * whose activity result calls requestSpecifiedContactsPermission again.
     */
    private void onRingPermissionNever(List<String> permissions) {
        if (videoPresenter != null) {
            videoPresenter.requestStoragePermission(this, 4, 275);
        }
    }

    /**
     * UI-thread end of a lock-screen set. When the isVivo check is false the current wallpaper is
     * reapplied, and the subclass hook runs only on the 锁屏 tab.
     */
    private void onLockScreenReady() {
        hideLoading();
        if (presenter != null) {
            showLockScreenSuccessDialog();
            if (!RomUtils.isVivo()) {
                VideoWallpaperHelper.setWallpaperFromCurrent();
            }
            if (columnsId == EnumTabType.锁屏.getValue()) {
                onLockScreenSet();
            }
        }
    }

    /**
     * Runs on the UI thread via onWallpaperUi. status is reset up front, and the finally block
     * posts hideLoading whether the set succeeded, was rejected or threw.
     */
    private void setWallpaperNow() {
        status = 0;
        try {
            settingInProgress = true;
            WallpaperSetState.getInstance().setSettingWallpaper(true);
            // A blank path or a missing file is treated as a failure instead of being passed to
            // WallpaperUtil.
            if (StringUtils.isNonBlank(videoPath) && VideoFileUtils.isFileExists(videoPath)) {
                if (RomUtils.isVivo()) {
                    SpStore.putBoolean("sp_set_wallpaper_ex", true);
                }
                SpStore.putBoolean("wallpaper_is_set_auto", false);
                SpStore.putBoolean("wallpaper_is_set_time_wallpaper", false);
                WallpaperUtil.setWallPaper(this, videoPath);
                // Records that a set has succeeded at least once; the flag is written only the
                // first time.
                if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                    PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
                }
            } else {
                onWallpaperFailed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            onWallpaperFailed();
        } finally {
            // 无论成功与否都要关闭加载框
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::onWallpaperSetDone);
            }
        }
    }

    /**
     * Shows the invalid-video result through the presenter; the callback ignores every event, and
     * sp_video_show is set either way.
     */
    private void onVideoInvalid(int type) {
        hideLoading();
        if (videoPresenter != null) {
            videoPresenter.showSetResultWithTip(getActivity(), video, EnumVideoBtnClickType.视频失效.getValue(), type,
                    new DialogCallback() {
                        @Override
                        public void onResult(Boolean result) {

                        }

                        @Override
                        public void onAction(int type) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
        }
        SpStore.putBoolean("sp_video_show", true);
    }

    /**
     * Pool-thread step from the isMiui call-show branch of setVideoLocally that saves the
     * caller-show record.
     */
    private void onFileReady(File file) {
        if (videoPresenter != null) {
            videoPresenter.saveCallerShow(video, videoPath, (int) file.lastModified());
        }
    }

    private void onCallShowSetFailed() {
        hideLoading();
        if (videoPresenter != null) {
            videoPresenter.showDownloadError();
        }
    }

    /**
     * UI-thread end of a successful call-show or contact set posted by applyVideoSetting; it
     * always ends with status 0 and the success flags set.
     */
    private void onSetSuccessFlow() {
        hideLoading();
        if (videoPresenter != null) {
            // A non-zero status on a call-show set shows the invalid-video result instead of
            // success: status 3 gives type 1, any other positive status gives type 0.
            if (status > 0 && clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
                showVideoInvalid(status == 3 ? 1 : 0);
            } else {
                videoPresenter.showSetResultDefault(getActivity(), video, clickType, new DialogCallback() {
                    // Records whether the dialog's action button was used, so dismiss can skip the
                    // rating prompt.
                    protected boolean shown;

                    @Override
                    public void onResult(Boolean result) {

                    }

                    @Override
                    public void onAction(int type) {
                        // The action button chains into the wallpaper unlock for the same video.
                        shown = true;
                        unlockWallpaper(video, false, false);
                    }

                    @Override
                    public void dismiss() {
                        // The rating prompt (handler message 8 after 3 s) is queued only when the
                        // action was not used, the comment guide has been shown, the market guide
                        // is still allowed and key_first_set is already false.
                        if (!shown
                                && GuideConfig.getInstance().isCommentGuideShown()
                                && PrefsStore.getInstance().getBoolean("key_show_market_guide", true)
                                && !PrefsStore.getInstance().getBoolean("key_first_set", true)) {
                            handler.sendEmptyMessageDelayed(8, 3000L);
                        }
                        // Cleared on the first dismiss, so the first successful set never prompts
                        // and later ones can.
                        PrefsStore.getInstance().putBoolean("key_first_set", false);
                    }
                });
            }
        }
        if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
            PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
        }
        SpStore.putBoolean("sp_video_show", true);
        status = 0;
    }

    /**
     * UI half of a failed audio extraction in applyVideoSetting.
     */
    private void onAudioExtractFailed() {
        hideLoading();
        videoPresenter.showDownloadError();
    }

    /**
     * Posted from the pool thread by applyVideoSetting so setWallpaperNow runs on the UI thread.
     */
    private void onWallpaperUi() {
        hideLoading();
        setWallpaperNow();
    }

    /**
     * Applies the prepared file for the current clickType on a pool thread. Lock screen goes to
     * setLockScreenSuccess and wallpaper to the UI thread; call show and per-contact call show
     * need an audio track, write marker files, set ringtones and save records, then post the
     * result to the UI thread. newSystem is sampled by the caller before the hop.
     */
    private void applyVideoSetting(boolean newSystem) {
        try {
            // Local and previously set call-show videos may have no audio track, so a failed
            // extraction is tolerated for them.
            boolean isLocal = video != null && (video.getSource() == EnumTabType.本地视频.getValue()
                    || video.getSource() == EnumTabType.我设置的来电秀.getValue());
            if (clickType != EnumVideoBtnClickType.设来电秀.getValue()
                    && clickType != EnumVideoBtnClickType.指定联系人.getValue()) {
                if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                    setLockScreenSuccess(videoPath);
                } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue() && getActivity() != null) {
                    getActivity().runOnUiThread(this::onWallpaperUi);
                }
            } else {
                LogUtils.logLocated("BaseVideoFragment", "\u8bbe\u6765\u7535\u79c0:" + clickType);
                boolean extracted;
                // Extraction runs only on old systems and only when no audio file exists yet; the
                // third argument is true for non-local videos.
                if (!VideoFileUtils.isFileExists(audioPath) && !newSystem) {
                    try {
                        extracted = new Mp4AudioExtractor().extractAudio(videoPath, audioPath, !isLocal);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        extracted = true;
                    }
                } else {
                    extracted = true;
                }
                // New systems use the video file itself as the ringtone source.
                if (newSystem) {
                    audioPath = videoPath;
                }
                // Only a failed extraction of a remote video on an old system aborts the set; the
                // failure is logged with SET_VIDEO.
                if (!extracted && !isLocal && !newSystem) {
                    status = 0;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(this::onAudioExtractFailed);
                    }
                    reportSetLog("\u97f3\u9891\u6587\u4ef6\u83b7\u53d6\u9519\u8bef\uff0c\u8bbe\u7f6e\u5931\u8d25",
                            SET_STATE.SETTING_FAILED, SET_TAB.SET_VIDEO);
                } else {
                    RingtoneNameUtils.init(getActivity());
                    String name = RingtoneNameUtils.formatName(video.getName());
                    RingInfo ringInfo = new RingInfo(name, audioPath);
                    ArrayList<String> phones = new ArrayList<>();
                    // Default case: no single contact, and either not a per-contact click or an
                    // empty or null contacts list. Example: clickType 指定联系人 with a contacts list
                    // of size 0 and contact null still takes this branch.
                    if ((clickType != EnumVideoBtnClickType.指定联系人.getValue() || contacts == null
                            || contacts.size() <= 0) && contact == null) {
                        // The current_video_path marker file stores the path of the default
                        // call-show video, and the video record points its dir fields at it.
                        String currentPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator
                                + "current_video_path";
                        FileUtils.createFile(currentPath);
                        File file = new File(currentPath);
                        VideoFileUtils.writeFile(file, videoPath);
                        boolean ringSet = new RingtoneController(getActivity()).setRingtone(ringInfo);
                        // On new systems a failed ringtone write stops here and skips the success
                        // and clearState steps; on old systems the flow continues even if the
                        // write failed.
                        if (newSystem && !ringSet) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(this::onCallShowSetFailed);
                            }
                            reportSetLog("\u65b0\u7248\u8bbe\u7f6e\u6765\u7535\u79c0-\u8bbe\u7f6e\u5931\u8d25",
                                    SET_STATE.SETTING_FAILED, SET_TAB.SET_VIDEO);
                            return;
                        }
                        // The record time is the marker's modification time doubled, as in
                        // setVideoLocally: 1,000 becomes 2,000.
                        video.setTime(file.lastModified() * 2L);
                        video.setContactName(GlobalApp.getAppContext().getString(com.nordedor.xiu.R.string.text_default));
                        video.setDirPath(currentPath);
                        if (VideoFileUtils.isFileExists(audioPath)) {
                            video.setAudioUrl(audioPath);
                        }
                        video.setAacUrl(video.getAacUrl());
                        video.setDirName("current_video_path");
                        if (videoPresenter != null) {
                            videoPresenter.saveCallerShow(video, videoPath, (int) file.lastModified());
                        }
                        applyIncallVideo(null);
                    } else {
                        ContactInfo firstContact;
                        // A single contact takes precedence over the list and is cleared so the
                        // next set does not reuse it.
                        if (contact != null) {
                            setContactVideo(contact, ringInfo);
                            phones.add(contact.getMobilePhone());
                            firstContact = contact;
                            contact = null;
                        } else {
                            firstContact = null;
                            // Each contact gets the video and ringtone through setContactVideo;
                            // the first one is kept for the contact tip.
                            for (int i = 0; i < contacts.size(); i++) {
                                ContactInfo info = contacts.get(i);
                                setContactVideo(info, ringInfo);
                                phones.add(info.getMobilePhone());
                                if (i == 0) {
                                    firstContact = info;
                                }
                            }
                        }
                        updateContactTip(firstContact);
                        applyIncallVideo(phones);
                    }
                    // Reaching this point counts as success: the block flag is cleared, services
                    // may start on old systems and the success log is sent.
                    SpStore.putBoolean("sp_block_incall_video", false);
                    if (!newSystem) {
                        SpStore.putBoolean("sp_can_start_service", true);
                    }
                    reportSetLog(null, SET_STATE.SETTING_SUCCESS, SET_TAB.SET_VIDEO);
                    // If the fragment has gone away meanwhile, only the status is reset and no
                    // dialog appears.
                    if (getActivity() != null && isAdded() && videoPresenter != null) {
                        getActivity().runOnUiThread(this::onSetSuccessFlow);
                    } else {
                        status = 0;
                    }
                    AccessibilityController.getInstance().markSetSuccess();
                }
                // Runs after both the failed-extraction and success paths, but not after the
                // new-system early return or an exception.
                AccessibilityController.getInstance().clearState();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Success dialog for a lock-screen set; its confirm button starts the wallpaper flow for the
     * same video.
     */
    private void showLockScreenSuccessDialog() {
        new CommonImageDialog(getActivity(), com.nordedor.xiu.R.drawable.icon_setting_success,
                "\u9501\u5c4f\u8bbe\u7f6e\u6210\u529f",
                "\u53bb\u8bbe\u7f6e\u58c1\u7eb8\u4e00\u8d77\u6c89\u6d78\u5f0f\u4f53\u9a8c\u5427\uff5e", "",
                "\u8bbe\u7f6e\u58c1\u7eb8", new CommonImageDialog.ActionListener<String>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {
                onSetWallpaperClick(video);
            }
        }).show();
    }

    /**
     * Storage granted for a ringtone: the set starts.
     */
    private void onRingtoneStorageGranted(List<String> permissions) {
        startSet();
    }

    /**
     * Storage denied for a ringtone: the presenter asks again with request 265, whose result calls
     * requestRingtonePermission again.
     */
    private void onRingtoneStorageDenied(List<String> permissions) {
        if (videoPresenter != null) {
            videoPresenter.requestStoragePermission(this, 3, 265);
        }
    }

    /**
     * Both outcomes of the storage request in openContactsSelect continue to
     * checkCallShowPermission.
     */
    private void onCallPermissionGranted(List<String> permissions) {
        checkCallShowPermission();
    }

    private void onCallPermissionDenied(List<String> permissions) {
        checkCallShowPermission();
    }

    private void onWallpaperSetDone() {
        hideLoading();
    }

    private static void showSetFailed() {
        ToastHelper.getInstance().showTextToast("设置失败");
    }

    /**
     * UI-thread part of updateContactTip: hides the old tip, lets the subclass bind the new one
     * and records the position it was shown at.
     */
    private void onShowContactTip(ContactInfo info) {
        try {
            if (tipLayout != null) {
                tipLayout.setVisibility(View.GONE);
            }
            bindContactTip(contentView, info);
            tipShown = true;
            lastSetIndex = currentPosition;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void requestContactsPicker() {
        openSelectContacts();
    }

    private void requestContactsPickerFromDialog() {
        openSelectContacts();
    }

    /**
     * After contacts permission is granted, the isVivo case with ROM version in 2.5–3.2 and still
     * no read access shows the storage permission dialog; otherwise the picker opens.
     */
    private void checkContactPermission(List<String> permissions) {
        if (RomUtils.isVivo() && StringUtils.isVersionInRange("2.5", "3.2")
                && !AccessibilityController.getInstance().hasReadContacts()) {
            showStoragePermissionDialog();
        } else {
            openSelectContacts();
        }
    }

    private void onContactsPermissionDenied(List<String> permissions) {
        showStoragePermissionDialog();
    }

    private void onStorageGrantedForSave(List<String> permissions) {
        saveVideoEx();
    }

    private void onCallStorageGranted(List<String> permissions) {
        startSet();
    }

    private static void onCallStorageDenied(List<String> permissions) {
        ToastHelper.getInstance().showTextToast("\u8bf7\u6388\u4e88\u8bfb\u5199\u5916\u90e8\u5b58\u50a8\u6743\u9650");
    }

    /**
     * VideoWallpaperSetter result after a storage grant: 1 means the set succeeded and gets the
     * success dialog and log, 3 carries the set path in extra[0] and finishes through
     * setLockScreenSuccess, anything else is logged as cancelled.
     */
    private void onLockScreenResultAfterPermission(Integer result, String[] extra) {
        if (result.intValue() == 1) {
            showLockScreenSuccessDialog();
            reportSetLog(null, SET_STATE.SETTING_SUCCESS, SET_TAB.SET_LOCK_SCREEN);
        } else if (result.intValue() == 3) {
            setLockScreenSuccess(extra[0]);
        } else {
            reportSetLog("取消设置锁屏", SET_STATE.UN_SETTING, SET_TAB.SET_LOCK_SCREEN);
        }
    }

    /**
     * Storage granted on the picture path continues into VideoWallpaperSetter for the current
     * clickType.
     */
    private void onLockScreenStorageGranted(List<String> permissions) {
        new VideoWallpaperSetter(getActivity(), this, clickType, this::onLockScreenResultAfterPermission)
                .startSetWallpaper(video);
    }

    private static void onStorageDenied(List<String> permissions) {
        ToastHelper.getInstance().showTextToast("请先授予存储权限");
    }

    /**
     * Same handling as onLockScreenResultAfterPermission, used when storage was already granted at
     * click time.
     */
    private void onLockScreenClickResult(Integer result, String[] extra) {
        if (result.intValue() == 1) {
            showLockScreenSuccessDialog();
            reportSetLog(null, SET_STATE.SETTING_SUCCESS, SET_TAB.SET_LOCK_SCREEN);
        } else if (result.intValue() == 3) {
            setLockScreenSuccess(extra[0]);
        } else {
            reportSetLog("取消设置锁屏", SET_STATE.UN_SETTING, SET_TAB.SET_LOCK_SCREEN);
        }
    }

    /**
     * Wallpaper goes on to startSet whether storage was granted or denied.
     */
    private void onWallpaperGranted(List<String> permissions) {
        startSet();
    }

    private void onWallpaperDenied(List<String> permissions) {
        startSet();
    }

    @Override
    public void onPreviewClick() {

    }

    /**
     * Saves the draft unless it is a bare local video: a 本地视频 video is saved only when it has an
     * audio URL or a name. The music flags are cleared only when nothing before them threw.
     */
    protected void saveVideoDraft() {
        try {
            if (sourceTab != EnumTabType.本地视频.getValue() || !TextUtils.isEmpty(video.getAudioUrl())
                    || !TextUtils.isEmpty(video.getName())) {
                // The first argument is true when a ring was picked in the music picker.
                videoPresenter.saveVideo(StringUtils.isNonBlank(ringUrl), sourceTab, video, videoPath, sourceTab);
            }
            musicChanged = false;
            video.setChangeMusic(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(String message) {

    }

    /**
     * End of a save merge (FfmpegProgressSubscriber type 0): stores the merged file as the draft,
     * shows the matching toast, closes the screen with the 保存草稿 status and posts a
     * DraftRefreshEvent.
     */
    public void saveAndFinish(String path) {
        hideSaveLoading();
        if (videoPresenter != null && video != null) {
            videoPath = path;
            boolean saved = videoPresenter.saveVideo(true, sourceTab, video, path, sourceTab);
            // The 影集模板 tab uses its own success text; any save returning false shows the failure
            // text.
            int successRes = sourceTab == EnumTabType.影集模板.getValue() ? com.nordedor.xiu.R.string.save_mould_success
                    : com.nordedor.xiu.R.string.save_success;
            ToastHelper.getInstance().showResToast(!saved ? com.nordedor.xiu.R.string.save_failed : successRes);
            video.setChangeMusic(false);
        }
        musicChanged = false;
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("key_diy_video_status", EnumVideoStatusType.保存草稿.getValue());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
            EventBusManager.getInstance().post(new DraftRefreshEvent(false));
        }
    }

    /**
     * Lock screen needs no system-settings write permission. Other types continue only when
     * hasWriteSettings() holds; otherwise a failure toast and a BREAK_SETTING log end the request.
     */
    @Override
    public void onSetPermissionCheck() {
        if (clickType == EnumVideoBtnClickType.设锁屏.getValue() || AccessibilityController.getInstance().hasWriteSettings()) {
            startSet();
        } else {
            ToastHelper.getInstance().showTextToast("设置失败");
            if (videoPresenter != null) {
                reportSetLog("修改系统设置权限未开通", SET_STATE.BREAK_SETTING, videoPresenter.toSetTab(clickType));
            }
        }
    }

    public void saveVideoEx() {
        LogUtils.logLocated("neil", " -> saveVideoEx : " + originVideoUrl);
        // An edited diy_ file with no pending audio is already final, so it is saved directly.
        if (videoPath != null && videoPath.contains("diy_") && localEdit && !audioReady) {
            saveVideo();
        } else if (StringUtils.isNonBlank(originVideoUrl) && originVideoUrl.startsWith("http")) {
            // Remote originals are downloaded to an MD5-named mp4 in the video folder, so the same
            // address always maps to the same file name.
            String savePath = AppPaths.getVideoFilesDir(getContext()) + File.separator
                    + Md5Utils.md5(originVideoUrl) + ".mp4";
            showLoading();
            if (progressDialog != null) {
                progressDialog.setProgressText("正在保存视频...");
            }
            DownloadManager.getInstance().downloadFile(savePath, UUID.randomUUID().toString(), originVideoUrl, false,
                    new DownloadListener() {
                        @Override
                        public void onDownloadFail(DownloadRunnable task, int code, String message) {
                            hideLoading();
                            ToastHelper.getInstance().showTextToast("保存失败！");
                        }

                        @Override
                        public void onDownloadSuccess(DownloadRunnable task, File file) {
                            if (video != null) {
                                // After the download every URL field of the video points at the
                                // local copy, so saveVideo finds it as an existing local video.
                                originVideoUrl = savePath;
                                video.setVideoUrl(originVideoUrl);
                                video.setVideoOverlayUrl(savePath);
                                video.setM3u8Url(savePath);
                                videoPath = savePath;
                            }
                            saveVideo();
                        }
                    }, (task, progress, total) -> onDownloadProgressSave(task, progress, total));
        } else {
            saveVideo();
        }
    }

    @Override
    public void openPhoneSettings() {
        // Opens the phone permission settings with request 999, then polls through message 1 every
        // 200 ms to show the guide once the settings page is on top.
        PermissionEntity entity = AccessibilityController.getInstance().getPhonePermissionEntity();
        if (entity != null && entity.getSettingIntent() != null) {
            startActivityForResult(entity.getSettingIntent(), 999);
            handler.sendEmptyMessageDelayed(1, 200L);
        }
    }

    protected void unlockCallShow(Video video, boolean show, boolean sync) {
        RingConstants.loggedIn = false;
        GuideConfig.getInstance().setGuideEnabled(true);
        long currentTime = System.currentTimeMillis();
        // Calls within 1000 ms of the last accepted click, or with a null video, do nothing.
        if (currentTime - lastClickTime > 1000L && video != null) {
            lastClickTime = currentTime;
            this.video = video;
            if (videoPresenter != null) {
                videoPresenter.logSetVideoPreview(callShow, video);
            }
            logChargeVideo(video);
            UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getType(),
                    EnumOrderFrom.设来电秀.getValue(), sourceTab, this);
            // The strategy is built first and gets its handler chain afterwards, because the chain
            // depends on the strategy's needWatchAd().
            adOrderTask = new FirstSetAdStrategy(null, request);
            UnlockHandler chain = UnlockHandlerFactory.createHandler(adOrderTask.needWatchAd(), show);
            adOrderTask.setHandler(chain);
            // sync picks startFlow over begin.
            if (sync) {
                adOrderTask.startFlow();
            } else {
                adOrderTask.begin();
            }
        }
    }

    /**
     * Assigns the video to one contact: writes a file named after the phone number whose content
     * is the video path, sets that contact's ringtone and saves a caller-show record. A null
     * contact, a blank phone or a null video skips all of it; any failure is printed and the loop
     * in applyVideoSetting goes on.
     */
    protected void setContactVideo(ContactInfo info, RingInfo ringInfo) {
        try {
            if (info != null && StringUtils.isNonBlank(info.getMobilePhone()) && video != null) {
                LogUtils.logLocated("neil", "BaseVideoFragment -> setContactVideo -> contactInfo : " + info.toString());
                DebugLogger.log("BaseVideoFragment -> setContactVideo -> contactInfo : " + info.toString());
                String path = AppPaths.getVideoFilesDir(getActivity()) + File.separator + info.getMobilePhone();
                File file = new File(path);
                VideoFileUtils.writeFile(file, videoPath);
                Uri uri = RingtoneVideoHelper.queryRingtoneUri(getActivity(), ringInfo, true);
                // New systems store the ringtone URI and clear the audio URL; old systems store
                // the extracted audio file path.
                if (RomUtils.isNewSystem()) {
                    ContactUtils.addRingtone(info.getPhoneId(), info.getMobilePhone(), uri.toString());
                    video.setAudioUrl(null);
                } else {
                    ContactUtils.addRingtone(info.getPhoneId(), info.getMobilePhone(), audioPath);
                    video.setAudioUrl(audioPath);
                }
                video.setContactName(info.getName());
                video.setPhoneId(info.getPhoneId());
                video.setTime(System.currentTimeMillis());
                video.setDirPath(path);
                video.setDirName(info.getMobilePhone());
                if (videoPresenter != null) {
                    videoPresenter.saveCallerShow(video, videoPath, (int) file.lastModified());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoSelected(Video video) {

    }

    /**
     * Shows the setting-ringtone text with the percentage; at 100 or more the text switches to the
     * finishing message.
     */
    protected void updateProgress(int progress) {
        try {
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                progressDialog.setProgressText(GlobalApp.getAppContext().getString(com.nordedor.xiu.R.string.txt_setting_ringtone)
                        + progress + "%");
                if (progress >= 100) {
                    progressDialog.setProgressText("即将完成");
                }
            }
        } catch (Throwable e) {
            LogUtils.logException("neil", "BaseVideoFragment -> onProgress", e);
        }
    }

    @Override
    public void onShareVideo(Video video) {

    }

    public void onRingtoneSetResult(boolean success) {
        // Ringtone result: success logs SET_RING, anything else logs a cancel with the reporter's
        // key prefix.
        if (success) {
            reportSetLog(null, SET_STATE.SETTING_SUCCESS, SET_TAB.SET_RING);
        } else {
            reportCancel();
        }
    }

    @Override
    public void onDownloadVideo(Video video) {

    }

    /**
     * Can be called from a worker thread, so the dialog is posted to the UI thread; the block flag
     * is cleared either way.
     */
    protected void showVideoInvalid(int type) {
        if (getActivity() != null && isAdded() && videoPresenter != null) {
            getActivity().runOnUiThread(() -> onVideoInvalid(type));
        }
        SpStore.putBoolean("sp_block_incall_video", false);
        if (RomUtils.isHuawei()) {
            SpStore.putBoolean("sp_block_incall_video", false);
        }
    }

    protected void setVideoLocally() {
        // Repeated calls within one second are dropped; flows resumed from onActivityResult reset
        // lastPlayTime to 0 first.
        if (System.currentTimeMillis() - lastPlayTime <= 1000L) {
            return;
        }
        lastPlayTime = System.currentTimeMillis();
        // When RomUtils.isMiui() holds, a call show is finished by the video detail screen
        // (request 118) instead of the pool-thread path, after the marker and record fields are
        // written here.
        if (RomUtils.isMiui() && clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
            hideLoading();
            String currentPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_video_path";
            File file = new File(currentPath);
            VideoFileUtils.writeFile(file, videoPath);
            if (video != null) {
                video.setTime(file.lastModified() * 2L);
                video.setContactName(getResources().getString(com.nordedor.xiu.R.string.text_default));
                video.setDirPath(currentPath);
                video.setAudioUrl(audioPath);
                video.setAacUrl(video.getAacUrl());
                video.setDirName("current_video_path");
                // Saving the record is moved off the UI thread.
                ThreadUtils.executeOnPool(() -> onFileReady(file));
            }
            ActivityUtils.startVideoDetail(this, 118, videoPath);
            return;
        }
        // The isMiui wallpaper case goes through its own setter; the result comes back as request
        // 260.
        if (RomUtils.isMiui() && clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
            hideLoading();
            WallpaperUtil.setWallpaperForMiui(this, 260, videoPath);
            return;
        }
        // Sampled on the calling thread and passed into the worker.
        boolean newSystem = RomUtils.isNewSystem();
        ThreadUtils.executeOnPool(() -> applyVideoSetting(newSystem));
    }

    @Override
    public void onLikeVideo(Video video) {

    }

    public void setByType(int type) {
        if (video != null) {
            // The type names the action just finished: 设来电秀 leads to the wallpaper flow, any other
            // type to the call-show flow.
            if (type == EnumVideoBtnClickType.设来电秀.getValue()) {
                unlockWallpaper(video, false, false);
            } else {
                setCallShow(video, false, false, false, 0);
            }
        }
    }

    @Override
    public void onSetRingClick(Video video) {
        // The dialog flag is the inverse of canShowVipDialog(), and the flow runs synchronously.
        unlockRingtone(video, !canShowVipDialog(), true);
    }

    /**
     * 视频铃声设置需要先检查存储权限
     */
    public void openContactsSelect() {
        // Goes straight on when storage is granted or there is no activity to ask from; both
        // permission outcomes continue to checkCallShowPermission.
        if (AccessibilityController.getInstance().hasStoragePermission() || getActivity() == null) {
            checkCallShowPermission();
        } else {
            PermissionChecker.with(getActivity()).runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(this::onCallPermissionGranted)
                    .onDenied(this::onCallPermissionDenied).start();
        }
    }

    public void setLocalVideoUrl() {
        // Points the current video at the last FFmpeg output.
        videoPath = ffmpegOutputPath;
        if (video != null) {
            video.setLocalUrl(videoPath);
        }
    }

    @Override
    public void onPermissionConfirmed() {
        onSetPermissionCheck();
    }

    /**
     * Can run off the UI thread, so the toast is posted; the wallpaper state flags are cleared and
     * the failure is logged.
     */
    protected void onWallpaperFailed() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(BaseVideoFragment::showSetFailed);
        }
        WallpaperSetState.getInstance().setSettingWallpaper(false);
        settingInProgress = false;
        reportSetLog("设置壁纸失败", SET_STATE.SETTING_FAILED, SET_TAB.SET_WALL_PAPER);
        if (RomUtils.isVivo()) {
            SpStore.putBoolean("sp_set_wallpaper_ex", false);
        }
    }

    protected void onWallpaperSet() {
        // Picture wallpapers are rendered to an mp4, so videoPath is recomputed: with the helper
        // installed it lives in app storage, named by the cover's MD5 when a cover exists or
        // wallpaper.mp4 otherwise; without the helper it is wallpaper.mp4 in the video folder.
        if (columnsId == EnumTabType.图片上传.getValue()
                || (video != null
                && video.getType() == EnumCollectQueryType.图片.getValue())) {
            if (WallpaperUtil.hasInstalledHelper()) {
                if (video.getCover() != null) {
                    videoPath = AppPaths.getAppStorageDir(getActivity()) + File.separator
                            + Md5Utils.md5(video.getCover()) + "_wallpaper.mp4";
                } else {
                    videoPath = AppPaths.getAppStorageDir(getActivity()) + File.separator + "wallpaper.mp4";
                }
            } else {
                videoPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "wallpaper.mp4";
            }
        }
        if (videoPath != null) {
            // Records the current wallpaper path in the current_wallpaper_path marker file.
            String screenPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator
                    + "current_wallpaper_path";
            VideoFileUtils.writeFile(new File(screenPath), videoPath);
        }
        reportSetLog(null, SET_STATE.SETTING_SUCCESS, SET_TAB.SET_WALL_PAPER);
        if (RomUtils.isVivo()) {
            SpStore.putBoolean("sp_set_wallpaper_ex", false);
        }
        if (videoPresenter != null) {
            videoPresenter.applyWallpaperAsync(video, videoPath, 0);
        }
    }

    @Override
    public void onSetDefaultCallShow() {
        // Starts the call-show unlock synchronously with the tip flag off and the dialog flag
        // inverse to canShowVipDialog().
        setCallShow(video, false, !canShowVipDialog(), true, 0);
    }

    @Override
    public void onSkinSetClick(Video video, int type) {
        try {
            Intent intent = new Intent(getActivity(), SkinSetActivity.class);
            intent.putExtra("data", video);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查缺少的权限并弹出对应引导
     * @param permissions 缺少的权限列表
     * @param needPhone 是否需要电话权限回调
     */
    protected void handlePermissions(List<String> permissions, boolean needPhone) {
        // From API 28, an already granted READ_PHONE_STATE is dropped from the list. Only the
        // first match is removed, and any exception leaves the list unchanged.
        if (Build.VERSION.SDK_INT >= 28 && permissions.size() > 0) {
            List<String> grantedList = new ArrayList<>();
            try {
                for (int i = 0; i < permissions.size(); i++) {
                    if (TextUtils.equals(permissions.get(i), Manifest.permission.READ_PHONE_STATE)
                            && ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), permissions.get(i))
                            == PackageManager.PERMISSION_GRANTED) {
                        grantedList.add(permissions.get(i));
                        break;
                    }
                }
                permissions.removeAll(grantedList);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // On old-system devices where isHuawei and isEmuiNew hold, each phone permission still
        // missing is added, except for a lock-screen click.
        if (!RomUtils.isNewSystem() && RomUtils.isHuawei() && RomUtils.isEmuiNew()
                && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
            if (permissions == null) {
                permissions = new ArrayList<>();
            }
            List<String> perms = Arrays.asList(PermissionConstants.PHONE_PERMISSIONS);
            for (int i = 0; i < perms.size(); i++) {
                if (!permissions.contains(perms.get(i)) && ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), perms.get(i))
                        != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(perms.get(i));
                }
            }
        }
        // Example: if the API 28 step empties the list and nothing is added, the permission
        // activity (999) opens when the presenter still needs permissions, otherwise the set
        // starts.
        if (permissions != null && permissions.size() != 0) {
            boolean grant = PermissionGuide.needsAdditionalPermissions(GlobalApp.getAppContext(), permissions);
            if (grant) {
                // The first pass after a set request goes to the settings guide, adding
                // READ_PHONE_STATE when it is missing, not listed, not a lock-screen click and not
                // a new system; later passes show the permission dialog.
                if (permissionPending) {
                    permissionPending = false;
                    if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED && !permissions.contains(Manifest.permission.READ_PHONE_STATE)
                            && clickType != EnumVideoBtnClickType.设锁屏.getValue()
                            && !RomUtils.isNewSystem()) {
                        permissions.add(Manifest.permission.READ_PHONE_STATE);
                    }
                    goPermissionGuide(permissions);
                } else {
                    if (getActivity() != null) {
                        // The phone listener is passed only when needPhone is true.
                        new MainfestPermissionDialog(this, clickType, this, needPhone ? this : null).show();
                    }
                }
            } else {
                if (getActivity() != null) {
                    new MainfestPermissionDialog(this, clickType, this, needPhone ? this : null).show();
                }
            }
        } else {
            if (videoPresenter != null && videoPresenter.needsPermissionRequest(clickType)) {
                ActivityUtils.startPermissionActivityForFragment(this, 999, false);
            } else {
                startSet();
            }
        }
    }

    protected void unlockContactsVideo() {
        // Starts the unlock for the contacts just picked. Unlike unlockCallShow it has no
        // debounce, passes true as the show flag and an extra true to the request, and always runs
        // synchronously.
        if (video != null) {
            logChargeVideo(video);
        }
        UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getType(),
                EnumOrderFrom.设来电秀.getValue(), true, sourceTab, this);
        adOrderTask = new FirstSetAdStrategy(null, request);
        UnlockHandler chain = UnlockHandlerFactory.createHandler(adOrderTask.needWatchAd(), true);
        adOrderTask.setHandler(chain);
        adOrderTask.startFlow();
    }

    @Override
    public void onMoreClick() {

    }

    protected boolean prepareVideoPath() {
        try {
            // Resolves audioPath and videoPath for the current video. It returns false only when
            // the presenter yields an empty videoPath; a null video, a missing presenter or an
            // exception all return true.
            if (video == null) {
                video = getCurrentVideo();
            }
            if (video != null) {
                // A source of 0 means the video has none, so the tab it was opened from is used.
                int id = video.getSource() == 0 ? sourceTab : video.getSource();
                cacheUrl = video.getVideoOverlayUrl();
                LogUtils.logLocated("neil", " -> source: " + sourceTab + ", videoUrl: " + cacheUrl);
                // An existing audio file is kept. Otherwise the name is the MD5 of the video
                // address plus the first available key: audio URL, then media id, then id, e.g.
                // md5(cacheUrl + audioUrl) + .aac in the audio folder.
                if (StringUtils.isBlank(audioPath) || !VideoFileUtils.isFileExists(audioPath)) {
                    String vmd5;
                    if (StringUtils.isNonBlank(video.getAudioUrl())) {
                        vmd5 = Md5Utils.md5(cacheUrl + video.getAudioUrl());
                    } else if (StringUtils.isNonBlank(video.getMediaId())) {
                        vmd5 = Md5Utils.md5(cacheUrl + video.getMediaId());
                    } else {
                        vmd5 = Md5Utils.md5(cacheUrl + video.getId());
                    }
                    audioPath = AppPaths.getAudioDir(getActivity()) + File.separator + vmd5 + ".aac";
                }
                if (videoPresenter != null) {
                    String url;
                    // With both an audio URL and a current path, the current local file is
                    // resolved again instead of the remote address.
                    if (StringUtils.isNonBlank(video.getAudioUrl())
                            && StringUtils.isNonBlank(videoPath)) {
                        url = videoPath;
                    } else {
                        url = cacheUrl;
                    }
                    videoPath = videoPresenter.resolveVideoPath(id, clickType, video, url);
                    if (TextUtils.isEmpty(videoPath)) {
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    protected void showVideoSettingDialog() {
        // Built once with the sourceTab and video current at that moment and reused afterwards.
        if (shareDialog == null)
            shareDialog = new VideoSettingDialog(getActivity(), sourceTab, video, this);
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    @Override
    public void onSaveDraftClick(Video video) {

    }

    public void checkStorageAndSave() {
        try {
            // Saves straight away when storage is granted; otherwise requests it and saves only on
            // grant, while denial does nothing.
            String[] storage = Permission.Group.STORAGE;
            if (PermissionGuide.hasAllPermissions(getActivity(), storage)) {
                saveVideoEx();
            } else {
                PermissionChecker.with(getActivity()).runtime()
                        .permission(storage)
                        .onGranted(this::onStorageGrantedForSave).start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void updateContactTip(ContactInfo info) {
        // Only the 创作 and 本地视频 tabs show the tip, and only with a content view and a contact; the
        // work is posted because applyVideoSetting calls this from a pool thread.
        if (getActivity() != null &&
                (sourceTab == EnumTabType.创作.getValue()
                || sourceTab == EnumTabType.本地视频.getValue())
            && contentView != null && info != null) {
            getActivity().runOnUiThread(() -> onShowContactTip(info));
        }
    }

    @Override
    public void onDeleteClick(Video video) {

    }

    public void checkCallShowPermission() {
        // When RomUtils.isMiui() holds, a call show only needs storage: grant starts the set,
        // denial shows a toast.
        if (RomUtils.isMiui() && clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
            PermissionChecker.with(getActivity()).runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(this::onCallStorageGranted)
                    .onDenied(BaseVideoFragment::onCallStorageDenied).start();
        } else {
            // Example: canAutoSet false and a guide needed: if the presenter also needs its
            // permission guide, requestSetPermissions(false, false) runs and the flow stops here.
            boolean canAuto = RomUtils.canAutoSet();
            boolean needGuide;
            if (videoPresenter != null) {
                needGuide = videoPresenter.needsPermissionRequest(clickType);
            } else {
                needGuide = false;
            }
            if (!canAuto || !needGuide) {
                if (videoPresenter != null && videoPresenter.needsPermissionGuide(getActivity())) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        requestSetPermissions(!needGuide, !needGuide);
                    }
                    return;
                }
            }
            // Auto-set devices that still need permissions open the permission activity with
            // request 998, which ends in onSetPermissionCheck.
            if (videoPresenter != null && needGuide) {
                ActivityUtils.startPermissionActivityForFragment(this, 998, false);
                return;
            }
            startSet();
        }
    }

    public void showPublishLoading() {
        // Built once and reused; shown only while the activity is alive.
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (publishDialog == null) {
                    publishDialog = new LoadingDialog(getActivity(), "发布中...");
                }
                publishDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void publishVideo() {
        // Only logs the publish and clears the music flags; merging for a publish goes through
        // mergeAudioVideo with a type other than 0 or 1.
        try {
            if (videoPresenter != null) {
                videoPresenter.logPublish(video, 1);
            }
            musicChanged = false;
            video.setChangeMusic(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void deleteTempVideo(String tempPath) {
        // Deletes only edited temp files in the xiu video folder; _h264 outputs, non-edited files
        // and the 去水印 tab are kept.
        if (StringUtils.isNonBlank(tempPath)
                && tempPath.contains("/xiu/video")
                && !tempPath.contains("_h264")
                && localEdit
                && sourceTab != EnumTabType.去水印.getValue()) {
            VideoFileUtils.deleteFileByPath(tempPath);
        }
    }

    public void showStoragePermissionDialog() {
        Dialog dialog;
        // Both dialog variants share the same deny logic: a permanently denied contacts permission
        // goes to goContactsPermission; devices outside the isOppo, isVivo and isHuawei checks get
        // the accessibility settings; the checked ones see this dialog again. Dismissing logs a
        // cancel.
        if (RomUtils.isVivo() && StringUtils.isVersionInRange("2.5", "4.0")) {
            dialog = new VivoContactsPermissionDialog(272, getActivity(),
                    new ActionCallback() {
                        @Override
                        public void onDeny(List<String> permissions, int type) {
                            // Runs only while read or write contacts access is still missing;
                            // otherwise the deny is ignored.
                            if (!AccessibilityController.getInstance().hasReadContacts()
                                    || !AccessibilityController.getInstance().hasWriteContacts()) {
                                if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                                    goContactsPermission();
                                } else if (!RomUtils.isOppo() && !RomUtils.isVivo() && !RomUtils.isHuawei()) {
                                    videoPresenter.openAccessibilitySettings(BaseVideoFragment.this,
                                            com.nordedor.xiu.R.string.contact_tip_common);
                                } else {
                                    showStoragePermissionDialog();
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {
                            reportCancel();
                        }
                    }, () -> requestContactsPicker());
        } else {
            dialog = new MainfestPermissionStorageDialog(272, this,
                    new ActionCallback() {
                        @Override
                        public void onDeny(List<String> permissions, int type) {
                            if (!AccessibilityController.getInstance().hasReadContacts()
                                    || !AccessibilityController.getInstance().hasWriteContacts()) {
                                if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                                    goContactsPermission();
                                } else if (!RomUtils.isOppo() && !RomUtils.isVivo() && !RomUtils.isHuawei()) {
                                    videoPresenter.openAccessibilitySettings(BaseVideoFragment.this,
                                            com.nordedor.xiu.R.string.contact_tip_common);
                                } else {
                                    showStoragePermissionDialog();
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {
                            reportCancel();
                        }
                    }, () -> requestContactsPickerFromDialog());
        }
        dialog.show();
    }

    @Override
    public void onVideoChanged(boolean changed, Video video, int position) {

    }

    protected void deleteVideo() {
        // Deletes the local video asynchronously through the presenter.
        if (videoPresenter != null) {
            videoPresenter.deleteLocalVideoAsync(video);
        }
    }

    public boolean showSaveConfirmDialog() {
        // Returns true when it showed the save prompt and the caller should not leave yet. Nothing
        // is asked when neither the field nor the video marks a music change, or in the 图片上传
        // column.
        if (!musicChanged) {
            if (video == null || !video.hasChangeMusic()) {
                return false;
            }
        }
        if (columnsId != EnumTabType.图片上传.getValue()) {
            if (saveConfirmDialog == null && getActivity() != null) {
                saveConfirmDialog = new CommonDialog(getActivity(),
                        "\u662f\u5426\u4fdd\u5b58\u5f53\u524d\u5236\u4f5c\u7684\u89c6\u9891\uff1f",
                        "\u4fdd\u5b58\u540e\u7684\u89c6\u9891\u5c06\u5b58\u50a8\u5728\u201c\u8349\u7a3f\u7bb1\u201d\u4e2d",
                        "\u4e0d\u4fdd\u5b58", "\u4fdd\u5b58\u5e76\u9000\u51fa", this);
            }
            if (!saveConfirmDialog.isShowing()) {
                saveConfirmDialog.show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onEditVideo(Video video) {

    }

    @Override
    public void onCollectClick(Video video) {

    }

    protected void collectVideo() {
        if (videoPresenter != null) {
            videoPresenter.collectVideo(video);
            videoPresenter.reportCollect(video);
        }
    }

    public void showSaveLoading() {
        // Built once and reused; shown only while the activity is alive.
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (saveDialog == null) {
                    saveDialog = new LoadingDialog(getActivity(), "保存中...");
                }
                saveDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardUnlockClick(Video video) {
        // Starts an always-allowed strategy with a delegating handler and no listener in the
        // request.
        rewardPending = true;
        DelegatingUnlockHandler chain = new DelegatingUnlockHandler();
        UnlockRequest request = new UnlockRequest(getActivity(), video,
                EnumAdShowType.解锁功能激励视频.getType(), EnumOrderFrom.设来电秀.getValue(), sourceTab, null);
        adOrderTask = new AlwaysAllowedStrategy(chain, request);
        adOrderTask.startFlow();
    }

    protected void onTabChanged(int tab) {
        // Reports the tab click with the current video.
        if (videoPresenter != null) {
            videoPresenter.reportTabClick(video, tab);
        }
    }

    /**
     * 检查通讯录权限后选择联系人
     */
    public void checkContactsAndSet() {
        // Missing contacts access is requested first; grant goes through checkContactPermission
        // and denial to the storage permission dialog.
        if (!AccessibilityController.getInstance().hasContactsPermission()) {
            PermissionChecker.with(getActivity()).runtime()
                    .permission(PermissionConstants.CONTACTS_PERMISSIONS)
                    .onGranted(this::checkContactPermission)
                    .onDenied(this::onContactsPermissionDenied).start();
        } else {
            openSelectContacts();
        }
    }

    @Override
    public void onPageChanged(int source, boolean refreshAll) {

    }

    protected void reportSetLog(String reason, SET_STATE state, SET_TAB tab) {
        reportSetLogDetail(reason, null, state, tab);
    }

    public void openSelectContacts() {
        // The result returns as request 4 in onActivityResult.
        startActivityForResult(new Intent(getActivity(), SelectContactsActivity.class), 4);
    }

    protected void reportSetLogDetail(String reason, String detail, SET_STATE state, SET_TAB tab) {
        // Skipped without a presenter or a video. The set type is 1 for a call show with the tip
        // flag, 0 for a call show without it, 2 for per-contact and 0 for other actions.
        if (videoPresenter != null && video != null) {
            int setType;
            if (clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
                setType = callShow ? 1 : 0;
            } else if (clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
                setType = 2;
            } else {
                setType = 0;
            }
            videoPresenter.saveSetLog(video, reason, detail, state, tab, setType);
            videoPresenter.logResourceSet(video, tab, state.ordinal(), reason);
            // Success is detected by comparing the enum's value with the state's ordinal, so the
            // two must stay equal for SETTING_SUCCESS.
            if (SET_STATE.SETTING_SUCCESS.getValue() == state.ordinal()) {
                new ApiManager().reportSetSuccess();
            }
            if (!video.isHasRecommend()) {
                videoPresenter.countCategoryAsync(video);
            }
        }
    }

    @Override
    public void sure(String result) {
        // Confirm button of the save prompt: saving needs a logged-in user; the save-local log is
        // sent either way.
        if (checkLogin()) {
            checkStorageAndSave();
        }
        if (videoPresenter != null) {
            videoPresenter.logSaveLocal(video);
        }
    }

    @Override
    public void onDownloadError(Exception e) {
        try {
            status = 0;
            LogUtils.logLocated("PhotoVideoFragment", "onError: " + e.getMessage());
            // The first error deletes the partial file and retries once through DownloadManager
            // with downloadListener. A second error shows the failure and logs the HTTP code (0
            // for other exceptions) and the stack trace text limited by 256.
            if (retryCount == 0) {
                retryCount++;
                VideoFileUtils.deleteFileByPath(videoPath);
                DownloadManager.getInstance().downloadFile(videoPath, UUID.randomUUID().toString(),
                        cacheUrl, true, downloadListener, progressListener);
            } else {
                hideLoading();
                videoPresenter.showDownloadError();
                reportSetLog("\u89c6\u9891\u6587\u4ef6\u4e0b\u8f7d\u9519\u8bef\uff0ccode: "
                        + (e instanceof HttpException ? ((HttpException) e).code() : 0) + "\uff0cmsg: "
                        + ExceptionFormatter.getStackTraceText(e, 256), SET_STATE.SETTING_FAILED, videoPresenter.toSetTab(clickType));
                retryCount = 0;
            }
        } catch (Throwable t) {
            LogUtils.logException("neil", "BaseVideoFragment -> onError", t);
        }
    }

    protected boolean canShowVipDialog() {
        // True only when the VIP dialog switch is on, reward-video unlock is enabled and opening
        // VIP is not blocked; callers pass its inverse as the show flag.
        return PrefsStore.getInstance().getBoolean("sp_ad_dialog_show_open_vip")
                && AdConfigManager.getInstance().isUnlockRewardVideoEnabled()
                && !PrefsStore.getInstance().getBoolean("can_not_open_vip");
    }

    protected void scanVideoFile() {
        // Scans the file into the media store only on new systems and not for wallpaper or lock
        // screen.
        if (RomUtils.isNewSystem()
                && clickType != EnumVideoBtnClickType.设壁纸.getValue()
                && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
            VideoWallpaperHelper.scanMediaFile(getActivity(), videoPath);
        }
    }

    @Override
    public void requestSpecifiedContactsPermission() {
        // Goes straight on when storage is granted or there is no activity to ask from.
        if (AccessibilityController.getInstance().hasStoragePermission() || getActivity() == null) {
            startSet();
        } else {
            PermissionChecker.with(getActivity()).runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(this::onRingPermissionDenied)
                    .onDenied(this::onRingPermissionNever).start();
        }
    }

    public void downloadMediaOrSet() {
        // Last fetch step before setting: a ringtone with its audio already on disk goes straight
        // to setVideoLocally.
        if (clickType == EnumVideoBtnClickType.设铃声.getValue()
                && VideoFileUtils.isFileExists(audioPath)) {
            setVideoLocally();
        } else if (clickType == EnumVideoBtnClickType.设铃声.getValue() && video != null &&
                StringUtils.isNonBlank(video.getAacUrl())) {
            // Ringtones only need the audio, so the AAC file is downloaded instead of the video.
            DownloadHelper.getInstance().download(video.getAacUrl(), audioPath, new WeakCallbackProxy(this));
        } else {
            if (!VideoFileUtils.isFileExists(videoPath)) {
                if (StringUtils.isNonBlank(cacheUrl)) {
                    // The fragment is passed through WeakCallbackProxy, whose listener methods it
                    // implements as onProgressUpdate, onDownloadFinish and onDownloadError.
                    DownloadHelper.getInstance().download(cacheUrl, videoPath, new WeakCallbackProxy(this));
                } else {
                    // No file and no address: the set ends with the download error.
                    if (videoPresenter != null) {
                        videoPresenter.showDownloadError();
                    }
                    hideLoading();
                }
            } else {
                scanVideoFile();
                setVideoLocally();
            }
        }
    }

    @Override
    public void cancel() {
        // Cancel button of the save prompt: drops the music change and returns to the editor with
        // the canceled extra and the 返回编辑 status.
        LogUtils.logLocated("neil", "BaseVideoFragment -> cancel");
        musicChanged = false;
        if (video != null) {
            video.setChangeMusic(false);
            if (videoPresenter != null) {
                videoPresenter.logReturnEdit(video);
            }
        }
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra(PermissionConstants.EXTRA_CANCELED, true);
            intent.putExtra("key_diy_video_status", EnumVideoStatusType.返回编辑.getValue());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
            LogUtils.logLocated("neil", "BaseVideoFragment -> onBackPressed");
        }
    }

    protected void startSet() {
        // Every path that resumes a set after permissions goes through here with the loading
        // dialog shown.
        downloadOrSetWithLoading(true);
    }

    @Override
    public void requestRingtonePermission() {
        // Publishes the clickType before checking storage; denial asks again through the presenter
        // with request 265.
        AccessibilityController.getInstance().setClickType(clickType);
        if (AccessibilityController.getInstance().hasStoragePermission() || getActivity() == null) {
            startSet();
        } else {
            PermissionChecker.with(getActivity()).runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(this::onRingtoneStorageGranted)
                    .onDenied(this::onRingtoneStorageDenied).start();
        }
    }

    protected void downloadOrSetWithLoading(boolean loading) {
        LogUtils.logLocated("neil", "BaseVideoFragment -> downloadOrSetWithLoading");
        long time = System.currentTimeMillis();
        // Calls within 300 ms of the previous one are dropped before anything is shown.
        if (time - lastDownloadTime < 300L) return;
        lastDownloadTime = time;
        if (loading) {
            showLoading();
        }
        // prepareVideoPath runs first in both branches; the re-download branch then overrides
        // cacheUrl, videoPath and audioPath.
        boolean pathReady = prepareVideoPath();
        // A status of 1 or 2 on a call-show click refreshes the recorded call show instead of
        // setting a new file.
        if ((status == 1 || status == 2)
                && clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
            String currentPath = VideoFileUtils.getCurrentVideoPath(getActivity());
            boolean isVideo = VideoFileUtils.isVideoFile(currentPath);
            if (StringUtils.isNonBlank(currentPath)
                    && (!VideoFileUtils.isFileExists(currentPath) || !isVideo)) {
                // Only a recorded path whose file is missing or not a video is re-fetched from
                // sourceUrl into that same path, with audio named by md5(sourceUrl); otherwise the
                // old call show is reported invalid.
                cacheUrl = sourceUrl;
                videoPath = currentPath;
                audioPath = AppPaths.getAudioDir(getActivity()) + File.separator + Md5Utils.md5(cacheUrl) + ".aac";
                DownloadHelper.getInstance().download(cacheUrl, videoPath, new WeakCallbackProxy(this));
            } else {
                showVideoInvalid(0);
                status = 0;
            }
        } else {
            if (pathReady) {
                try {
                    // A non-edited video with a chosen audio URL is merged first for call show,
                    // per-contact and wallpaper, and a draft only when audioReady; the merge (type
                    // 1) continues into downloadMediaOrSet when it finishes.
                    if (!localEdit && video != null && StringUtils.isNonBlank(video.getAudioUrl())
                            && (audioReady || sourceTab != EnumTabType.草稿箱.getValue())
                            && (clickType == EnumVideoBtnClickType.设来电秀.getValue()
                            || clickType == EnumVideoBtnClickType.指定联系人.getValue()
                            || clickType == EnumVideoBtnClickType.设壁纸.getValue())) {
                        mergeAudioVideo(originVideoUrl, video.getAudioUrl(), 1);
                        return;
                    }
                    downloadMediaOrSet();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // An empty resolved path means the local file was deleted, so the set ends with a
                // toast.
                hideLoading();
                ToastHelper.getInstance().showTextToast("设置失败，视频从本地相册被删除了，请重新创作");
                status = 0;
            }
        }
    }

    @Override
    public void onProgressUpdate(int progress) {
        updateProgress(progress);
    }

    public void goContactsPermission() {
        try {
            // Opens the contacts permission page for missing read access (request 997) or, failing
            // that, missing write access (request 996), then adds a guide on top.
            if (!AccessibilityController.getInstance().hasReadContacts()) {
                LogUtils.logLocated("888888", "goContactsPermission ReadContact");
                AccessibilityController.getInstance().prepareContactsEntity();
                PermissionEntity entity = AccessibilityController.getInstance().getContactsPermissionEntity();
                if (entity != null && entity.getSettingIntent() != null) {
                    startActivityForResult(entity.getSettingIntent(), 997);
                    // For the isVivo case in version range 2.5–2.6 or API 22 and below, the fix
                    // guide is shown once per entity and only while hasShownVivoFix() is false.
                    if (RomUtils.isVivo() && (StringUtils.isVersionInRange("2.5", "2.6") || Build.VERSION.SDK_INT <= 22)
                            && !AccessibilityController.getInstance().hasShownVivoFix()) {
                        if (!entity.isGuideShown()) {
                            entity.setGuideTextRes(com.nordedor.xiu.R.string.common_permission_contacts_read_vivo_25_fix);
                            startActivity(entity.getGuideIntent());
                            entity.setGuideShown(true);
                        }
                    } else if (RomUtils.isHuawei() && StringUtils.isVersionAtLeast("10.0.0")) {
                        entity.setGuideTextRes(com.nordedor.xiu.R.string.common_permission_contacts_huawei_10);
                        startActivity(entity.getGuideIntent());
                    } else {
                        // Other devices cancel a pending message 4 and jump through message 2
                        // after 200 ms; the write branch does the reverse.
                        handler.onPermissionPage(4);
                        handler.sendEmptyMessageDelayed(2, 200L);
                    }
                }
            } else if (!AccessibilityController.getInstance().hasWriteContacts()) {
                LogUtils.logLocated("888888", "goContactsPermission WriteContact");
                AccessibilityController.getInstance().prepareContactsEntity();
                PermissionEntity entity = AccessibilityController.getInstance().getContactsPermissionEntity();
                if (entity != null && entity.getSettingIntent() != null) {
                    startActivityForResult(entity.getSettingIntent(), 996);
                    if (RomUtils.isVivo() && (StringUtils.isVersionInRange("2.5", "2.6") || Build.VERSION.SDK_INT <= 22)
                            && !AccessibilityController.getInstance().hasShownVivoFix()) {
                        if (!entity.isGuideShown()) {
                            entity.setGuideTextRes(com.nordedor.xiu.R.string.common_permission_contacts_write_vivo_25_fix);
                            startActivity(entity.getGuideIntent());
                            entity.setGuideShown(true);
                        }
                    } else if (RomUtils.isHuawei() && StringUtils.isVersionAtLeast("10.0.0")) {
                        entity.setGuideTextRes(com.nordedor.xiu.R.string.common_permission_contacts_huawei_10);
                        startActivity(entity.getGuideIntent());
                    } else {
                        handler.onPermissionPage(2);
                        handler.sendEmptyMessageDelayed(4, 200L);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // If opening settings throws, the presenter's accessibility settings open with the
            // text for whichever contacts access is still missing.
            try {
                int code;
                if (!AccessibilityController.getInstance().hasReadContacts()) {
                    code = com.nordedor.xiu.R.string.common_permission_second_contacts_read;
                } else {
                    code = com.nordedor.xiu.R.string.common_permission_second_contacts_write;
                }
                if (videoPresenter != null) {
                    videoPresenter.openAccessibilitySettings(this, code);
                }
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    public void handleClick() {
        LogUtils.logLocated("neil", "BaseVideoFragment -> handleClick -> source -> " + sourceTab + " -> clickType -> " + clickType);
        DebugLogger.log("BaseVideoFragment -> handleClick -> source -> " + sourceTab + " -> clickType -> " + clickType);
        // Picture resources (the 图片上传 column or image type) are set through VideoWallpaperSetter,
        // except the two skin types, and never reach startSet.
        if (columnsId == EnumTabType.图片上传.getValue()
                || (video != null && video.getType() == EnumCollectQueryType.图片.getValue())) {
            if (clickType != EnumVideoBtnClickType.设微信皮肤.getValue()
                    && clickType != EnumVideoBtnClickType.设QQ皮肤.getValue()) {
                if (!AccessibilityController.getInstance().hasStoragePermission() && getActivity() != null) {
                    PermissionRequest request = PermissionChecker.with(getActivity()).runtime();
                    // The isVivo branch requests VIVO_CONTACTS_PERMISSIONS instead of the storage
                    // group.
                    String[] permissions = RomUtils.isVivo()
                            ? PermissionConstants.VIVO_CONTACTS_PERMISSIONS : Permission.Group.STORAGE;
                    request.permission(permissions)
                            .onGranted(this::onLockScreenStorageGranted)
                            .onDenied(BaseVideoFragment::onStorageDenied).start();
                } else {
                    new VideoWallpaperSetter(getActivity(), this, clickType, this::onLockScreenClickResult)
                            .startSetWallpaper(video);
                }
                settingInProgress = true;
                return;
            }
        }
        // Shares the clickType with the accessibility controller and clears the guide resume flags
        // before routing.
        AccessibilityController.getInstance().setClickType(clickType);
        GuideConfig.getInstance().setPendingResume(false);
        GuideConfig.getInstance().setSplashShown(false);
        if (clickType == EnumVideoBtnClickType.设来电秀.getValue()
                || clickType == EnumVideoBtnClickType.指定联系人.getValue()
                || clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            // On new systems a call show checks storage first and per-contact goes to
            // requestSpecifiedContactsPermission; otherwise both, and lock screen, use
            // checkCallShowPermission.
            if (RomUtils.isNewSystem() && (clickType == EnumVideoBtnClickType.设来电秀.getValue()
                    || clickType == EnumVideoBtnClickType.指定联系人.getValue())) {
                if (clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
                    requestSpecifiedContactsPermission();
                } else {
                    openContactsSelect();
                }
            } else {
                checkCallShowPermission();
            }
        } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
            // Wallpaper needs storage first; both permission outcomes start the set.
            if (!AccessibilityController.getInstance().hasStoragePermission() && getActivity() != null) {
                PermissionRequest request = PermissionChecker.with(getActivity()).runtime();
                String[] permissions = RomUtils.isVivo()
                        ? PermissionConstants.VIVO_CONTACTS_PERMISSIONS : Permission.Group.STORAGE;
                request.permission(permissions)
                        .onGranted(this::onWallpaperGranted)
                        .onDenied(this::onWallpaperDenied).start();
            } else {
                startSet();
            }
        } else if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
            requestRingtonePermission();
        }
    }

    public void handleClickOrApply() {
        // clickType -1 with the splash flag set applies the video ringtone with no video and shows
        // success instead of starting a new set.
        if (clickType == -1 && GuideConfig.getInstance().isSplashShown()) {
            VideoWallpaperHelper.applyVideoRingtone(null, null);
            if (videoPresenter != null) {
                videoPresenter.showSuccessToast(getActivity());
            }
        } else {
            handleClick();
        }
    }

    public void hideLoading() {
        // Drops the dialog so the next showLoading builds a fresh one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void selectContacts() {
        checkContactsAndSet();
    }

    public void exitFFmpeg() {
        // Stops any running FFmpeg command; FfmpegProgressSubscriber calls it after every finish,
        // error and cancel.
        RxFFmpegInvoke.getInstance().exit();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar icons for this screen.
        ImageLoader.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public void initParam(Bundle savedInstanceState) {
        FragmentInjector.inject(this, savedInstanceState);
    }

    @Override
    public void onBackPress() {
        // Pauses playback and disables the current unlock strategy so it does not continue.
        pauseVideo();
        if (adOrderTask != null) {
            adOrderTask.setEnabled(false);
        }
    }

    protected void goPermissionGuide(List<String> permissions) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // Opens the app details settings, then starts a guide with numbered lines for each
                // missing permission label.
                PermissionEntity entity = AccessibilityController.getInstance().getAppDetailEntity();
                startActivity(entity.getSettingIntent());
                // 设置提示语
                List<String> vivoList = PermissionGuide.getPermissionLabels(getActivity(), permissions);
                StringBuilder vivoBuilder = new StringBuilder();
                if (RomUtils.isOppo()) {
                    vivoBuilder.append(GlobalApp.getAppContext().getString(com.nordedor.xiu.R.string.common_permission_guide_basic_base_oppo));
                } else if (RomUtils.isVivo()) {
                    vivoBuilder.append(GlobalApp.getAppContext().getString(com.nordedor.xiu.R.string.common_permission_guide_basic_vivo));
                } else {
                    vivoBuilder.append(GlobalApp.getAppContext().getString(com.nordedor.xiu.R.string.common_permission_guide_basic_huawei));
                }
                if (vivoList.size() > 0) {
                    for (int i = 0; i < vivoList.size(); ++i) {
                        // Items are numbered from 2, so labels A and B give the base text, then 2.
                        // with A's line, a <br/> and 3. with B's line.
                        vivoBuilder.append(i + 2);
                        vivoBuilder.append(".");
                        vivoBuilder.append(String.format(GlobalApp.getAppContext()
                                .getString(com.nordedor.xiu.R.string.common_permission_guide_basic_vivo_expand), vivoList.get(i)));
                        if (i < (vivoList.size() - 1)) {
                            vivoBuilder.append("<br/>");
                        }
                    }
                }
                entity.setGuideText(vivoBuilder.toString());
                // The guide's result returns as request 998, which resumes through
                // onSetPermissionCheck.
                startActivityForResult(entity.getGuideIntent(), 998);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void openMusicSelect() {
        pauseVideo();
        Intent intent = new Intent(getActivity(), SelectContentListActivity.class);
        intent.putExtra("item_id", String.valueOf(GuideConfig.getInstance().getGuideDays()));
        // The picked ring comes back as request 6 and is stored by onRingSelected.
        startActivityForResult(intent, 6);
        getActivity().overridePendingTransition(com.nordedor.xiu.R.anim.fade_in, com.nordedor.xiu.R.anim.fade_out);
        if (videoPresenter != null) {
            videoPresenter.logSelectMusic(video);
        }
    }

    public void reportCancel() {
        // Logs an unset with the reporter's key prefix as reason and the missing permissions as
        // detail.
        reportUnset(LogReporter.getInstance().getKeyPrefix());
    }

    @Override
    public void onSetWallpaperClick(Video video) {
        unlockWallpaper(video, !canShowVipDialog(), true);
    }

    protected boolean checkLogin() {
        User user = PrefsStore.getInstance().getObject("user", User.class);
        // No stored user object means login is started and false returned; after login
        // onLockScreenSetResult continues with the storage check and save.
        if (user == null) {
            new RingLoginLauncher(getActivity(), null, this::onLockScreenSetResult).launchLogin();
            return false;
        }
        return true;
    }

    public void reportUnset(String type) {
        if (videoPresenter != null) {
            // The presenter's list of missing permissions for this clickType is sent as detail.
            reportSetLogDetail(type, videoPresenter.buildMissingPermissions(clickType), SET_STATE.UN_SETTING,
                    videoPresenter.toSetTab(clickType));
        }
    }

    protected void clearVipState() {
        // Casts the activity to MainActivity, so inMainTab must only be true inside it.
        vipOn = false;
        tipShown = false;
        if (inMainTab && getActivity() != null) {
            ((MainActivity) getActivity()).setTabBarVisible(true);
        }
    }

    public void hidePublishLoading() {
        try {
            if (publishDialog != null) {
                publishDialog.dismiss();
                publishDialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void unlockRingtone(Video video, boolean show, boolean sync) {
        // clickType is switched to 设铃声 even when the debounce or a null video drops the call.
        clickType = EnumVideoBtnClickType.设铃声.getValue();
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000L && video != null) {
            lastClickTime = currentTime;
            this.video = video;
            logChargeVideo(video);
            UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getType(),
                    EnumOrderFrom.设铃声.getValue(), sourceTab, this);
            adOrderTask = new RingAdStrategy(null, request);
            UnlockHandler chain = UnlockHandlerFactory.createHandler(adOrderTask.needWatchAd(), show);
            adOrderTask.setHandler(chain);
            if (sync) {
                adOrderTask.startFlow();
            } else {
                adOrderTask.begin();
            }
            if (videoPresenter != null) {
                videoPresenter.logSetRing(video);
            }
        }
    }

    @Override
    public void onDownloadFinish(long fileLength) {
        if (clickType == EnumVideoBtnClickType.设铃声.getValue()
                && VideoFileUtils.isFileExists(audioPath)) {
            setVideoLocally();
        } else {
            if (VideoFileUtils.getFileLength(videoPath) >= fileLength) {
                scanVideoFile();
                setVideoLocally();
                retryCount = 0;
            } else {
                // 文件不完整时重新下载一次
                if (retryCount == 0) {
                    retryCount++;
                    VideoFileUtils.deleteFileByPath(videoPath);
                    status = 0;
                    DownloadManager.getInstance().downloadFile(videoPath, UUID.randomUUID().toString(),
                            cacheUrl, true, downloadListener, progressListener);
                }
            }
        }
    }

    public void hideSaveLoading() {
        try {
            if (saveDialog != null) {
                saveDialog.dismiss();
                saveDialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void unlockLockScreen(Video video, boolean isShow, boolean isContinue) {
        // Flags and the preference are set before the 1000 ms debounce, and the lock-screen log is
        // sent even when the click is dropped or the video is null.
        permissionPending = true;
        adPending = true;
        PrefsStore.getInstance().putBoolean("sp_give_up_accessibility", false);
        if (video != null) {
            clickType = EnumVideoBtnClickType.设锁屏.getValue();
            GuideConfig.getInstance().setGuideEnabled(true);
            long time = System.currentTimeMillis();
            if (time - lastClickTime <= 1000L) return;
            lastClickTime = time;
            this.video = video;
            logChargeVideo(video);
            UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getType(),
                    EnumOrderFrom.设锁屏.getValue(), sourceTab, this);
            adOrderTask = new LockScreenAdStrategy(null, request);
            UnlockHandler chain = UnlockHandlerFactory.createHandler(adOrderTask.needWatchAd(), isShow);
            adOrderTask.setHandler(chain);
            if (isContinue) {
                adOrderTask.startFlow();
            } else {
                adOrderTask.begin();
            }
        }
        if (videoPresenter != null) {
            videoPresenter.logSetLockScreen(video);
        }
    }

    /**
     * Central re-entry point for pickers, settings pages and setters; any exception is printed and
     * the result dropped.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("BaseVideoFragment", "onActivityResult:" + requestCode + "," + resultCode);
        try {
            // Any returning result closes the guide tip first.
            if (permissionGuideDialog != null && permissionGuideDialog.isShowing()) {
                permissionGuideDialog.dismiss();
            }
            if (requestCode == 260) {
                // Request 260 is the isMiui wallpaper setter: a running video wallpaper service
                // counts as success, shows the result dialog and records the wallpaper; otherwise
                // a cancel is logged.
                WallpaperSetState.getInstance().setSettingWallpaper(false);
                if (getActivity() != null && (VideoWallPaperService.isVideoWallpaperRunning(getActivity())
                    || WallpaperUtil.isXiaoMiWallPaperRunning(getActivity()))) {
                    if (videoPresenter != null) {
                        videoPresenter.showSetResultDefault(getActivity(), video, clickType, new DialogCallback() {
                            @Override
                            public void onResult(Boolean result) {

                            }

                            @Override
                            public void onAction(int type) {
                                if (video != null) {
                                    setCallShow(video, false, false, false, 0);
                                }
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }
                    onWallpaperSet();
                } else {
                    reportSetLog("取消设置壁纸", SET_STATE.UN_SETTING, SET_TAB.SET_WALL_PAPER);
                    if (RomUtils.isVivo()) {
                        ToastHelper.getInstance().showTextToastSafe("应用已取消，请重新设置");
                        SpStore.putBoolean("sp_set_wallpaper_ex", false);
                    }
                }
            } else if (requestCode == 4) {
                // Request 4 is the contact picker: a non-empty selection starts
                // unlockContactsVideo; an empty selection or a cancel logs the cancel on a pool
                // thread.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<ContactInfo> selected = (List<ContactInfo>) data.getSerializableExtra("contacts");
                    contacts = selected;
                    if (selected != null && selected.size() > 0) {
                        unlockContactsVideo();
                    } else {
                        ThreadUtils.executeOnPool(this::cancelContactPick);
                    }
                } else {
                    ThreadUtils.executeOnPool(this::cancelContactPickResult);
                }
            } else if (requestCode == 5 || requestCode == 997 || requestCode == 996) {
                // Requests 5, 997 and 996 return from contacts settings: if access is still
                // missing the permission dialog is shown again, otherwise the picker opens.
                if (!AccessibilityController.getInstance().hasContactsPermission() && getActivity() != null) {
                    Dialog dialog;
                    if (RomUtils.isVivo() && StringUtils.isVersionInRange("2.5", "4.0")) {
                        dialog = new VivoContactsPermissionDialog(272, getActivity(), new ActionCallback() {
                            @Override
                            public void onDeny(List<String> permissions, int type) {
                                if (!AccessibilityController.getInstance().hasReadContacts()
                                        || !AccessibilityController.getInstance().hasWriteContacts()) {
                                    if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                                        goContactsPermission();
                                    } else if (!RomUtils.isOppo() && !RomUtils.isVivo() && !RomUtils.isHuawei()) {
                                        LogUtils.logLocated("777777", "onDeny 4");
                                        videoPresenter.openAccessibilitySettings(BaseVideoFragment.this,
                                                com.nordedor.xiu.R.string.contact_tip_common);
                                    } else {
                                        showStoragePermissionDialog();
                                    }
                                }
                            }

                            @Override
                            public void onDismiss() {
                                reportCancel();
                            }
                        }, () -> onContactsPermissionStorage());
                    } else {
                        dialog = new MainfestPermissionStorageDialog(272, getActivity(), new ActionCallback() {
                            @Override
                            public void onDeny(List<String> permissions, int type) {
                                if (!AccessibilityController.getInstance().hasReadContacts()
                                        || !AccessibilityController.getInstance().hasWriteContacts()) {
                                    if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                                        goContactsPermission();
                                    } else if (!RomUtils.isOppo() && !RomUtils.isVivo() && !RomUtils.isHuawei()) {
                                        videoPresenter.openAccessibilitySettings(BaseVideoFragment.this,
                                                com.nordedor.xiu.R.string.contact_tip_common);
                                    } else {
                                        showStoragePermissionDialog();
                                    }
                                }
                            }

                            @Override
                            public void onDismiss() {
                                reportCancel();
                            }
                        }, () -> onContactsPermissionWrite());
                    }
                    if (!getActivity().isFinishing()) {
                        dialog.show();
                    }
                    return;
                }
                openSelectContacts();
            } else if (requestCode == 6) {
                // Request 6 is the music picker; a new ring means the video is no longer the
                // edited file, so localEdit is cleared.
                if (resultCode == Activity.RESULT_OK && data != null && video != null) {
                    localEdit = false;
                    onRingSelected((IRingInfo) data.getSerializableExtra("ring_list_select_info"), null, true);
                }
            } else if (requestCode == 261 || requestCode == 262 || requestCode == 7
                    || requestCode == 8 || requestCode == 1) {
                // 这些请求无需处理
            } else if (requestCode == 263) {
                // Request 263 restarts the contact selection.
                selectContacts();
            } else if (requestCode == 265) {
                // Requests 265, 275 and 276 return from permission retries; lastPlayTime is zeroed
                // so setVideoLocally is not debounced on the way back.
                lastPlayTime = 0L;
                requestRingtonePermission();
            } else if (requestCode == 275) {
                lastPlayTime = 0L;
                requestSpecifiedContactsPermission();
            } else if (requestCode == 276) {
                lastPlayTime = 0L;
                downloadOrSetWithLoading(false);
            } else if (requestCode == 118) {
                // Request 118 returns from the video detail screen that finished the isMiui call
                // show.
                SpStore.putBoolean("sp_block_incall_video", false);
                reportSetLog(null, SET_STATE.SETTING_SUCCESS, SET_TAB.SET_VIDEO);
            } else {
                // Remaining codes, including 998 and 999. Without a click type there is nothing to
                // resume, so the opening flags are cleared and a failure toast shown.
                if (clickType == 0) {
                    PrefsStore.getInstance().remove("sp_is_opening");
                    PrefsStore.getInstance().remove("sp_has_opened_all");
                    ToastHelper.getInstance().showTextToast("设置失败，请稍后重试！");
                    return;
                }
                AccessibilityController.getInstance().setClickType(clickType);
                // On isHuawei devices the UI thread sleeps 400 ms before the permission checks run
                // again.
                if (RomUtils.isHuawei()) {
                    ThreadUtils.sleepQuietly(400L);
                }
                // Still-missing permissions show the guide tip; a needed permission guide requests
                // the phone permissions.
                if (videoPresenter.needsPermissionRequest(clickType)) {
                    permissionGuideDialog = new PermissionGuideTipDialog(this, this);
                    permissionGuideDialog.show();
                    return;
                }
                if (videoPresenter.needsPermissionGuide(getActivity())) {
                    requestPhonePermissions(true);
                    return;
                }
                PermissionEntity entity = AccessibilityController.getInstance().getPhonePermissionEntity();
                boolean phoneKey = PrefsStore.getInstance().getBoolean("key_permission_phone", false);
                // The phone permission dialog is shown at most once, guarded by
                // key_permission_phone, and never for lock screen or new systems.
                if (clickType != EnumVideoBtnClickType.设锁屏.getValue()
                        && !RomUtils.isNewSystem()
                        && entity != null && !phoneKey) {
                    PrefsStore.getInstance().putBoolean("key_permission_phone", true);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new MainfestPermissionPhoneDialog(getActivity(), this).show();
                    }
                    return;
                }
                if (RomUtils.isOppo() && TextUtils.equals(RomUtils.getRomVersion(), "V3.0")) {
                    handleColorOsV3();
                }
                if (clickType > 0) {
                    PrefsStore.getInstance().remove("sp_is_opening");
                    PrefsStore.getInstance().remove("sp_has_opened_all");
                }
                lastPlayTime = 0L;
                // 999 restarts the set, 998 re-checks the system-settings permission first; other
                // codes stop here.
                if (requestCode == 999) {
                    startSet();
                } else if (requestCode == 998) {
                    onSetPermissionCheck();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept until onDetach clears it.
        this.context = context;
    }

    @Override
    public void onClick() {

    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    /**
     * type 0 with missing permissions opens the permission activity; type 1 shows the permission
     * dialog; anything else, including type 0 with nothing missing, goes to the settings guide.
     */
    @Override
    public void onDeny(List<String> permissions, int type) {
        if (type == 0) {
            if (videoPresenter != null && videoPresenter.needsAnyPermission()) {
                ActivityUtils.startPermissionActivityForFragment(this, 999, false);
                return;
            }
        }
        if (type == 1 && getActivity() != null) {
            new MainfestPermissionDialog(this, clickType, this, null).show();
        } else {
            goPermissionGuide(permissions);
        }
    }

    /**
     * Destroys and releases the subclass presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
    }

    /**
     * Stops and releases FFmpeg when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxFFmpegInvoke.getInstance().exit();
        RxFFmpegInvoke.getInstance().onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDismiss() {
        reportCancel();
    }

    @Override
    public void onError(Throwable t) {
        PhotoVideoDialogView.super.onError(t);
    }

    @Override
    public void onCountChanged(int source, boolean needAd) {

    }

    /**
     * Creates a new shared presenter on every call, then passes the query; the videoParam field is
     * inserted between type and sort.
     */
    protected void loadVideos(int source, int page, int pageSize, int categoryId, int type, int sort, int order,
            String keyword, int tag, int position, String extra, boolean refresh, int count) {
        createPresenter();
        if (videoPresenter != null) {
            videoPresenter.setParams(source, page, pageSize, categoryId, type, videoParam, sort, order, keyword, tag,
                    position, extra, refresh, count);
        }
    }

    /**
     * Entry for a call show: stores the tip flag and status, arms the one-shot flags and starts
     * the unlock. status is set even when video is null.
     */
    public void setCallShow(Video video, boolean isCallShow, boolean show, boolean sync, int setStatus) {
        try {
            this.callShow = isCallShow;
            permissionPending = true;
            adPending = true;
            status = setStatus;
            PrefsStore.getInstance().putBoolean("sp_give_up_accessibility", false);
            if (video != null) {
                clickType = EnumVideoBtnClickType.设来电秀.getValue();
                unlockCallShow(video, show, sync);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized lazy creation, so concurrent callers get the same fragment cache.
     */
    @Override
    @NonNull
    public synchronized Cache<String, Object> provideCache() {
        if (cache == null) {
            cache = ArmsUtils.obtainAppComponentFromContext(getActivity()).cacheFactory().build(CacheType.FRAGMENT);
        }
        return cache;
    }

    @Override
    @NonNull
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        return lifecycleSubject;
    }

    /**
     * Clears any earlier contact choice so applyVideoSetting uses only the new picks.
     */
    @Override
    public void onSetContactsClick() {
        contacts = null;
        contact = null;
        clickType = EnumVideoBtnClickType.指定联系人.getValue();
        selectContacts();
        videoPresenter.logContacts(video);
    }

    public void saveVideo() {
        try {
            LogUtils.logLocated("neil", "BaseVideoFragment -> saveVideo : mOriginVideoUrl : " + originVideoUrl);
            LogUtils.logLocated("neil", "BaseVideoFragment -> saveVideo : mVideoPath : " + videoPath);
            if (saveConfirmDialog != null && saveConfirmDialog.isShowing()) {
                saveConfirmDialog.dismiss();
            }
            // Pending audio on a non-edited video is merged first (type 0), and saveAndFinish
            // completes the save.
            if (audioReady && !localEdit
                    && StringUtils.isNonBlank(video.getAudioUrl())) {
                showSaveLoading();
                mergeAudioVideo(originVideoUrl, video.getAudioUrl(), 0);
            } else if (VideoFileUtils.isFileExists(originVideoUrl) && VideoFileUtils.isVideoFile(originVideoUrl)) {
                musicChanged = false;
                video.setChangeMusic(false);
                videoPresenter.saveVideo(localEdit, sourceTab, video, originVideoUrl, sourceTab);
                ToastHelper.getInstance().showResToast(com.nordedor.xiu.R.string.save_success);
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("key_diy_video_status", EnumVideoStatusType.保存草稿.getValue());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().onBackPressed();
                    EventBusManager.getInstance().post(new DraftRefreshEvent(false));
                }
            } else if (VideoFileUtils.isFileExists(videoPath)) {
                musicChanged = false;
                video.setChangeMusic(false);
                videoPresenter.saveVideo(localEdit, sourceTab, video, videoPath, sourceTab);
                ToastHelper.getInstance().showResToast(com.nordedor.xiu.R.string.save_success);
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("key_diy_video_status", EnumVideoStatusType.保存草稿.getValue());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().onBackPressed();
                    EventBusManager.getInstance().post(new DraftRefreshEvent(false));
                }
            } else {
                ToastHelper.getInstance().showTextToast("保存失败！");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void createPresenter() {
        videoPresenter = new BaseVideoPresenter<>(this);
    }

    public void unlockWallpaper(Video video, boolean show, boolean sync) {
        // No debounce here, unlike the other unlock entries; the charge log is written after the
        // flow starts and records the 设壁纸 action.
        SpStore.putBoolean("sp_set_3d_wallpaper", false);
        clickType = EnumVideoBtnClickType.设壁纸.getValue();
        this.video = video;
        UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getType(),
                EnumOrderFrom.设壁纸.getValue(), sourceTab, this);
        adOrderTask = new WallPaperAdStrategy(null, request);
        UnlockHandler chain = UnlockHandlerFactory.createHandler(adOrderTask.needWatchAd(), show);
        adOrderTask.setHandler(chain);
        if (sync) {
            adOrderTask.startFlow();
        } else {
            adOrderTask.begin();
        }
        logChargeVideo(video);
        if (videoPresenter != null) {
            videoPresenter.saveWallpaperLogAsync(video);
        }
    }

    @Override
    public void onSetLockScreenClick(Video video, boolean isSetLock) {
        if (isSetLock) {
            clickType = EnumVideoBtnClickType.设文字锁屏.getValue();
            Intent intent = new Intent(getActivity(), GestureLockSetActivity.class);
            intent.putExtra("data", video);
            startActivity(intent);
        } else {
            unlockLockScreen(video, !canShowVipDialog(), true);
        }
    }

    public void refreshVipState(boolean refresh) {
        // Hides the tab bar for VIP users and shows it otherwise, resetting the contact tip state.
        vipOn = DeviceInfo.isVip();
        tipShown = false;
        lastSetIndex = -1;
        if (inMainTab && getActivity() != null) {
            ((MainActivity) getActivity()).setTabBarVisible(!DeviceInfo.isVip());
        }
        if (videoPresenter != null && DeviceInfo.isVip()) {
            videoPresenter.logPreview(video);
        }
    }

    /**
     * Logs the reporter's key prefix, or a generic reason when it is empty, and clears the guide
     * resume flags.
     */
    @Override
    public void onAdUnlockCancel() {
        try {
            String type = LogReporter.getInstance().getKeyPrefix();
            reportSetLog(TextUtils.isEmpty(type) ? "取消其他情况广告解锁" : type, SET_STATE.UN_SETTING,
                    videoPresenter.toSetTab(clickType));
            GuideConfig.getInstance().setPendingResume(false);
            GuideConfig.getInstance().setSplashShown(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the set permissions without the play-sound shortcut.
     */
    protected void requestPhonePermissions(boolean needPhone) {
        requestSetPermissions(false, needPhone);
    }

    protected void showAdTip(boolean isLimit, int count) {
        // Shows the reward dialog until sp_has_shown_reward_dialog is set; after that the flow is
        // abandoned through onBackPress.
        if (!PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog")) {
            if (getActivity() != null) {
                rewardAdDialog = new VideoRewardAdDialog(getActivity(), clickType, isLimit, count, this);
                rewardAdDialog.show();
            }
        } else {
            onBackPress();
        }
    }

    public void showLoading() {
        // Does nothing for an invalid activity; otherwise reuses one dialog until hideLoading
        // drops it.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
    }

    protected void requestSetPermissions(boolean hasPlaySound, boolean needPhone) {
        try {
            AccessibilityController.getInstance().setClickType(clickType);
            // Old systems other than lock screen may ask for phone and call permissions; lock
            // screen and new systems only ask for storage.
            if (clickType != EnumVideoBtnClickType.设锁屏.getValue() && !RomUtils.isNewSystem()) {
                // Example: hasPlaySound false on an Android Q device with needPhone true skips the
                // dialog and requests the permission groups.
                if (!hasPlaySound && !RomUtils.isAndroidR()
                        && (!RomUtils.isAndroidQ() || !needPhone)) {
                    if (getActivity() != null) {
                        new MainfestPermissionDialog(this, clickType, this, needPhone ? this : null).show();
                    }
                } else {
                    // The isHuawei and isEmuiNew case narrows the phone group to READ_PHONE_STATE,
                    // plus READ_CALL_LOG unless skipCallLog() holds.
                    String[] phonePermissions = PermissionConstants.PHONE_PERMISSIONS;
                    if (RomUtils.isNewSystem()) {
                        phonePermissions = !RomUtils.skipCallLog() ?
                                new String[] { Manifest.permission.READ_CALL_LOG } : new String[0];
                    } else if (RomUtils.isHuawei() && RomUtils.isEmuiNew()) {
                        phonePermissions = !RomUtils.skipCallLog() ?
                                new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG }
                                : new String[] { Manifest.permission.READ_PHONE_STATE };
                    }
                    PermissionRequest request = PermissionChecker.with(getActivity()).runtime();
                    // On Android Q the storage group is left as a null entry.
                    String[][] groups = {!RomUtils.isAndroidQ() ? Permission.Group.STORAGE : null, phonePermissions,
                            PermissionConstants.CALL_PERMISSIONS};
                    request.groups(groups)
                            .onGranted(permissions -> onAdPermissionGranted(needPhone, permissions))
                            .onDenied(permissions -> onAdPermissionDenied(needPhone, permissions))
                            .start();
                }
            } else {
                // Grant continues through onRingPermissionsGranted, denial through
                // handlePermissions.
                PermissionChecker.with(getActivity()).runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(this::onRingPermissionsGranted)
                        .onDenied(permissions -> onAdPermissionsFlow(needPhone, permissions))
                        .start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetCallShowClick(Video video, boolean showTip) {
        // Outside isMiui, videos from the 创作, 本地视频 and 影集模板 tabs open the setting dialog first;
        // others start the call-show unlock directly.
        if (!RomUtils.isMiui() && (sourceTab == EnumTabType.创作.getValue()
                || sourceTab == EnumTabType.本地视频.getValue()
                || sourceTab == EnumTabType.影集模板.getValue())) {
            showVideoSettingDialog();
        } else {
            setCallShow(video, showTip, !canShowVipDialog(), true, 0);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onRingSelected(IRingInfo ringInfo, String result, boolean success) {
        // Stores the ring address as the video's audio URL; the merge happens later when the video
        // is set or saved.
        if (ringInfo != null && video != null) {
            ringUrl = ringInfo.getRingUrl();
            video.setAudioUrl(ringUrl);
        }
    }

    protected void applyIncallVideo(ArrayList<String> phones) {
        try {
            // Applies the in-call video only while sp_block_incall_video is true;
            // applyVideoSetting clears that flag right after calling this.
            if (SpStore.getBoolean("sp_block_incall_video")) {
                VideoWallpaperHelper.applyVideoRingtone(video, phones);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTypeChanged(int type, boolean changed) {

    }

    public void transcodeVideo(String inputPath, int type) {
        try {
            // Cancels any running FFmpeg command before starting a new one.
            RxFFmpegInvoke.getInstance().onCancel();
            ffmpegOutputPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "diy_"
                    + System.currentTimeMillis() + "_h264.mp4";
            // Copies the input streams into a new diy_ timestamped _h264.mp4. The command is split
            // on single spaces, so paths must not contain spaces.
            String[] commands = ("ffmpeg -i " + inputPath + " -c:v libx264 -vcodec copy -acodec copy "
                    + ffmpegOutputPath).split(" ");
            ffmpegSubscriber = new FfmpegProgressSubscriber(this, videoDuration, type);
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(ffmpegSubscriber);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void mergeAudioVideo(String videoUrl, String audioUrl, int type) {
        String mergeAudio = audioUrl;
        try {
            // Cancels any running FFmpeg command before starting the merge.
            RxFFmpegInvoke.getInstance().onCancel();
            // New-system call show and per-contact, and isOppo wallpaper with the helper
            // installed, write to app storage; everything else to the video folder.
            if ((RomUtils.isNewSystem() && (clickType == EnumVideoBtnClickType.设来电秀.getValue()
                    || clickType == EnumVideoBtnClickType.指定联系人.getValue()))
                || (RomUtils.isOppo() && clickType == EnumVideoBtnClickType.设壁纸.getValue()
                    && WallpaperUtil.hasInstalledHelper())) {
                ffmpegOutputPath = AppPaths.getAppStorageDir(getActivity()) + File.separator + "diy_" + System.currentTimeMillis() + "_h264.mp4";
            } else {
                ffmpegOutputPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "diy_" + System.currentTimeMillis() + "_h264.mp4";
            }
            String inputPath;
            // Remote-tab videos are used as they are; local, draft, 去水印 and 影集模板 videos first have
            // their audio stripped into tempVideo.mp4, synchronously, so the output carries only
            // the new audio.
            if (sourceTab != EnumTabType.本地视频.getValue() && sourceTab != EnumTabType.草稿箱.getValue()
                    && sourceTab != EnumTabType.去水印.getValue()
                    && sourceTab != EnumTabType.影集模板.getValue()) {
                inputPath = videoUrl;
            } else {
                // 先去掉原视频的音轨
                inputPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "tempVideo.mp4";
                VideoFileUtils.deleteFileByPath(inputPath);
                String[] commands = ("ffmpeg -i " + videoUrl + " -c:v libx264 -vcodec copy -an " + inputPath).split(" ");
                RxFFmpegInvoke.getInstance().runFFmpegCmd(commands);
            }
            if (audioDuration == 0.0) {
                if (audioPlayer != null && audioPlayer.getPlayer() != null) {
                    audioDuration = audioPlayer.getPlayer().getDuration() / 1000.0;
                }
            }
            // A video duration of 1 or less is replaced by the player's duration.
            int duration = video.getDuration();
            if (duration <= 1) {
                if (vodPlayer != null) {
                    duration = (int) vodPlayer.getDuration();
                }
            }
            LogUtils.logLocated("BaseVideoFragment", "runFFmpegRxJava -> videoDuration: " + duration + ", audioDUration:" + audioDuration);
            LogUtils.logLocated("BaseVideoFragment", "runFFmpegRxJava -> videoPath: " + inputPath + ", audioPath: " + audioUrl);
            // Audio named _a.aac is copied to _ta.aac and the copy is merged; the copy is deleted
            // when FFmpeg ends.
            if (StringUtils.isNonBlank(audioUrl) && audioUrl.contains("_a.aac")) {
                ffmpegAudioPath = audioUrl.replace("_a.aac", "_ta.aac");
                VideoFileUtils.copyFileContentByPath(audioUrl, ffmpegAudioPath);
                mergeAudio = ffmpegAudioPath;
            }
            String cmd;
            // Audio at least as long as the video is cut to the video length with -t.
            if (duration > 0 && audioDuration >= duration) { // 音频时长不短于视频
                LogUtils.logLocated("BaseVideoFragment", "runFFmpegRxJava 1:" + duration + "," + audioDuration);
                cmd = "ffmpeg -i " + inputPath + " -i "
                        + mergeAudio + " -t " + duration + " -vcodec copy -acodec copy " + ffmpegOutputPath;
            } else {
                // Unknown audio length uses the audio as it is with the same cut.
                if (audioDuration <= 0.0) {
                    cmd = "ffmpeg -i " + inputPath + " -i "
                            + mergeAudio + " -t " + duration + " -vcodec copy -acodec copy " + ffmpegOutputPath;
                } else {
                    double videoLength = duration;
                    // Shorter audio is repeated: a 30 s video and 12.5 s audio give ceil(2.4) = 3
                    // list entries concatenated into aaudio.aac, which the final command cuts to
                    // 30 s.
                    int playCount = (int) Math.ceil(videoLength / audioDuration);
                    LogUtils.logLocated("BaseVideoFragment", "runFFmpegRxJava 2:" + playCount + "," + duration + "," + audioDuration);
                    if (playCount > 1 && !(audioDuration >= videoLength)) { // 音频循环
                        StringBuilder content = new StringBuilder();
                        for (int i = 0; i < playCount; i++) {
                            content.append("file '");
                            content.append(mergeAudio);
                            content.append("'\n");
                        }
                        String audioListPath = AppPaths.getBaseDir(getContext()) + File.separator + "ainput.txt";
                        VideoFileUtils.deleteFileByPath(audioListPath);
                        VideoFileUtils.writeFileByPath(audioListPath, content.toString());
                        String loopAudioPath = AppPaths.getBaseDir(getContext()) + File.separator + "aaudio.aac";
                        VideoFileUtils.deleteFileByPath(loopAudioPath);
                        String concatCmd;
                        // Non-AAC audio is re-encoded to AAC while concatenating; AAC audio is
                        // copied.
                        if (!VideoWallpaperHelper.isAacAudio(mergeAudio)) {
                            concatCmd = "ffmpeg -f concat -safe 0 -i "
                                    + audioListPath + " -acodec aac " + loopAudioPath;
                        } else {
                            concatCmd = "ffmpeg -f concat -safe 0 -i "
                                    + audioListPath + " -acodec copy " + loopAudioPath;
                        }
                        // The concat runs synchronously before the merge command is started.
                        RxFFmpegInvoke.getInstance().runFFmpegCmd(concatCmd.split(" "));
                        cmd = "ffmpeg -i " + inputPath + " -i "
                                + loopAudioPath + " -t " + duration + " -vcodec copy -acodec copy " + ffmpegOutputPath;
                    } else {
                        cmd = "ffmpeg -i " + inputPath + " -i "
                                + mergeAudio + " -t " + duration + " -vcodec copy -acodec copy " + ffmpegOutputPath;
                    }
                }
            }
            // type picks the follow-up in FfmpegProgressSubscriber: 0 save, 1 set, anything else
            // publish.
            ffmpegSubscriber = new FfmpegProgressSubscriber(this, duration, type);
            RxFFmpegInvoke.getInstance().runCommandRxJava(cmd.split(" "))
                    .subscribe(ffmpegSubscriber);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void logChargeVideo(Video video) {
        // Builds a charge record and stores it under data_charge_log. The path is prefix plus
        // action: chargeMode 1 with a 设壁纸 click gives ev.charge.wp.set_desktop; a call show or any
        // unlisted click keeps set_video.
        if (video == null) {
            return;
        }
        ChargeLogReq req = new ChargeLogReq();
        String prefix;
        if (chargeMode == 1) {
            req.sub_module = 1;
            prefix = "ev.charge.wp";
        } else {
            prefix = "ev.charge.create";
        }
        String action = "set_video";
        if (clickType != EnumVideoBtnClickType.设来电秀.getValue()) {
            if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
                action = "download_local";
            } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
                action = "set_desktop";
            } else if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
                action = "set_ring";
            } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                action = "set_lock_screen";
            }
        }
        req.ev_path = prefix + "." + action;
        req.resource_id = video.getId();
        req.resource_type = video.gainResourceType();
        req.resource_name = video.getName();
        req.resource_author = video.getCreator();
        req.resource_category_id = video.getCategoryId();
        req.resource_category = video.getCategory();
        req.pcolumns_id = pcolumnsId;
        req.columns_id = columnsId;
        req.keyword = "";
        req.position = video.getPosition();
        LogUtils.logLocated("neil", "saveChargeVideoLog....." + req.toString());
        PrefsStore.getInstance().putObject("data_charge_log", req);
        if (videoPresenter != null) {
            // The click log reads the field video, not the argument.
            videoPresenter.logWallpaperClick(this.video, action);
        }
    }

    @Override
    public void onCallBack(Integer which, Integer... result) {
        // Shares the clickType with the accessibility controller before any branch runs.
        AccessibilityController.getInstance().setClickType(clickType);
        if (which.intValue() == EnumVideoSetCallBackType.HandleClick.getValue()) {
            // HandleClick: the splash case applies the ringtone directly, otherwise handleClick;
            // the strategy is then disabled.
            if (clickType == -1 && GuideConfig.getInstance().isSplashShown()) {
                VideoWallpaperHelper.applyVideoRingtone(null, null);
                if (videoPresenter != null) {
                    videoPresenter.showSuccessToast(getActivity());
                }
            } else {
                handleClick();
            }
            if (adOrderTask != null) {
                adOrderTask.setEnabled(false);
            }
        } else if (which.intValue() == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            // VIP users skip the reward tip and go straight to handleClick.
            if (DeviceInfo.isVip()) {
                handleClick();
                return;
            }
            new ApiManager().getLeaveCount(new DataCallback<LeaveCount>() {
                @Override
                public void onSuccess(LeaveCount count) {
                    // Paid users always see the tip; others see it unless the limit is on and no
                    // uses are left, in which case nothing happens.
                    if (isPaidUser) {
                        showAdTip(false, 0);
                        return;
                    }
                    if (count.isLimit() && count.getLeave_count() <= 0) {
                        return;
                    }
                    showAdTip(count.isLimit(), count.getLeave_count());
                }

                @Override
                public void onError(String msg) {
                    showAdTip(false, 0);
                }
            });
        } else if (which.intValue() == EnumVideoSetCallBackType.OnAdClose.getValue()) {
            // OnAdClose: the close type is stored and the strategy disabled.
            if (result.length > 0) {
                adCloseType = result[0];
            }
            if (adOrderTask != null) {
                adOrderTask.setEnabled(false);
            }
            // With the order switch on, a verified device with a configured product re-arms the
            // same strategy with progress 2 and a delegating handler; otherwise the click is
            // handled.
            if (PrefsStore.getInstance().getBoolean("sp_show_adv_order")) {
                boolean fullScreenVideo = DeviceInfo.checkVerified();
                boolean configProduct = PrefsStore.getInstance().getBoolean("configed_product");
                if (fullScreenVideo && configProduct) { // 订阅广告
                    DelegatingUnlockHandler chain = new DelegatingUnlockHandler();
                    adOrderTask.setRequestProgress(2);
                    adOrderTask.setHandler(chain);
                    adOrderTask.preUnlock();
                } else {
                    handleClickOrApply();
                }
            } else {
                handleClickOrApply();
            }
        }
    }

    /**
     * Supplies the video when prepareVideoPath finds none set.
     */
    public abstract Video getCurrentVideo();

    /**
     * Called after a lock-screen set when columnsId is the 锁屏 tab.
     */
    public abstract void onLockScreenSet();

    /**
     * Binds the contact tip for the given contact into the content view; called on the UI thread.
     */
    protected abstract void bindContactTip(View view, ContactInfo info);

    /**
     * Follow-up for merges started with a type other than 0 or 1.
     */
    public abstract void onPublishMerged();

    /**
     * Called from onBackPress, openMusicSelect and handler message 7.
     */
    public abstract void pauseVideo();

    /**
     * Called from onActivityResult when isOppo holds and the ROM version is V3.0.
     */
    public abstract void handleColorOsV3();

    /**
     * Receives FFmpeg progress and completion for one merge or transcode; holds the fragment
     * weakly, so events after the fragment is collected are dropped.
     */
    public static class FfmpegProgressSubscriber extends RxFFmpegSubscriber {
        /**
         * Highest percentage shown so far; only rises.
         */
        int lastProgress;
        private WeakReference<BaseVideoFragment> fragmentRef;
        private int videoDuration;
        private int setType;

        public FfmpegProgressSubscriber(BaseVideoFragment fragment, int duration, int type) {
            fragmentRef = new WeakReference<>(fragment);
            videoDuration = duration;
            setType = type;
        }

        /**
         * UI-thread end of a successful run. It marks the output as the edited current video
         * before the follow-up reads videoPath, then removes the temp files and stops FFmpeg.
         */
        private void onSetFinished(BaseVideoFragment fragment) {
            fragment.audioReady = false;
            fragment.localEdit = true;
            fragment.setLocalVideoUrl();
            // 0 finishes a save, 1 continues the set, anything else lets the subclass publish.
            if (setType == 0) {
                fragment.saveAndFinish(fragment.ffmpegOutputPath);
            } else if (setType == 1) {
                fragment.downloadMediaOrSet();
            } else {
                fragment.onPublishMerged();
            }
            VideoFileUtils.deleteFileByPath(AppPaths.getVideoFilesDir(fragment.getActivity()) + File.separator
                    + "tempVideo.mp4");
            VideoFileUtils.deleteFileByPath(fragment.ffmpegAudioPath);
            fragment.exitFFmpeg();
        }

        @Override
        public void onCancel() {
            try {
                BaseVideoFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    VideoFileUtils.deleteFileByPath(AppPaths.getVideoFilesDir(fragment.getActivity())
                            + File.separator + "tempVideo.mp4");
                    VideoFileUtils.deleteFileByPath(fragment.ffmpegAudioPath);
                    fragment.exitFFmpeg();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String message) {
            BaseVideoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                ToastHelper.getInstance().showTextToast("合成失败," + message);
                fragment.exitFFmpeg();
                VideoFileUtils.deleteFileByPath(AppPaths.getVideoFilesDir(fragment.getActivity())
                        + File.separator + "tempVideo.mp4");
                VideoFileUtils.deleteFileByPath(fragment.ffmpegAudioPath);
                fragment.hideSaveLoading();
            }
        }

        @Override
        public void onFinish() {
            try {
                BaseVideoFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    LogUtils.logLocated("BaseVideoFragment", "MyRxFFmpegSubscriber -> onFinish -> videoUrl: " + fragment.ffmpegOutputPath);
                    fragment.getActivity().runOnUiThread(() -> onSetFinished(fragment));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            try {
                BaseVideoFragment fragment = fragmentRef.get();
                if (videoDuration > 0) {
                    // The cast binds to progressTime first, then two integer divisions:
                    // progressTime 5,000,000 with videoDuration 10 gives 500, then 50.
                    int percent = (int) progressTime / 10000 / videoDuration;
                    LogUtils.logLocated("BaseVideoFragment", "onUploadProgress 合成中->" + percent + "," + progressTime);
                    if (fragment != null) {
                        // Updates only while nothing has been shown or the value rises; values
                        // above 100 are shown as 100.
                        if (lastProgress == 0 || lastProgress < percent) {
                            if (percent > 100) {
                                percent = 100;
                            }
                            if (setType == 0) {
                                if (fragment.saveDialog != null) {
                                    fragment.saveDialog.setProgressText("保存中" + percent + "%");
                                }
                            } else if (setType == 2) {
                                if (fragment.publishDialog != null) {
                                    // Publish shows half the value, so 80 becomes 40.
                                    fragment.publishDialog.setProgressText("发布中" + percent / 2 + "%");
                                }
                            }
                            lastProgress = percent;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inner class, so getActivity(), handler, selectContacts and pauseVideo refer to the enclosing
     * fragment; the weak reference is used for the liveness check and the guide launches.
     */
    protected class FragmentHandler extends Handler implements PermissionJumpUtil.JumpCallback {
        protected final WeakReference<BaseVideoFragment> fragmentRef;

        public FragmentHandler(BaseVideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPermissionPage(int what) {
            handler.removeMessages(what);
        }

        @Override
        public void onFallback(int what) {
            handler.sendEmptyMessageDelayed(what, 200L);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the fragment or its activity is gone or finishing.
            BaseVideoFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        // Polls every 200 ms until a permission page is on top. On the first
                        // checked page the phone guide opens once (request 998) and polling
                        // continues; on the second the other guide opens once and polling stops.
                        case 1:
                            // 轮询当前页面，进入权限设置页后再打开引导
                            if (ActivityUtils.isTopActivity(getActivity().getApplicationContext(),
                                    "com.android.settings.applications.InstalledAppDetails")) {
                                PermissionEntity entity = AccessibilityController.getInstance().getPhonePermissionEntity();
                                if (entity != null && !entity.isGuideShown()) {
                                    fragment.startActivityForResult(entity.getGuideIntent(), 998);
                                    entity.setGuideShown(true);
                                }
                                handler.sendEmptyMessageDelayed(1, 200L);
                                break;
                            }
                            if (ActivityUtils.isTopActivity(getActivity().getApplicationContext(),
                                    "com.coloros.safecenter.permission.PermissionAppAllPermissionActivity")) {
                                PermissionEntity entity = AccessibilityController.getInstance().getOppoPermissionEntity();
                                if (entity != null && !entity.isGuideShown()) {
                                    fragment.startActivityForResult(entity.getGuideIntent(), 998);
                                    entity.setGuideShown(true);
                                }
                                handler.removeMessages(1);
                                break;
                            }
                            handler.sendEmptyMessageDelayed(1, 200L);
                            break;
                        // Messages 2 and 4 jump to the default and the contacts permission pages,
                        // passing this handler for the page and fallback callbacks.
                        case 2:
                            PermissionJumpUtil.jumpToPermissionPageDefault(getActivity(), 2, this);
                            break;
                        case 4:
                            PermissionJumpUtil.jumpToPermissionPage(getActivity(), 4,
                                    ContactsPermission.getContactsDescRes(), this);
                            break;
                        case 5:
                            // Message 5 restarts contact selection.
                            selectContacts();
                            break;
                        case 6:
                            ToastHelper.getInstance().showResToastSilently(com.nordedor.xiu.R.string.photo_video_set_success);
                            break;
                        case 7:
                            pauseVideo();
                            break;
                        // Rating prompt queued by onSetSuccessFlow; the flag is turned off once
                        // shown, so it appears at most once.
                        case 8:
                            new MarketPraiseDialog(BaseVideoFragment.this).show();
                            PrefsStore.getInstance().putBoolean("key_show_market_guide", false);
                            break;
                        default:
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
