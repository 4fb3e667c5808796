/*
 * Shows a looping preview of the video handed over through RuntimeConfig, lets the user pick
 * contacts and a replacement soundtrack, and then sets the video as the call ringtone for everyone
 * or for the chosen contacts. A press on the confirm button walks a ROM-dependent chain of
 * permission requests, dialogs and guide pages that ends in downloadOrSet. From there the video is
 * either merged with the chosen music through FFmpeg, or resolved to a local path and downloaded
 * when needed, after which setRingtone extracts the audio on a worker thread and registers it.
 * Success and the main failure paths report to the caller through a result Intent carrying
 * set_status, set_reason and click_type before finishing. Fields such as localPath, audioPath,
 * clickType and lastClickTime are shared by these steps, so the order of calls decides which file
 * and click type get applied.
 */
package com.android.dmbz.xiu.app.callshow;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.permission.PermissionGuide;
import rom.RomUtils;

import callback.ActionCallback;
import app.listener.PermissionDialogCallback;
import callback.PhoneDialogListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.selectcontacts.SelectContactsActivity;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionPhoneDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.VivoContactsPermissionDialog;
import com.android.ring.entity.RingItem;
import com.android.ring.mvp.ui.activity.SelectContentListActivity;
import com.nordedor.xiu.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import accessibility.actions.AccessibilityController;
import accessibility.actions.PermissionJumpUtil;

import app.core.RuntimeConfig;
import app.core.GuideConfig;
import app.core.PermissionConstants;
import app.di.VideoSetComponent;
import app.download.DownloadListener;
import app.download.DownloadProgressListener;
import app.log.LogReporter;
import app.media.audio.Mp4AudioExtractor;
import app.ringtone.RingtoneController;
import app.ringtone.RingtoneVideoHelper;
import app.callshow.VideoSetView;
import app.util.ActivityUtils;
import app.util.AppPaths;
import app.util.AudioUtils;
import app.util.ContactUtils;
import app.util.ExceptionFormatter;
import app.util.FileUtils;
import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import app.util.ViewAnimations;

import com.jess.arms.di.component.AppComponent;

import audio.playback.PlaybackController;

import download.core.DownloadManager;
import download.core.DownloadRunnable;

import debug.DebugLogger;

import common.LoginChecker;
import prefs.SpUtils;

import permission.ContactsPermission;
import permission.PermissionEntity;

import request.PermissionChecker;

import runtime.RuntimePermissions;

import wallpaper.download.DownloadHelper;
import wallpaper.download.WeakCallbackProxy;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import retrofit2.HttpException;

/**
 * VideoSetActivity - 来电秀视频设置页面
 */
public class VideoSetActivity extends BaseBzShowActivity<VideoSetPresenter>
        implements VideoSetView, ITXVodPlayListener, ActionCallback,
        PermissionDialogCallback, WeakCallbackProxy.DownloadListener, PhoneDialogListener {

    @BindView(R.id.videoView)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(com.nordedor.xiu.R.id.rl_container)
    RelativeLayout mLayoutContainer;

    @BindView(R.id.rl_preview_layout)
    RelativeLayout mLayoutPreview;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_contact_name)
    TextView mTvContact;
    @BindView(R.id.tv_music_name)
    TextView mTvMusic;
    @BindView(R.id.iv_call_answer)
    ImageView mIvAnswer;

    /**
     * TXVodPlayer for the preview; created in initParms, bound to the view in initData and nulled
     * in releasePlayers, which is why later callbacks check it for null.
     */
    protected TXVodPlayer player;
    /**
     * Plays the chosen replacement music next to the muted video; it is created only in the
     * request-6 result for a real ring, and its duration drives the FFmpeg merge.
     */
    protected PlaybackController musicPlayer;
    /**
     * lastProgress and watchedTime track preview playback in onPlayProgress; reconnectCount is
     * raised for player error -2301.
     */
    protected int lastProgress, watchedTime, reconnectCount;
    /**
     * playUrl is what the preview plays and what the FFmpeg merge reads; localPath is the file
     * finally set and is replaced by the resolved path or the merged output; videoUrl is the
     * download source filled in prepareRingAudio; audioPath is where the extracted .aac goes.
     */
    private String playUrl, localPath, videoUrl, audioPath;
    protected Video video;
    private LoadingDialog loadingDialog;
    /**
     * The ring picked in the music list; null keeps the video's own sound, and a non-null ring
     * with a play URL sends downloadOrSet down the FFmpeg merge path.
     */
    private RingItem selectedRing;
    /**
     * Contacts returned by the picker; null or empty makes the confirm button use 设来电秀, otherwise
     * 指定联系人.
     */
    private List<ContactInfo> selectedContacts;
    /**
     * Value of the data_module extra; prepareRingAudio uses the video's own source instead unless
     * that source is 0.
     */
    private int moduleType;
    /**
     * Button type sent back in every result Intent and used to choose permission groups, guide
     * pages and the failure toast text.
     */
    private int clickType;
    /**
     * Debounce stamp for setRingtone; onActivityResult resets it to 0 so a return from a
     * permission page is not dropped as a double tap.
     */
    private long lastClickTime;
    /**
     * Time of the last scheduled music rewind in onPlayProgress, used for its 1200 ms guard.
     */
    private long lastPlayEventTime;
    /**
     * elapsedRealtime stamp of the last FFmpeg merge start, used to ignore repeated merge
     * requests.
     */
    private long lastDiyTime;
    /**
     * Download retry state: 0 means no retry yet, 1 means the single re-download has been started.
     */
    private int retryCount;
    /**
     * Posts delayed messages for permission-page polling, permission-page jumps and the one-time
     * success toast.
     */
    private MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Cached result of mPresenter.shouldShowPermissionGuide for the current clickType, refreshed
     * in checkPermissionAndSet.
     */
    boolean needsPermission = false;
    FfmpegSubscriber ffmpegSubscriber;
    /**
     * Output path of the latest FFmpeg merge, read by FfmpegSubscriber when the merge finishes.
     */
    String diyVideoPath;
    /**
     * When true, the next guide needed in requestPermissionsWithDialog opens the guide page
     * instead of the dialog; it is cleared as soon as it is read.
     */
    private boolean permissionRequested;

    /**
     * Reads the handed-over video, picks the preview source and builds the player; initData uses
     * this player without a null check, so this must run first.
     */
    @Override
    public void initParms(Bundle params) {
        // The video is handed over through the RuntimeConfig singleton, which releasePlayers clears
        // on destroy. If it is null, no preview is set up and video stays null.
        Video video = RuntimeConfig.getInstance().getCurrentVideo();

        moduleType = params.getInt("data_module");
        if (video != null) {
            this.video = video;
            // A 创作 video plays from its local file only when the path is non-blank, lies under
            // storage/emulated/0/ and exists; otherwise the overlay URL is used for both playUrl
            // and localPath.
            if (video.getSource() == EnumTabType.创作.getValue() && StringUtils.isNonBlank(this.video.getLocalUrl()) && this.video.getLocalUrl().contains("storage/emulated/0/") && VideoFileUtils.isFileExists(this.video.getLocalUrl())) {
                playUrl = video.getLocalUrl();
                localPath = video.getLocalUrl();
            } else {
                playUrl = video.getVideoOverlayUrl();
                localPath = video.getVideoOverlayUrl();
            }
        }
        // Streamed video is cached in the app's video cache folder, capped at 16 items.
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setCacheFolderPath(AppPaths.getVideoCacheDir(this));
        config.setMaxCacheItems(16);

        // Looping, auto-playing, unmuted at full volume; mute and volume are changed later when a
        // replacement ring is chosen or cleared.
        player = new TXVodPlayer(this);
        player.setRenderRotation(0);
        player.setRenderMode(0);
        player.setLoop(true);
        player.setVodListener(this);
        player.stopPlay(true);  // clear last rendered frame
        player.enableHardwareDecode(true);

        player.setConfig(config);
        player.setAutoPlay(true);
        player.setMute(false);
        player.setAudioPlayoutVolume(100);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_video_set;
    }

    /**
     * Sizes the preview frame and video view from the screen and the video shape, shows the cover
     * until playback begins and starts the preview; with no video nothing is set up, and any
     * failure is only logged.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            super.initData(savedInstanceState);
            if (video != null) {
                RelativeLayout.LayoutParams lP = createPreviewLayoutParams();
                mLayoutPreview.setLayoutParams(lP);

                // The same params go to the video view below, so the cover sits exactly over the
                // video until a play event hides it.
                RelativeLayout.LayoutParams cP = createCoverLayoutParams(video);
                mIvCover.setLayoutParams(cP);
                if (StringUtils.isNonBlank(video.getCover())) {
                    GlideHelper.loadImage(mIvCover, video.getCover());
                } else {
                    // Without a cover URL the cover is hidden at once and the video shows through.
                    mIvCover.setVisibility(View.GONE);
                }

                mTXCloudVideoView.setLayoutParams(cP);
                ViewAnimations.animateBounceUp(mIvAnswer, -1);
                player.setPlayerView(mTXCloudVideoView);
                player.startPlay(playUrl);
                video.setDuration((int) player.getDuration());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    //播放状态事件通知
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // Dispatches by event code: 2003 and 2004 hide the cover and update the video's play
        // counters, 2005 feeds onPlayProgress, 2013 resumes the player and view, and negative
        // codes go to onPlayError. Exceptions are caught so a bad event cannot crash the page.
        try {
            if (event == 2003) {
                if (mIvCover != null) {
                    mIvCover.setVisibility(View.GONE);
                }
                if (this.video != null) {
                    video.startPlay();
                }
            } else if (event == 2005) {
                onPlayProgress(txVodPlayer, bundle);
            } else if (event == 2013) {
                if (player != null) {
                    player.resume();
                }
                if (mTXCloudVideoView != null) {
                    mTXCloudVideoView.onResume();
                }
            } else if (event == 2004) {
                if (mIvCover != null) {
                    mIvCover.setVisibility(View.GONE);
                }
                if (this.video != null) {
                    // Each 2004 event adds one to both the repeat count and the complete-play
                    // count.
                    video.increaseRepeatCount();
                    video.addCompletePlayCount();
                }
            } else if (event != 2007 && event != 2014 && event != 2006 && event < 0) {
                onPlayError(txVodPlayer, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 播放进度
    private void onPlayProgress(TXVodPlayer txVodPlayer, Bundle bundle) {
        int progress = bundle.getInt("EVT_PLAY_PROGRESS");
        int duration = bundle.getInt("EVT_PLAY_DURATION");
        // Only events from the current player with non-zero progress count. watchedTime adds
        // forward steps: with lastProgress 3, progress 5 and duration 15 it grows by 2 and
        // lastProgress becomes 5.
        if (this.player == txVodPlayer && progress != 0) {
            // A smaller value means the loop restarted, e.g. 1 after 14; lastProgress drops to 1
            // and nothing is added to watchedTime.
            if (progress < lastProgress) {
                lastProgress = progress;
            }
            if (lastProgress != progress && progress != duration) {
                watchedTime += progress - lastProgress;
                lastProgress = progress;
            }
            // Reaching the end resets lastProgress to 0; the step into the final value was already
            // excluded from watchedTime above.
            if (progress == duration) {
                lastProgress = 0;
            }
            // One unit before the end, while music plays, the music is rewound 995 ms later so it
            // starts over at about the time the video loop does; the 1200 ms guard keeps repeated
            // progress events from scheduling more than one rewind.
            if (duration - progress == 1 && musicPlayer != null && musicPlayer.isPlaying()) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastPlayEventTime < 1200) {
                    return;
                }
                lastPlayEventTime = currentTime;
                ThreadUtils.postDelayed(() -> stopMusicIfPlaying(), 995);
            }
            // Progress 1 with the cover still visible also drops the cover, in case the start
            // events did not.
            if (progress == 1 && mIvCover != null && mIvCover.getVisibility() == View.VISIBLE) {
                mIvCover.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calls rewind on the music player, and only while music is actually playing.
     */
    private void stopMusicIfPlaying() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.rewind();
        }
    }

    // 错误
    private void onPlayError(TXVodPlayer txVodPlayer, int event) {
        // Turns an error code from the current player into a log text; events from another player
        // and unknown codes log an empty text. Only -2301 changes state, by counting a reconnect.
        String logStr;
        if (this.player == txVodPlayer) {
            if (event == 2103) {
                logStr = "网络断连, 已启动自动重连 (重连超过三次就直接抛送 ";
            } else {
                switch (event) {
                    case -2306:
                        logStr = "获取点播文件信息失败";
                        break;
                    case -2305:
                        logStr = "HLS解密key获取失败";
                        break;
                    case -2304:
                        logStr = "h265解码失败";
                        break;
                    case -2303:
                        logStr = "文件不存在";
                        break;
                    case -2302:
                        logStr = "获取加速拉流地址失败";
                        break;
                    case -2301:
                        reconnectCount++;
                        logStr = "网络连接失败";
                        break;
                    default:
                        logStr = "";
                        break;
                }
            }
        } else {
            logStr = "";
        }
        LogUtils.logWarn("dev", "VideoSetActivity -> onPlayEvent -> " + logStr);
    }

    /**
     * Network status updates are not used.
     */
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    // 下载进度回调
    private void onDownloadProgress(DownloadRunnable task, long downloaded, long total) {
        // Negative counts are ignored before the percent is computed.
        if (downloaded < 0 || total < 0) return;
        try {
            // Percent is downloaded divided by one hundredth of the total: 5,000,000 of 20,000,000
            // gives 5,000,000 / 200,000 = 25.
            int progress = (int) ((float) downloaded / (total / 100L));
            onProgress2(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener for the re-download started by onDownloadError or onDownloadFinish; the first
     * download goes through DownloadHelper and reports back to this activity through
     * WeakCallbackProxy instead.
     */
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadFail(DownloadRunnable task, int errorCode, String error) {
            // A failed re-download shows the error unless the page is closing, resets retryCount
            // and hides the loading dialog on the UI thread.
            if (!isFinishing())
                ToastHelper.getInstance().showTextToast(error);
            retryCount = 0;
            runOnUiThread(() -> hideLoading());
        }

        @Override
        public void onDownloadSuccess(DownloadRunnable task, File targetFile) {
            try {
                // On isEmui91 devices the file is scanned into the media store first, except for
                // the 设壁纸 and 设锁屏 click types.
                if (RomUtils.isEmui91() && (clickType != EnumVideoBtnClickType.设壁纸.getValue() && clickType != EnumVideoBtnClickType.设锁屏.getValue()))
                    VideoWallpaperHelper.scanMediaFile(VideoSetActivity.this, localPath);
                setRingtone();
                retryCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Forwards DownloadManager progress to onDownloadProgress, which updates the loading dialog
     * through onProgress2.
     */
    private DownloadProgressListener downloadProgressCallback = (task, downloaded, total) -> onDownloadProgress(task, downloaded, total);

    /**
     * Ends the page as not set, using LogReporter's key prefix as the reason.
     */
    public void finishWithUnopenPermission() {
        finishWithStatus(LogReporter.getInstance().getKeyPrefix());
    }


    /**
     * Returns set_status UN_SETTING, the given reason, get_unopen_permission true and the click
     * type, then finishes; every result here uses RESULT_OK, so callers tell outcomes apart by
     * these extras.
     */
    public void finishWithStatus(String logStr) {
        Intent intent = new Intent();
        intent.putExtra("set_status", LogEnums.SET_STATE.UN_SETTING.ordinal());
        intent.putExtra("set_reason", logStr);
        intent.putExtra("get_unopen_permission", true);
        intent.putExtra("click_type", clickType);
        setResult(-1, intent);
        finish();
    }


    /**
     * The base class handles the back press first, then a silent toast says the call show was not
     * set.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ToastHelper.getInstance().showTextToastSilently("来电秀未设置成功！");
    }

    @OnClick({R.id.iv_back, R.id.tv_contact_name, R.id.tv_music_name, R.id.tv_sure})
    public void onClick(View v) {
        // Clicks are ignored while LoginChecker.checkLogin returns false.
        if (!LoginChecker.checkLogin()) {
            return;
        }
        int itemId = v.getId();
        if (itemId == R.id.iv_back) {
            // 返回按钮
            this.onBackPressed();
        } else if (itemId == R.id.tv_contact_name) {
            startContactActivityWithPermission();
        } else if (itemId == R.id.tv_music_name) {
            chooseMusic();
        } else if (itemId == R.id.tv_sure) {   // 设为来电秀
            // The confirm button fixes clickType from the contact selection before the permission
            // chain starts, since every later step reads it.
            if (selectedContacts == null || selectedContacts.isEmpty()) {
                clickType = EnumVideoBtnClickType.设来电秀.getValue();
            } else {
                clickType = EnumVideoBtnClickType.指定联系人.getValue();
            }
            handleSetClick();
        }
    }

    /**
     * 用户点击设来电秀，检查权限
     */
    private void handleSetClick() {
        LogUtils.logLocated("dev", "VideoSetActivity -> handleClick");
        DebugLogger.log("VideoSetActivity -> handleClick");
        // isEmui91 devices take a shorter path: contact sets go to dismissDialog2, plain sets to
        // setVideoRingtoneClick. Other devices go straight to the full check in
        // checkPermissionAndSet.
        if (RomUtils.isEmui91()) {
            if (clickType == EnumVideoBtnClickType.指定联系人.getValue())
                dismissDialog2();
            else
                setVideoRingtoneClick();
        } else
            checkPermissionAndSet();
    }

    /**
     * 用户点击设来电秀，检查权限
     */
    public void setVideoRingtoneClick() {
        LogUtils.logLocated("dev", "VideoSetActivity -> setVideoRingtoneClick");
        DebugLogger.log("VideoSetActivity -> setVideoRingtoneClick");
        //检查悬浮窗权限
        if (!AccessibilityController.getInstance().checkOverlayPermission()) {
            // Both the granted and the denied callback continue to checkPermissionAndSet, so this
            // request never stops the flow; it only gives the user a chance to grant the basic
            // group.
            PermissionChecker.with(this).create().permissions(RuntimePermissions.Group.BASIC_PERMISSIONS).onGranted(this::onVideoPermissionGranted).onDenied(this::onVideoPermissionDenied).start();
        } else {
            checkPermissionAndSet();
        }
    }

    private void onVideoPermissionGranted(List<String> list) {
        checkPermissionAndSet();
    }

    private void onVideoPermissionDenied(List<String> list) {
        checkPermissionAndSet();
    }

    /**
     * Opens the music list with request code 6, passing the current choice and an entry for the
     * video's own sound.
     */
    public void chooseMusic() {
        DebugLogger.log("VideoSetActivity -> chooseMusic");
        Intent selectIntent = new Intent(this, SelectContentListActivity.class);
        selectIntent.putExtra("item_id", String.valueOf(GuideConfig.getInstance().getGuideDays()));
        selectIntent.putExtra("data_select_list", selectedRing);
        boolean isSelectedNull = selectedRing == null;
        if (this.video != null) {
            String playCount = video.handlePlayCount();
            // The original-sound entry has id -1, which the request-6 result treats as choosing
            // the video's own audio; its duration comes from the player, and its selected flag is
            // true when no ring has been chosen yet.
            RingItem ringItem = new RingItem("-1", this.video.getAacUrl(), "视频原音", video.getCreator(), String.valueOf((int) player.getDuration()), playCount, "0", isSelectedNull, 2);
            selectIntent.putExtra("data_audio_info", ringItem);
            if (selectedRing != null) {
                selectIntent.putExtra("data_select_list", selectedRing);
            }
        }
        startActivityForResult(selectIntent, 6);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    /**
     * 设置联系人铃声
     */
    public void startContactActivityWithPermission() {
        // When the accessibility-side permission check fails, contact permissions are requested
        // first; otherwise the picker opens at once.
        DebugLogger.log("VideoSetActivity -> startContactActivityWithPermission");
        if (!AccessibilityController.getInstance().checkAccessibilityPermission()) {
            PermissionChecker.with(this).create().permissions(PermissionConstants.CONTACT_PERMISSIONS).onGranted(this::onContactsGranted).onDenied(this::onContactsDenied).start();
        } else
            startContactsActivity();
    }

    /**
     * Only isEmui91 devices scan localPath into the media store; elsewhere this does nothing.
     */
    private void copyToGallery() {
        if (RomUtils.isEmui91())
            VideoWallpaperHelper.scanMediaFile(VideoSetActivity.this, localPath);
    }

    /**
     * Opens the app details page with request 999 and starts the 200 ms polling of message 1,
     * which overlays a guide once that page is on top.
     */
    @Override
    public void openPermissionSettings() {
        PermissionEntity entity = AccessibilityController.getInstance().getAppDetailsNode();
        if (entity != null && entity.getIntent() != null) {
            startActivityForResult(entity.getIntent(), 999);
            messageHandler.sendEmptyMessageDelayed(1, 200);
        }
    }

    /**
     * 从引导页面返回的回调
     */
    @Override
    public void onPermissionRetry() {
        dismissDialog();
    }

    /**
     * Closing the permission dialog counts as a refusal: a failure toast for the current click
     * type, then the not-set result.
     */
    @Override
    public void onDismiss() {
        showSetFailedToast();
        finishWithUnopenPermission();
    }


    /**
     * Continues to downloadOrSet only with the write-settings permission; without it the page
     * returns BREAK_SETTING with its reason and finishes.
     */
    @Override
    public void dismissDialog() {
        if (AccessibilityController.getInstance().checkWriteSettingsPermission()) {
            downloadOrSet();
        } else {
            ToastHelper.getInstance().showTextToastSilently("设置失败");
            Intent intent = new Intent();
            intent.putExtra("set_status", LogEnums.SET_STATE.BREAK_SETTING.ordinal());
            intent.putExtra("set_reason", "修改系统设置权限未开通");
            intent.putExtra("click_type", clickType);
            setResult(-1, intent);
            finish();

        }
    }

    /**
     * A denied contacts request shows the ROM-specific contacts permission dialog.
     */
    private void onContactsDenied(List<String> list) {
        showContactsPermissionDialog();
    }

    private void onContactsGranted(List<String> list) {
        // On isFuntouchOs ROMs with versions 2.5 to 3.2 a grant is followed by the base permission
        // check, and the dialog is shown instead of the picker when that check fails.
        if (RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "3.2") && !AccessibilityController.getInstance().checkBasePermission())
            showContactsPermissionDialog();
        else
            startContactsActivity();
    }

    /**
     * Denied set permissions become the list that requestPermissionsWithDialog works from.
     */
    private void onSetPermissionDenied(boolean showResult, List<String> list) {
        requestPermissionsWithDialog(list, showResult);
    }

    private void onSetPermissionGranted(boolean showResult, List<String> list) {
        // isHuaweiSpecialModel devices that are not isEmui91 go through
        // requestPermissionsWithDialog with an empty list, which then adds any phone permissions
        // still missing; other devices open the guide activity (999) when the presenter asks for
        // it, or continue to downloadOrSet.
        if (!RomUtils.isEmui91() && RomUtils.isEmuiOrHonor() && RomUtils.isHuaweiSpecialModel()) {
            requestPermissionsWithDialog(new ArrayList<>(), showResult);
        } else {
            if (mPresenter != null && mPresenter.shouldShowPermissionGuide(clickType))
                ActivityUtils.startPermissionActivity(this, 999, false);
            else
                downloadOrSet();

        }
    }

    /**
     * Granted branch of the basic-group request made for 设锁屏 and isEmui91 in
     * requestPermissionAndSet.
     */
    private void onContactsGrantedForSet(List<String> list) {
        if (mPresenter != null && mPresenter.shouldShowPermissionGuide(clickType)) {
            ActivityUtils.startPermissionActivity(this, 999, false);
        } else
            downloadOrSet();
    }


    /**
     * Denied branch of that request; the flag becomes fromPresenter, which decides whether the
     * dialog gets a retry callback.
     */
    private void onPermissionDeniedRetry(boolean shouldCancel, List<String> list) {
        requestPermissionsWithDialog(list, shouldCancel);
    }

    /**
     * The dialog argument is ignored, so callers pass null; this stops the running FFmpeg command.
     */
    public void exitFfmpeg(DialogInterface dialog) {
        RxFFmpegInvoke.getInstance().exit();
    }


    /**
     * Pauses the preview, the player and the music, and also stops and tears down FFmpeg, so
     * leaving the page mid-merge ends the merge; errors are only logged.
     */
    public void pausePlayers() {
        try {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }
            if (player != null) {
                player.pause();
            }
            if (musicPlayer != null) {
                musicPlayer.pause();
            }
            RxFFmpegInvoke.getInstance().exit();
            RxFFmpegInvoke.getInstance().onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void resumePlayers() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
        if (player != null) {
            player.resume();
        }
        // Music is restarted only while a replacement ring is selected.
        if (musicPlayer != null && selectedRing != null) {
            musicPlayer.start();
        }
    }

    /**
     * Shows the loading dialog and queues the merge through ThreadUtils.executeSerial; errors are
     * only logged.
     */
    public void runFfmpegRxJava(String videoPath, String audioPath) {
        LogUtils.logLocated("dev", "VideoSetActivity -> runFFmpegRxJava");
        DebugLogger.log("VideoSetActivity -> runFFmpegRxJava");
        try {
            long nowTime = SystemClock.elapsedRealtime();
            // Requests within about 3 s are dropped; n is whole seconds, so 3,999 ms gives 3 and
            // is skipped while 4,000 ms gives 4 and runs. The first call passes because
            // lastDiyTime starts at 0.
            long n = (nowTime - lastDiyTime) / 1000;
            if (lastDiyTime > 0 && n <= 3) {
                return;
            }
            lastDiyTime = SystemClock.elapsedRealtime();
            showLoading();
            ThreadUtils.executeSerial(() -> runFfmpegCombine(videoPath, audioPath));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    private void runFfmpegCombine(String videoPath, String audioPath) {
        runFfmpegCombineWithAudio(videoPath, audioPath);
    }

    /**
     * Two FFmpeg steps: a blocking run strips the video's own audio into tempVideo.mp4, then an
     * async run adds the chosen music and writes diyVideoPath, reporting to a new
     * FfmpegSubscriber. Here audioPath is the ring's play URL passed in, not the audioPath field.
     */
    private void runFfmpegCombineWithAudio(String videoPath, String audioPath) {
        try {
            // Cancels any earlier FFmpeg job before starting a new one.
            RxFFmpegInvoke.getInstance().onCancel();
            // The output name carries a millisecond timestamp so each merge writes a new file;
            // isEmui91 devices save it in the video save folder, others in the app's video files
            // folder.
            if (RomUtils.isEmui91())
                diyVideoPath = AppPaths.getVideoSaveDir(this) + File.separator + "diy_" + System.currentTimeMillis() + ".mp4";
            else
                diyVideoPath = AppPaths.getVideoFilesDir(this) + File.separator + "diy_" + System.currentTimeMillis() + ".mp4";
            String tempVideo = AppPaths.getVideoFilesDir(this) + File.separator + "tempVideo.mp4";
            // The old temp file is removed before the strip step writes it again.
            VideoFileUtils.deleteFileByPath(tempVideo);
            // 先去掉原视频的音轨
            String[] commands = {"ffmpeg", "-i", videoPath, "-c:v", "libx264", "-vcodec", "copy", "-an", tempVideo};
            RxFFmpegInvoke.getInstance().runFFmpegCmd(commands);
            // Music length in seconds from the player's milliseconds, e.g. 12,700 ms gives 12.7.
            double mAudioDUration = musicPlayer.getPlayer().getDuration() / 1000.0;
            int mVideoDuration = 0;
            if (player != null) {
                mVideoDuration = (int) player.getDuration();
            }

            LogUtils.logLocated("VideoSetActivity", "runFFmpegRxJava: mVideoDuration:" + mVideoDuration + ", mAudioDUration:" + mAudioDUration + "," + audioPath + "," + this.audioPath + "," + localPath);
            String[] commands2;
            // Music at least as long as the video: the output is cut to the video length with -t
            // and both streams are copied.
            if (mVideoDuration > 0 && mAudioDUration >= mVideoDuration) {
                LogUtils.logLocated("VideoSetActivity", "runFFmpegRxJava 1:" + mVideoDuration + "," + mAudioDUration);
                commands2 = new String[]{"ffmpeg", "-i", tempVideo, "-i", audioPath, "-t", String.valueOf(mVideoDuration), "-vcodec", "copy", "-acodec", "copy", diyVideoPath};
            } else {
                // Otherwise the length is capped at 48 s, and an unknown music length (0 or less)
                // falls back to a plain cut.
                if (mVideoDuration > 48)
                    mVideoDuration = 48;
                if (mAudioDUration <= 0) {
                    commands2 = new String[]{"ffmpeg", "-i", tempVideo, "-i", audioPath, "-t", String.valueOf(mVideoDuration), "-vcodec", "copy", "-acodec", "copy", diyVideoPath};
                } else {
                    // 音频比视频短时循环拼接
                    int num = (int) Math.ceil(mVideoDuration / mAudioDUration);
                    LogUtils.logLocated("VideoSetActivity", "runFFmpegRxJava 2:" + num + "," + mVideoDuration + "," + mAudioDUration);
                    // num is how many music copies cover the video: 20 s of video with 12.7 s of
                    // music gives ceil(1.57) = 2, and 30 s gives ceil(2.36) = 3.
                    if (num <= 1) {
                        commands2 = new String[]{"ffmpeg", "-i", tempVideo, "-i", audioPath, "-t", String.valueOf(mVideoDuration), "-vcodec", "copy", "-acodec", "copy", diyVideoPath};
                    } else if (num == 2) {
                        // Two copies: the cast binds before the multiply, so 12.7 s gives 12 *
                        // 1000 = 12,000 ms delay for the second copy; amix mixes both and
                        // -shortest ends at the shorter stream.
                        int delay = (int) mAudioDUration * 1000;
                        String filter = String.format("[1]adelay=0|0[b];[2]adelay=%s|%s[c];[b][c]amix=%s", delay, delay, num);
                        commands2 = new String[]{"ffmpeg", "-i", tempVideo, "-i", audioPath, "-i", audioPath, "-filter_complex", filter, "-vcodec", "copy", "-copyinkf", "-shortest", diyVideoPath};
                    } else {
                        // Three or more copies still use three inputs, delayed by
                        // seconds*1000+1000 and seconds*2000+1400: 12.7 s gives 13,000 ms and
                        // 25,400 ms.
                        int seconds = (int) mAudioDUration;
                        int delay1 = seconds * 1000 + 1000;
                        int delay2 = seconds * 2000 + 1400;
                        String filter = String.format("[1]adelay=0|0[b];[2]adelay=%s|%s[c];[3]adelay=%s|%s[d];[b][c][d]amix=%s", delay1, delay1, delay2, delay2, 3);
                        commands2 = new String[]{"ffmpeg", "-i", tempVideo, "-i", audioPath, "-i", audioPath, "-i", audioPath, "-filter_complex", filter, "-vcodec", "copy", "-copyinkf", "-shortest", diyVideoPath};
                    }
                }
            }
            // mVideoDuration here is the possibly capped length, which the subscriber uses to turn
            // FFmpeg progress into a percent.
            ffmpegSubscriber = new FfmpegSubscriber(this, mVideoDuration);
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands2).subscribe(ffmpegSubscriber);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing the page also stops FFmpeg through pausePlayers.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayers();
    }

    /**
     * Destroys the view, stops the player with a cleared frame and releases the music, nulling
     * each so later callbacks skip them, then clears RuntimeConfig's current video.
     */
    private void releasePlayers() {
        try {
            //销毁视图
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onDestroy();
                mTXCloudVideoView = null;
            }
            if (player != null) {
                player.stopPlay(true);
                player = null;
            }

            if (musicPlayer != null) {
                //停止出声音
                musicPlayer.release();
                musicPlayer = null;
            }
            RuntimeConfig.getInstance().setCurrentVideo(null);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    // 设置按钮逻辑
    private void downloadOrSet() {   // 设来电秀
        LogUtils.logLocated("dev", "VideoSetActivity -> downloadOrSet");
        DebugLogger.log("VideoSetActivity -> downloadOrSet");
        // A chosen ring with a play URL goes to the FFmpeg merge, which reaches set through
        // applySetting without prepareRingAudio; without one, prepareRingAudio and set run under
        // the loading dialog.
        if (selectedRing != null && !TextUtils.isEmpty((selectedRing).getPlay_url())) {
            runFfmpegRxJava(playUrl, (selectedRing).getPlay_url());
        } else {
            downloadOrSetWithLoading(true);
        }
    }

    private void downloadOrSetWithLoading(boolean show) {
        LogUtils.logLocated("dev", "VideoSetActivity -> downloadOrSetWithLoading");
        DebugLogger.log("VideoSetActivity -> downloadOrSetWithLoading");
        if (show)
            showLoading();
        // A false from prepareRingAudio means the presenter resolved an empty path; the message
        // tells the user the video was removed from the local album.
        if (prepareRingAudio())
            set();
        else {
            hideLoading();
            ToastHelper.getInstance().showTextToast("设置失败，视频从本地相册被删除了，请重新创作");
        }
    }

    /**
     * Fills videoUrl, audioPath and localPath for the current video. Returns false only when the
     * presenter resolves an empty path; exceptions are logged and count as success, and without a
     * presenter localPath is left as it was.
     */
    private boolean prepareRingAudio() {
        try {
            if (video != null) {
                // This local moduleType hides the field: a video source of 0 falls back to the
                // page's data_module value.
                int moduleType = (video.getSource() == 0 ? this.moduleType : video.getSource());
                if (moduleType == EnumTabType.创作.getValue() && !TextUtils.isEmpty(video.getLocalUrl()) && video.getLocalUrl().contains("storage/emulated/0/") && VideoFileUtils.isFileExists(video.getLocalUrl())) {
                    videoUrl = video.getLocalUrl();
                } else {
                    videoUrl = video.getVideoOverlayUrl();
                }
                // The .aac name is an MD5 so the same video maps to the same file, and
                // applySetVideoRingtone skips extraction when it exists: 创作 videos hash name plus
                // media id, or name plus audio URL when the media id is blank; others hash
                // videoUrl.
                String audioUrl = moduleType == EnumTabType.创作.getValue() ?
                        StringUtils.isNonBlank(video.getMediaId()) ? Md5Utils.md5(video.getName() + video.getMediaId()) : Md5Utils.md5(video.getName() + video.getAudioUrl())
                        : Md5Utils.md5(videoUrl);
                audioPath = AppPaths.getAudioDir(this) + File.separator + audioUrl + ".aac";
                if (mPresenter != null) {
                    localPath = mPresenter.resolveVideoPath(moduleType, videoUrl);
                    if (TextUtils.isEmpty(localPath))
                        return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // 设置按钮点击检查权限
    public boolean checkPermissionAndSet() {
        // Chooses between the in-page permission request, the guide activity and setting at once.
        // Returns true when a request or guide was started, false when it went to downloadOrSet or
        // the page is finishing.
        LogUtils.logLocated("dev", "VideoSetActivity -> checkPermissionAndSet");
        DebugLogger.log("VideoSetActivity -> checkPermissionAndSet");
        boolean isH4b10 = RomUtils.isHuaweiEmui4To10();
        // A missing overlay permission clears the stored key_overlay flag.
        if (!PermissionGuide.hasOverlayPermission(this))
            PrefsStore.getInstance().putBoolean("key_overlay", false);
        if (mPresenter != null)
            this.needsPermission = mPresenter.shouldShowPermissionGuide(clickType);
        // On isHuaweiEmui4To10 devices that need the guide, the in-page request is skipped and the
        // guide activity opens instead.
        if (!isH4b10 || !this.needsPermission) {
            if (mPresenter != null && !mPresenter.shouldRequestPermission(this)) {
                if (isFinishing())
                    return false;
                // Outside 设锁屏 and isEmui91, both flags true send requestPermissionAndSet to the
                // permission-group request, and both false allow the plain dialog.
                requestPermissionAndSet(!needsPermission, !needsPermission);
                return true;
            }
        }
        // Guide activity with request 998; its result returns through the last branch of
        // onActivityResult.
        if (mPresenter != null && needsPermission) {
            ActivityUtils.startPermissionActivity(this, 998, false);
            return true;
        }
        // With no presenter, or a presenter that wants neither a request nor a guide, the video is
        // set without further checks.
        downloadOrSet();
        return false;
    }

    // 请求权限，弹出引导权限库
    private void requestPermissionAndSet(boolean shouldCancel, boolean reShow) {
        // Passes the click type to the accessibility controller, then starts one of three
        // requests; shouldCancel and reShow come from checkPermissionAndSet or onActivityResult.
        try {
            AccessibilityController.getInstance().setClickType(clickType);
            // 设锁屏 and isEmui91 ask only for the basic group; a grant leads to the guide or
            // downloadOrSet, a denial to requestPermissionsWithDialog.
            if (clickType == EnumVideoBtnClickType.设锁屏.getValue() || RomUtils.isEmui91()) {
                PermissionChecker.with(this).create().permissions(RuntimePermissions.Group.BASIC_PERMISSIONS).onGranted(this::onContactsGrantedForSet).onDenied(list -> onPermissionDeniedRetry(reShow, list)).start();
            } else {
                // The plain dialog is used when no cancel is asked,
                // RomUtils.isAutoStartCheckRequired is false, and the platform is supported or no
                // re-show is wanted; it gets this activity as retry callback only when reShow is
                // true.
                if (!shouldCancel && !RomUtils.isAutoStartCheckRequired() && (!RomUtils.isUnsupportedPlatform() || !reShow)) {
                    //不需要引导权限库
                    new MainfestPermissionDialog(this, clickType, this, reShow ? this : null).show();
                } else {
                    // Phone group by ROM: isHuaweiSpecialModel devices get READ_PHONE_STATE, plus
                    // READ_CALL_LOG when isEmui is false; other devices get
                    // PermissionConstants.PHONE_PERMISSIONS.
                    String[] basePermissions = RomUtils.isEmui91()
                            ? (!RomUtils.isEmui() ? new String[]{Manifest.permission.READ_CALL_LOG} : new String[0])
                            : RomUtils.isEmuiOrHonor() && RomUtils.isHuaweiSpecialModel()
                            ? (!RomUtils.isEmui() ? new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG}
                            : new String[]{Manifest.permission.READ_PHONE_STATE})
                            : PermissionConstants.PHONE_PERMISSIONS;
                    // Storage is left out for 设锁屏, 设铃声 and 设闹铃.
                    String[] storagePermissions = clickType != EnumVideoBtnClickType.设锁屏.getValue() && clickType != EnumVideoBtnClickType.设铃声.getValue() && clickType != EnumVideoBtnClickType.设闹铃.getValue() ? PermissionConstants.STORAGE_PERMISSIONS : null;
                    // A null entry stands for a group that is not requested, as for the basic
                    // group on unsupported platforms.
                    String[][] permissionGroups = {RomUtils.isUnsupportedPlatform() ? null : RuntimePermissions.Group.BASIC_PERMISSIONS, basePermissions, storagePermissions};
                    PermissionChecker.with(this).create().groups(permissionGroups).onGranted(list -> onSetPermissionGranted(reShow, list)).onDenied(list -> onSetPermissionDenied(reShow, list)).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the failure text from clickType, e.g. 指定联系人 shows 未成功设置来电秀; unknown types keep 设置失败.
     */
    private void showSetFailedToast() {
        String reason = "设置失败";
        if (clickType == EnumVideoBtnClickType.设铃声.getValue() || clickType == EnumVideoBtnClickType.指定联系人设铃声.getValue())
            reason = "未成功设置铃声";
        else if (clickType == EnumVideoBtnClickType.设闹铃.getValue())
            reason = "未成功设置闹铃";
        else if (clickType == EnumVideoBtnClickType.设壁纸.getValue())
            reason = "未成功设置壁纸";
        else if (clickType == EnumVideoBtnClickType.设锁屏.getValue())
            reason = "未成功设置锁屏";
        else if (clickType == EnumVideoBtnClickType.设来电秀.getValue() || clickType == EnumVideoBtnClickType.指定联系人.getValue())
            reason = "未成功设置来电秀";
        ToastHelper.getInstance().showTextToastSilently(reason);
    }

    /**
     * Contact set path for isEmui91 devices and the return from the storage request: a failed
     * overlay check asks for the basic group, otherwise downloadOrSet. A denial asks the presenter
     * for storage with request 275, whose result calls this again after resetting the debounce.
     */
    @Override
    public void dismissDialog2() {
        LogUtils.logLocated("dev", "VideoSetActivity -> setContactVideoRingtoneClick");
        DebugLogger.log("VideoSetActivity -> setContactVideoRingtoneClick");
        if (!AccessibilityController.getInstance().checkOverlayPermission()) {
            PermissionChecker.with(this).create().permissions(RuntimePermissions.Group.BASIC_PERMISSIONS).onGranted(this::onContactPermissionGranted).onDenied(this::onContactPermissionDenied).start();
        } else {
            downloadOrSet();
        }
    }

    private void onContactPermissionDenied(List<String> list) {
        if (mPresenter != null)
            mPresenter.requestStoragePermission(this, clickType, 275);
    }

    private void onContactPermissionGranted(List<String> list) {
        downloadOrSet();
    }

    /**
     * Type 0 opens the guide activity when the presenter needs it, type 1 reopens the permission
     * dialog without retry callback, and any other case, including type 0 without a needed guide,
     * shows the guide page for the missing permissions.
     */
    @Override
    public void onDeny(final List<String> lacksPermissions, int type) {
        if (type == 0 && mPresenter != null && mPresenter.needsPermissionGuide()) {
            ActivityUtils.startPermissionActivity(this, 999, false);
        } else if (type == 1) {
            new MainfestPermissionDialog(this, clickType, this, null).show();
        } else {
            showPermissionGuide(lacksPermissions);
        }
    }

    /**
     * 显示权限申请引导
     */
    private void showPermissionGuide(List<String> lacksPermissions) {
        // Opens the ROM's main permission page, then a guide overlay with request 998 listing the
        // missing permissions. For two missing permissions A and B the text is the ROM base text,
        // the step line with 2, the first-name line for A, the follow-on line for B, then the
        // closing line.
        try {
            if (isFinishing()) {
                return;
            }
            PermissionEntity permissionEntity = AccessibilityController.getInstance().getPrimaryNode();
            startActivity(permissionEntity.getIntent());
            List<String> needPermissionNameList = PermissionGuide.getPermissionLabels(getApplicationContext(), lacksPermissions);
            StringBuilder text = new StringBuilder();
            Context context = GlobalApp.getAppContext();
            // Base text for isColorOs, isFuntouchOs, and the third text for every other ROM.
            if (RomUtils.isColorOs()) {
                text.append(context.getString(R.string.common_permission_guide_basic_base_oppo));
            } else if (RomUtils.isFuntouchOs()) {
                text.append(context.getString(R.string.common_permission_guide_basic_vivo));
            } else {
                text.append(context.getString(R.string.common_permission_guide_basic_huawei));
            }
            if (needPermissionNameList.size() > 0) {
                text.append(String.format(context.getString(R.string.position), 2));
                for (int i = 0; i < needPermissionNameList.size(); i++) {
                    if (i == 0) {
                        text.append(String.format(context.getString(R.string.basic_permission_guide_vivo), needPermissionNameList.get(i)));
                    } else {
                        text.append(String.format(context.getString(R.string.basic_permission_guide_vivo_expand), needPermissionNameList.get(i)));
                    }
                }
                // isFuntouchAndroid11Plus devices get their own closing line.
                if (RomUtils.isFuntouchAndroid11Plus()) {
                    text.append(context.getString(R.string.basic_permission_open_vivo));
                } else {
                    text.append(context.getString(R.string.basic_permission_open));
                }

            }
            permissionEntity.setGuideDesc(text.toString());
            startActivityForResult(permissionEntity.getGuideIntent(), 998);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims and extends the list of missing permissions, then chooses between setting at once, the
     * guide activity, the guide page and the permission dialog. The list passed in is changed in
     * place.
     */
    private void requestPermissionsWithDialog(List<String> lacksList, boolean fromPresenter) {
        // 已授予的读取手机状态权限不再申请
        if (Build.VERSION.SDK_INT >= 28 && lacksList.size() > 0) {
            List<String> removeList = new ArrayList<>();
            try {
                // Only the first granted READ_PHONE_STATE entry is removed, since the loop stops
                // there.
                for (int i = 0; i < lacksList.size(); i++) {
                    if (TextUtils.equals(lacksList.get(i), Manifest.permission.READ_PHONE_STATE)
                            && ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), lacksList.get(i)) == PackageManager.PERMISSION_GRANTED) {
                        removeList.add(lacksList.get(i));
                        break;
                    }
                }
                lacksList.removeAll(removeList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // isHuaweiSpecialModel devices that are not isEmui91, outside 设锁屏, get every ungranted
        // phone permission added, so an empty list from onSetPermissionGranted can grow here.
        if (!RomUtils.isEmui91() && RomUtils.isEmuiOrHonor() && RomUtils.isHuaweiSpecialModel() && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
            if (lacksList == null)
                lacksList = new ArrayList<>();
            List<String> mList = Arrays.asList(PermissionConstants.PHONE_PERMISSIONS);
            for (int i = 0; i < mList.size(); i++) {
                if (!lacksList.contains(mList.get(i))) {
                    if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), mList.get(i)) != PackageManager.PERMISSION_GRANTED)
                        lacksList.add(mList.get(i));
                }
            }
        }
        // Nothing missing: guide activity 999 when the presenter asks for it, otherwise the video
        // is set.
        if (lacksList == null || lacksList.size() == 0) {
            if (mPresenter != null && mPresenter.shouldShowPermissionGuide(clickType))
                ActivityUtils.startPermissionActivity(this, 999, false);
            else
                downloadOrSet();
            return;
        }
        // When PermissionGuide reports more permissions needed and the presenter needs a guide,
        // the guide activity takes over.
        boolean needPermissionGuide = PermissionGuide.needsAdditionalPermissions(GlobalApp.getAppContext(), lacksList);
        if (needPermissionGuide && mPresenter != null && mPresenter.needsPermissionGuide()) {
            ActivityUtils.startPermissionActivity(this, 999, false);
            return;
        }
        if (needPermissionGuide) {
            // permissionRequested sends one call to the guide page, adding READ_PHONE_STATE when
            // it is neither granted nor listed, except for 设锁屏 and isEmui91; the flag is cleared
            // so the next call shows the dialog.
            if (permissionRequested) {
                permissionRequested = false;
                if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && !lacksList.contains(Manifest.permission.READ_PHONE_STATE)) {
                    if (clickType != EnumVideoBtnClickType.设锁屏.getValue() && !RomUtils.isEmui91())
                        lacksList.add(Manifest.permission.READ_PHONE_STATE);
                }
                showPermissionGuide(lacksList);
            } else {
                new MainfestPermissionDialog(this, clickType, this, fromPresenter ? this : null).show();
            }
        } else
            new MainfestPermissionDialog(this, clickType, this, fromPresenter ? this : null).show();
    }

    /**
     * First error: delete the partial file and re-download videoUrl to localPath through
     * DownloadManager with a random task id, reporting to downloadListener. Second error: hide
     * loading, let the presenter show the error and return SETTING_FAILED with the HTTP code (0
     * for other exceptions) and stack text from ExceptionFormatter with limit 256.
     */
    @Override
    public void onDownloadError(Exception exception) {
        try {
            if (retryCount == 0) {
                // 第一次失败时删除文件重新下载
                retryCount++;
                VideoFileUtils.deleteFileByPath(localPath);
                DownloadManager.getInstance().downloadFile(localPath, UUID.randomUUID().toString(), videoUrl, true, downloadListener, downloadProgressCallback);
            } else {
                hideLoading();
                mPresenter.showDownloadError();
                int code = exception instanceof HttpException ? ((HttpException) exception).code() : 0;
                String message = ExceptionFormatter.getStackTraceText(exception, 256);
                retryCount = 0;
                Intent intent = new Intent();
                intent.putExtra("set_status", LogEnums.SET_STATE.SETTING_FAILED.ordinal());
                intent.putExtra("set_reason", "视频文件下载错误，code: " + code + "，msg: " + message);
                intent.putExtra("click_type", clickType);
                setResult(-1, intent);
                finish();
            }
        } catch (Exception e) {
            LogUtils.logException("dev", "VideoSetActivity -> onError", e);
        }
    }

    /**
     * The download counts as complete when the file holds at least totalSize bytes; it then goes
     * to the gallery scan and setRingtone. A short file gets one delete-and-retry while retryCount
     * is 0.
     */
    @Override
    public void onDownloadFinish(long totalSize) {
        if (VideoFileUtils.getFileLength(localPath) >= totalSize) {
            copyToGallery();
            setRingtone();
            retryCount = 0;
        } else {
            if (retryCount == 0) {
                // 文件不完整时删除后重新下载
                retryCount++;
                VideoFileUtils.deleteFileByPath(localPath);
                DownloadManager.getInstance().downloadFile(localPath, UUID.randomUUID().toString(), videoUrl, true, downloadListener, downloadProgressCallback);
            }
        }
    }

    /**
     * Updates the loading dialog only if one exists, reopening it if hidden; progress 42 shows the
     * setting text followed by 42%, and 100 or more shows 即将完成.
     */
    @Override
    public void onProgress2(int progress) {
        try {
            if (loadingDialog != null) {
                String text = GlobalApp.getAppContext().getString(R.string.txt_setting_ringtone);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                loadingDialog.setProgressText(text + progress + "%");
                if (progress >= 100) {
                    loadingDialog.setProgressText("即将完成");
                }
            }
        } catch (Exception e) {
            LogUtils.logException("dev", "VideoSetActivity -> onProgress", e);
        }
    }

    /**
     * Handles delayed messages: 1 polls which settings page is on top, 2 and 4 jump to permission
     * pages, 5 starts the contact flow, 6 shows the set-success toast, 7 pauses players. It is
     * also the PermissionJumpUtil callback, which cancels or re-posts a message code.
     */
    private class MessageHandler extends Handler implements PermissionJumpUtil.PermissionCallback {

        /**
         * Weak link to the activity; messages are dropped once it is gone or finishing, which also
         * ends the polling.
         */
        private final WeakReference<VideoSetActivity> activityRef;

        public MessageHandler(VideoSetActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Cancels pending messages of the given code.
         */
        @Override
        public void onPermissionPage(int message) {
            messageHandler.removeMessages(message);
        }

        /**
         * Re-posts the code after 200 ms.
         */
        @Override
        public void onFallback(int message) {
            messageHandler.sendEmptyMessageDelayed(message, 200);
        }

        @Override
        public void handleMessage(Message message) {
            VideoSetActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            super.handleMessage(message);
            try {
                switch (message.what) {
                    case 1:
                        // App details page on top: show its guide once, tracked by the entity's
                        // checked flag, and keep polling every 200 ms.
                        if (ActivityUtils.isTopActivity(getApplicationContext(), "com.android.settings.applications.InstalledAppDetails")) {
                            PermissionEntity permissionEntity = AccessibilityController.getInstance().getAppDetailsNode();
                            if (permissionEntity != null && !permissionEntity.isChecked()) {
                                activity.startActivityForResult(permissionEntity.getGuideIntent(), 998);
                                permissionEntity.setChecked(true);
                            }
                            messageHandler.sendEmptyMessageDelayed(1, 200);
                            return;
                        } else if (ActivityUtils.isTopActivity(getApplicationContext(), "com.coloros.safecenter.permission.PermissionAppAllPermissionActivity")) {
                            // ColorOS-side permission page on top: show its guide once and stop
                            // polling.
                            PermissionEntity permissionEntity = AccessibilityController.getInstance().getColorOsPermissionNode();
                            if (permissionEntity != null && !permissionEntity.isChecked()) {
                                activity.startActivityForResult(permissionEntity.getGuideIntent(), 998);
                                permissionEntity.setChecked(true);
                            }
                            messageHandler.removeMessages(1);
                            return;
                        } else {
                            // Any other top page keeps the 200 ms polling going.
                            messageHandler.sendEmptyMessageDelayed(1, 200);
                            return;
                        }
                    case 2:
                        PermissionJumpUtil.jumpToPermissionPageDefault(VideoSetActivity.this, 2, this);
                        return;
                    case 4:
                        PermissionJumpUtil.jumpToPermissionPage(VideoSetActivity.this, 4, ContactsPermission.getContactsDescRes(), this);
                        return;
                    case 5:
                        startContactActivityWithPermission();
                        return;
                    case 6:
                        ToastHelper.getInstance().showResToastSilently(R.string.photo_video_set_success);
                        return;
                    case 7:
                        pausePlayers();
                        return;
                    default:
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the async FFmpeg merge results and holds the activity weakly. totalDuration is the
     * merged length in seconds; progressPercent keeps the last shown percent so the text only
     * moves forward.
     */
    public static class FfmpegSubscriber extends RxFFmpegSubscriber {
        private WeakReference<VideoSetActivity> activityRef;
        private int totalDuration;
        int progressPercent;

        public FfmpegSubscriber(VideoSetActivity activity, int duration) {
            this.activityRef = new WeakReference<>(activity);
            totalDuration = duration;
        }

        @Override
        public void onFinish() {
            try {
                VideoSetActivity activity = activityRef.get();
                if (activity != null) {
                    LogUtils.logLocated("VideoSetActivity", "downloadAndCombineSuccess:" + activity.diyVideoPath);
                    // Completion work runs on the UI thread.
                    activity.runOnUiThread(() -> finishCombine(activity));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Switches the set to the merged file: localPath becomes the output, audioPath an
         * MD5-named .aac for it, and applySetting runs set on it. The temp file is deleted only
         * for the 本地视频 module, then FFmpeg is stopped.
         */
        private static void finishCombine(VideoSetActivity activity) {
            activity.localPath = activity.diyVideoPath;
            activity.audioPath = AppPaths.getAudioDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(activity.diyVideoPath) + ".aac";
            activity.applySetting();
            if (activity.moduleType == EnumTabType.本地视频.getValue()) {
                VideoFileUtils.deleteFileByPath(AppPaths.getVideoFilesDir(activity) + File.separator + "tempVideo.mp4");//中间缓存
            }
            activity.exitFfmpeg(null);
        }

        /**
         * Shows the FFmpeg message, stops FFmpeg, removes the temp file for 本地视频 and hides the
         * loading dialog; the page stays open.
         */
        @Override
        public void onError(String message) {
            VideoSetActivity activity = activityRef.get();
            if (activity != null) {
                ToastHelper.getInstance().showTextToast("应用失败," + message);
                activity.exitFfmpeg(null);
                if (activity.moduleType == EnumTabType.本地视频.getValue()) {
                    VideoFileUtils.deleteFileByPath(AppPaths.getVideoFilesDir(activity) + File.separator + "tempVideo.mp4");//中间缓存
                }
                activity.hideLoading();
            }
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            try {
                VideoSetActivity activity = activityRef.get();
                if (totalDuration > 0) {
                    // Percent is progressTime/10000/totalDuration in integer math: 15,000,000 with
                    // a 30 s length gives 1,500 / 30 = 50, shown as 应用中50%; values over 100 are
                    // capped below.
                    int progressSecond = (int) progressTime / 10000 / totalDuration;
                    LogUtils.logLocated("VideoSetActivity", "onUploadProgress 合成中->" + progressSecond + "," + progressTime);
                    // Updates only when the percent grows, or while nothing has been shown yet.
                    if (activity != null && (progressPercent == 0 || progressPercent < progressSecond)) {
                        if (progressSecond > 100) progressSecond = 100;
                        if (activity.loadingDialog != null) {
                            activity.loadingDialog.setProgressText("应用中" + progressSecond + "%");
                        }
                        progressPercent = progressSecond;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * A cancelled merge only removes the temp file for 本地视频.
         */
        @Override
        public void onCancel() {
            try {
                VideoSetActivity activity = activityRef.get();
                if (activity != null && activity.moduleType == EnumTabType.本地视频.getValue()) {
                    VideoFileUtils.deleteFileByPath(AppPaths.getVideoFilesDir(activity) + File.separator + "tempVideo.mp4");//中间缓存
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Width is a share of the screen width: 62% on tall screens, 55% when height/width is under
     * 1.82. A 1080x2340 screen (2.17) gives 669 px, a 1080x1920 screen (1.78) gives 594 px.
     * myWidth holds the preview's existing layout height, which is kept.
     */
    public RelativeLayout.LayoutParams createPreviewLayoutParams() {
        int width = ScreenUtils.getMetricsWidth();
        double height = ScreenUtils.getMetricsHeight();
        double scale = 0.62;
        if (height / width < 1.82)
            scale = 0.55;
        int myWidth = mLayoutPreview.getLayoutParams().height;
        RelativeLayout.LayoutParams lpContainer = new RelativeLayout.LayoutParams((int) (width * scale), myWidth);
        lpContainer.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lpContainer;
    }


    /**
     * Delegates to VideoSetView's default onError.
     */
    @Override
    public void onError(Throwable throwable) {
        VideoSetView.super.onError(throwable);
    }

    /**
     * Builds the VideoSetComponent from the app component and injects this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        VideoSetComponent.builder().applicationComponent(appComponent).activity(this).build().inject(this);
    }

    /**
     * Reuses the existing dialog; no new one is made while the page is finishing or destroyed.
     */
    public void showLoading() {
        try {
            if (loadingDialog == null) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Drops calls within 1000 ms of the last one, then runs applySetVideoRingtone on the pool.
     * prepare is true on isEmui91 devices, where the video file itself is used instead of
     * extracted audio.
     */
    private void setRingtone() {
        LogUtils.logLocated("dev", "VideoSetActivity -> setRingtone");
        DebugLogger.log("VideoSetActivity -> setRingtone");
        if (System.currentTimeMillis() - lastClickTime <= 1000L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        boolean prepare = RomUtils.isEmui91();
        ThreadUtils.executeOnPool(() -> applySetVideoRingtone(prepare));
    }

    /**
     * Runs off the UI thread and acts only for 设来电秀 and 指定联系人. It makes sure audio exists,
     * registers it for the chosen contacts or as the default ringtone, saves the video through the
     * presenter, and finishes with SETTING_SUCCESS or SETTING_FAILED; UI work is posted with
     * runOnUiThread.
     */
    private void applySetVideoRingtone(boolean prepare) {
        boolean isAudioOk = true;
        // Videos from the 本地视频, 我设置的来电秀 and 发布详情 tabs count as the user's own; for them a failed
        // audio extraction does not stop the set.
        boolean isMine = video != null
                && (video.getSource() == EnumTabType.本地视频.getValue()
                || video.getSource() == EnumTabType.我设置的来电秀.getValue()
                || video.getSource() == EnumTabType.发布详情.getValue());
        if (clickType == EnumVideoBtnClickType.设来电秀.getValue() || clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
            LogUtils.logLocated("VideoSetActivity", "设来电秀:" + clickType);
            // Audio is extracted only when the .aac does not exist yet and prepare is off, with
            // !isMine passed to the extractor; an OutOfMemoryError is logged and leaves isAudioOk
            // true.
            if (!VideoFileUtils.isFileExists(this.audioPath) && !prepare) {
                try {
                    isAudioOk = (new Mp4AudioExtractor()).extractAudio(localPath, audioPath, !isMine);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            // In prepare mode audioPath points at the video file itself.
            if (prepare) this.audioPath = this.localPath;
            if (!isAudioOk && !isMine && !prepare) {
                runOnUiThread(() -> onSetFailedUi());
                AccessibilityController.getInstance().onServiceConnected();
                Intent intent = new Intent();
                intent.putExtra("set_status", LogEnums.SET_STATE.SETTING_FAILED.ordinal());
                intent.putExtra("set_reason", "音频文件获取错误，设置失败");
                intent.putExtra("click_type", clickType);
                setResult(-1, intent);
                finish();
            } else {
                //设置来电秀铃声
                AudioUtils.initSilentMp3(this);
                // The ring title comes from the video name through AudioUtils.getCallShowTitle.
                String displayName = AudioUtils.getCallShowTitle(this.video.getName());
                RingInfo ringInfo = new RingInfo(displayName, this.audioPath);
                // With chosen contacts each gets its own record; otherwise, including 指定联系人 with
                // an empty list, the default ringtone is set.
                if (clickType == EnumVideoBtnClickType.指定联系人.getValue() && selectedContacts != null && selectedContacts.size() > 0) {
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        ContactInfo contactInfo = selectedContacts.get(i);
                        LogUtils.logLocated("dev", "VideoSetActivity -> setContactVideo -> contactInfo : " + contactInfo.toString());
                        DebugLogger.log("VideoSetActivity -> setContactVideo -> contactInfo : " + contactInfo.toString());
                        setVideoForContact(contactInfo, ringInfo);
                    }
                }
                //设置了来电秀，保存到沙盒目录，名称：current_video_path
                else {
                    // The default set stores localPath in a file named current_video_path in the
                    // video files folder; its modification time then dates the saved record.
                    String path = AppPaths.getVideoFilesDir(this) + File.separator + "current_video_path";
                    FileUtils.readTextFromPath(path);
                    File targetFile = new File(path);
                    VideoFileUtils.writeFile(targetFile, localPath);
                    RingtoneController ringtoneController = new RingtoneController(this);
                    boolean isResult = ringtoneController.setRingtone(ringInfo);
                    // Only in prepare mode does a false from setRingtone end the page with
                    // SETTING_FAILED.
                    if (prepare && !isResult) {
                        runOnUiThread(() -> finishSettingWithError());
                        Intent intent = new Intent();
                        intent.putExtra("set_status", LogEnums.SET_STATE.SETTING_FAILED.ordinal());
                        intent.putExtra("set_reason", "新版设置来电秀-设置失败");
                        intent.putExtra("click_type", clickType);
                        setResult(-1, intent);
                        finish();
                        return;
                    } else {
                        // The time is set to twice the marker file's last-modified value and the
                        // contact name to the default text before saving.
                        video.setTime(targetFile.lastModified() * 2);
                        video.setContactName(GlobalApp.getAppContext().getString(R.string.text_default));
                        video.setDirPath(path);
                        video.setAudioUrl(audioPath);
                        video.setAacUrl(video.getAacUrl());
                        video.setDirName("current_video_path");
                        if (mPresenter != null) {
                            mPresenter.saveVideoToDatabase(video, localPath, (int) targetFile.lastModified());
                        }
                    }
                }
                // sp_can_start_service is set only outside prepare mode.
                if (!prepare) {
                    SpUtils.putBoolean("sp_can_start_service", true);
                }
                if (mPresenter != null) {
                    runOnUiThread(() -> onSetSuccess());
                }

                // Success: onSetSuccess is posted when a presenter exists, the accessibility
                // service is disabled, and RESULT_OK carries SETTING_SUCCESS with
                // show_set_more_dialog.
                AccessibilityController.getInstance().disableAccessibilityService();
                Intent intent = new Intent();
                intent.putExtra("set_status", LogEnums.SET_STATE.SETTING_SUCCESS.ordinal());
                intent.putExtra("set_reason", "");
                intent.putExtra("click_type", clickType);
                intent.putExtra("show_set_more_dialog", true);
                setResult(-1, intent);
                finish();
            }
        }
    }

    // 设置联系人来电秀
    private void setVideoForContact(ContactInfo contactInfo, RingInfo ringInfo) {
        try {
            if (contactInfo != null && video != null) {
                String mobilePhone = contactInfo.getMobilePhone();
                if (!TextUtils.isEmpty(mobilePhone)) {
                    // Each contact with a mobile number gets a file named by that number in the
                    // video files folder holding localPath; contacts without a number are skipped.
                    String path = AppPaths.getVideoFilesDir(this) + File.separator + mobilePhone;
                    File targetFile = new File(path);
                    VideoFileUtils.writeFile(targetFile, localPath);
                    Uri audioUri = RingtoneVideoHelper.queryRingtoneUri(this, ringInfo, true);
                    boolean isLeEco = Build.BRAND.equalsIgnoreCase("LeEco");
                    // When a ringtone Uri is found and Build.BRAND does not match the listed
                    // brand, the contact gets the Uri; otherwise the raw audio file path.
                    if (audioUri != null && !TextUtils.isEmpty(audioUri.toString()) && !isLeEco) {
                        ContactUtils.addRingtone(contactInfo.getPhoneId(), contactInfo.getMobilePhone(), audioUri.toString());
                        // On isEmui91 devices the saved record gets no audio URL in the Uri case.
                        video.setAudioUrl(RomUtils.isEmui91() ? null : audioPath);
                    } else {
                        ContactUtils.addRingtone(contactInfo.getPhoneId(), contactInfo.getMobilePhone(), audioPath);
                        video.setAudioUrl(audioPath);
                    }
                    // The same Video object is updated for every contact and saved after each, so
                    // each record carries that contact's name, id and folder.
                    video.setContactName(contactInfo.getName());
                    video.setPhoneId(contactInfo.getPhoneId());
                    video.setTime(System.currentTimeMillis());
                    video.setDirPath(path);
                    video.setDirName(mobilePhone);
                    if (mPresenter != null) {
                        mPresenter.saveVideoToDatabase(video, localPath, (int) targetFile.lastModified());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides loading and lets the presenter show its error after an audio extraction failure.
     */
    private void onSetFailedUi() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.showDownloadError();
        }
    }

    /**
     * For 创作 and 换配乐 the first success ever shows a toast through message 6, tracked by
     * sp_photo_video_set_success, and the change-music flag is cleared. For 本地视频 with changed
     * music, the overlay file is added to the media store. sp_video_show is set in every case.
     */
    private void onSetSuccess() {
        hideLoading();
        if (moduleType == EnumTabType.创作.getValue() || moduleType == EnumTabType.换配乐.getValue()) {
            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                messageHandler.sendEmptyMessageDelayed(6, 200);
                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
            }
            video.setChangeMusic(false);
        } else if (moduleType == EnumTabType.本地视频.getValue()) {
            if (video != null && video.hasChangeMusic()) {
                video.setChangeMusic(false);
                VideoFileUtils.insertVideoToMediaStore(video.getVideoOverlayUrl());
            }
        }
        SpUtils.putBoolean("sp_video_show", true);
    }

    /**
     * Same UI cleanup as onSetFailedUi, used when the prepare-mode ringtone call fails.
     */
    private void finishSettingWithError() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.showDownloadError();
        }
    }

    /**
     * Uses localPath when it exists and is a video file; otherwise downloads videoUrl to localPath
     * through DownloadHelper, whose callbacks come back to this activity through
     * WeakCallbackProxy. With no URL the presenter shows an error and loading is hidden.
     */
    public void set() {
        LogUtils.logLocated("dev", "VideoSetActivity -> set");
        DebugLogger.log("VideoSetActivity -> set");
        boolean isVideo = VideoFileUtils.isVideoFile(localPath);
        if (VideoFileUtils.isFileExists(localPath) && isVideo) {
            copyToGallery();
            setRingtone();
        } else {
            if (!TextUtils.isEmpty(videoUrl)) {
                DownloadHelper.getInstance().download(videoUrl, localPath, new WeakCallbackProxy(this));
            } else {
                if (mPresenter != null) {
                    mPresenter.showDownloadError();
                }
                hideLoading();
            }
        }
    }

    /**
     * Nulls the dialog after dismissing so showLoading makes a fresh one next time.
     */
    public void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Entry used after an FFmpeg merge; it only calls set.
     */
    public void applySetting() {
        set();
    }

    /**
     * Width is the preview width less 16 dp. Height stays the view's layout height unless the
     * video's height/width is under 1.6, then it follows the video shape: a 1080x1080 video with w
     * 621 gives h 621, while a 720x1280 video (1.78) keeps the layout height.
     */
    public RelativeLayout.LayoutParams createCoverLayoutParams(Video video) {
        int width = ScreenUtils.getMetricsWidth();
        double height = ScreenUtils.getMetricsHeight();
        double scale = 0.62;
        if (height / width < 1.82)
            scale = 0.55;
        ViewGroup.LayoutParams myLPC = mTXCloudVideoView.getLayoutParams();
        int w = (int) (width * scale) - ScreenUtils.dpToPx(16.0F);
        int h = myLPC.height;
        double wRatio = video.getHeight() / (double) video.getWidth();
        if (wRatio < 1.6) {
            h = (video.getHeight() * w / video.getWidth());
        }
        RelativeLayout.LayoutParams lpContainer = new RelativeLayout.LayoutParams(w, h);
        lpContainer.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lpContainer;
    }

    /**
     * Two stages: with the base check failing, the contacts page opens with request 997; with it
     * passing but the call check failing, with 996. Each stage then adds a ROM-specific guide. If
     * anything throws, the presenter opens the accessibility guide with the read or write text,
     * chosen by the base check.
     */
    public void requestContactsPermission() {
        try {
            if (!AccessibilityController.getInstance().checkBasePermission()) {
                AccessibilityController.getInstance().initStateProvider();
                PermissionEntity guideEntity = AccessibilityController.getInstance().getContactsNode();
                if (guideEntity != null && guideEntity.getIntent() != null) {
                    startActivityForResult(guideEntity.getIntent(), 997);
                    // isFuntouchOs versions 2.5 to 2.6, or API 22 and lower, without the
                    // accessibility service get a fixed guide text shown once; isEmuiOrHonor from
                    // 10.0.0 get their text each time; other ROMs hand off to the message handler,
                    // which cancels message 4 and posts 2.
                    if (RomUtils.isFuntouchOs() && (StringUtils.isVersionInRange("2.5", "2.6") || Build.VERSION.SDK_INT <= 22) && !AccessibilityController.getInstance().checkAccessibilityEnabled()) {
                        if (!guideEntity.isChecked()) {
                            guideEntity.setGuideDescRes(R.string.common_permission_contacts_read_vivo_25_fix);
                            startActivity(guideEntity.getGuideIntent());
                            guideEntity.setChecked(true);
                        }
                    } else if (RomUtils.isEmuiOrHonor() && StringUtils.isVersionAtLeast("10.0.0")) {
                        guideEntity.setGuideDescRes(R.string.common_permission_contacts_huawei_10);
                        startActivity(guideEntity.getGuideIntent());
                    } else {
                        messageHandler.onPermissionPage(4);
                        messageHandler.sendEmptyMessageDelayed(2, 200);
                    }
                }
            } else if (!AccessibilityController.getInstance().checkCallPermission()) {
                AccessibilityController.getInstance().initStateProvider();
                PermissionEntity dentity = AccessibilityController.getInstance().getContactsNode();
                if (dentity != null && dentity.getIntent() != null) {
                    startActivityForResult(dentity.getIntent(), 996);
                    if (RomUtils.isFuntouchOs() && (StringUtils.isVersionInRange("2.5", "2.6") || Build.VERSION.SDK_INT <= 22) && !AccessibilityController.getInstance().checkAccessibilityEnabled()) {
                        if (!dentity.isChecked()) {
                            dentity.setGuideDescRes(R.string.common_permission_contacts_write_vivo_25_fix);
                            startActivity(dentity.getGuideIntent());
                            dentity.setChecked(true);
                        }
                    } else if (RomUtils.isEmuiOrHonor() && StringUtils.isVersionAtLeast("10.0.0")) {
                        dentity.setGuideDescRes(R.string.common_permission_contacts_huawei_10);
                        startActivity(dentity.getGuideIntent());
                    } else {
                        // The write stage mirrors the read stage with the codes swapped: cancel 2,
                        // post 4.
                        messageHandler.onPermissionPage(2);
                        messageHandler.sendEmptyMessageDelayed(4, 200);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                int message = !AccessibilityController.getInstance().checkBasePermission() ? R.string.common_permission_second_contacts_read : R.string.common_permission_second_contacts_write;
                if (mPresenter != null) {
                    mPresenter.openAccessibilityGuide(this, message);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Routes returns by request code: 4 contact picker, 5/996/997 contacts permission pages, 6
     * music list, 275 storage request, anything else the guide pages 998 and 999.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("dev", "VideoSetActivity -> onActivityResult:" + requestCode + "," + resultCode);
        try {
            if (requestCode == 4) {
                //选择联系人对象
                resumePlayers();
                // RESULT_OK with data replaces the selection even when the list is empty; an empty
                // or null list shows the all-contacts label.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    selectedContacts = (List<ContactInfo>) data.getSerializableExtra("contacts");
                    if (selectedContacts != null && selectedContacts.size() > 0) {
                        LogUtils.logLocated("dev", "VideoSetActivity -> ContactInfo.size : " + selectedContacts.size());
                        DebugLogger.log("VideoSetActivity -> ContactInfo.size : " + selectedContacts.size());
                        //为联系人加铃声名称
                        StringBuilder contactsText = new StringBuilder();
                        for (int i = 0; i < selectedContacts.size(); i++) {
                            LogUtils.logLocated("dev", "VideoSetActivity -> ContactInfo : " + selectedContacts.get(i).toString());
                            contactsText.append("&#8195;").append(selectedContacts.get(i).getName());
                            // The length counts the raw "&#8195;" entity, which is 7 characters.
                            // Example: when more contacts follow, a first name longer than 5
                            // characters already exceeds 12 and ends the list. Otherwise at most
                            // three names are shown, followed by 等 and the total count.
                            if (i >= 2 || (contactsText.length() > 12 && i < selectedContacts.size() - 1)) {
                                mTvContact.setText(Html.fromHtml(contactsText + "等" + String.format(getString(R.string.contacts_count), selectedContacts.size())));
                                break;
                            } else if (i == selectedContacts.size() - 1) {
                                mTvContact.setText(Html.fromHtml(contactsText.toString()));
                            }
                        }
                        return;
                    }
                    mTvContact.setText(R.string.all_contacts);
                }
            } else if (requestCode == 5 || requestCode == 997 || requestCode == 996) {
                // With the permission still missing the contacts dialog is shown again; otherwise
                // the picker opens.
                if (!AccessibilityController.getInstance().checkAccessibilityPermission()) {
                    LogUtils.logLocated("dev", "onACtivityResult VivoContactsPermissionDialog");
                    // isFuntouchOs versions 2.5 to 4.0 use VivoContactsPermissionDialog, others
                    // MainfestPermissionStorageDialog; both share the same deny and dismiss
                    // handling and open the picker through startContactsActivity.
                    Dialog dialog = RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "4.0") ?
                            new VivoContactsPermissionDialog(272, this,
                                    new ActionCallback() {
                                        @Override
                                        public void onDeny(List<String> list, int type) {
                                            // On deny, while either contacts check fails: a
                                            // permanent denial leads to the settings pages of
                                            // requestContactsPermission, ROMs other than
                                            // isColorOs, isFuntouchOs and isEmuiOrHonor get the
                                            // accessibility guide, and the rest see this dialog
                                            // again.
                                            if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                                                if (PermissionChecker.isPermanentlyDenied(GlobalApp.getAppContext(), list))
                                                    requestContactsPermission();
                                                else if (!RomUtils.isColorOs() && !RomUtils.isFuntouchOs() && !RomUtils.isEmuiOrHonor())
                                                    mPresenter.openAccessibilityGuide(VideoSetActivity.this, R.string.contact_tip_common);
                                                else
                                                    showContactsPermissionDialog();
                                            }
                                        }

                                        @Override
                                        public void onDismiss() {
                                            // Dismissing ends the page with the not-set result.
                                            finishWithUnopenPermission();
                                        }
                                    },
                                    this::startContactsActivity)
                            : new MainfestPermissionStorageDialog(272, this,
                            new ActionCallback() {
                                @Override
                                public void onDeny(List<String> list, int type) {
                                    if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                                        if (PermissionChecker.isPermanentlyDenied(GlobalApp.getAppContext(), list))
                                            requestContactsPermission();
                                        else if (!RomUtils.isColorOs() && !RomUtils.isFuntouchOs() && !RomUtils.isEmuiOrHonor())
                                            mPresenter.openAccessibilityGuide(VideoSetActivity.this, R.string.contact_tip_common);
                                        else
                                            showContactsPermissionDialog();
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    finishWithUnopenPermission();
                                }
                            },
                            this::startContactsActivity);
                    if (!isFinishing())
                        dialog.show();
                    return;
                }
                startContactsActivity();
            } else if (requestCode == 6) {
                //选择配乐
                if (resultCode != Activity.RESULT_OK || data == null || this.video == null) {
                    resumePlayers();
                    return;
                }
                // The returned ring replaces the old one; id -1 is the original-sound entry built
                // in chooseMusic.
                selectedRing = (RingItem) data.getSerializableExtra("ring_list_select_info");
                if (selectedRing != null && !TextUtils.equals(selectedRing.getId(), "-1")) {
                    mTvMusic.setText(selectedRing.getRingName());
                    // A real ring restarts the video from 0 with its sound muted and prepares the
                    // ring in the music player, which is reset and reused when one exists.
                    player.seek(0);
                    player.setMute(true);
                    player.setAudioPlayoutVolume(0);
                    player.resume();
                    mTXCloudVideoView.onResume();

                    if (musicPlayer == null) {
                        musicPlayer = new PlaybackController(selectedRing.getPlay_url());
                    } else {
                        musicPlayer.reset();
                        musicPlayer.setDataSource2(selectedRing.getPlay_url());
                    }
                    musicPlayer.setStreamType(AudioManager.STREAM_MUSIC);
                    musicPlayer.prepare();

                } else {
                    // Original sound: the ring and music player are dropped and the video's sound
                    // is restored before resuming.
                    mTvMusic.setText(this.getString(R.string.original_music));
                    selectedRing = null;//背景音为原音
                    if (musicPlayer != null) {
                        musicPlayer.release();
                        musicPlayer = null;
                    }

                    player.setMute(false);
                    player.setAudioPlayoutVolume(100);
                    resumePlayers();
                }
            } else if (requestCode == 275) {
                //用户同意储存权限
                lastClickTime = 0;
                // lastClickTime was reset just before, so setRingtone's debounce cannot drop this
                // second attempt.
                dismissDialog2();
            } else {
                // Returns from the guide pages: the controller gets the click type again, and on
                // isEmuiOrHonor devices the UI thread waits 400 ms before the checks.
                AccessibilityController.getInstance().setClickType(clickType);
                if (RomUtils.isEmuiOrHonor()) {
                    ThreadUtils.sleepQuietly(400);
                }
                // If the presenter still wants the guide, the set counts as failed and the page
                // finishes as not set.
                if (mPresenter.shouldShowPermissionGuide(clickType)) {
                    showSetFailedToast();
                    finishWithUnopenPermission();
                } else {
                    // No permission request needed: reopen the plain permission dialog with retry
                    // callback.
                    if (!mPresenter.shouldRequestPermission(this)) {
                        requestPermissionAndSet(false, true);
                    } else {
                        PermissionEntity entity = AccessibilityController.getInstance().getAppDetailsNode();
                        boolean shown = PrefsStore.getInstance().getBooleanOrDefault("key_permission_phone", false);
                        // The phone permission dialog is shown once ever, tracked by
                        // key_permission_phone, and not for 设锁屏, isEmui91 or without an app
                        // details entity.
                        if (clickType != EnumVideoBtnClickType.设锁屏.getValue() && !RomUtils.isEmui91() && entity != null && !shown) {
                            PrefsStore.getInstance().putBoolean("key_permission_phone", true);
                            if (isFinishing()) return;
                            new MainfestPermissionPhoneDialog(this, this).show();
                        } else {
                            // Otherwise continue: 999 goes to downloadOrSet, 998 to dismissDialog,
                            // which still needs the write-settings permission; other codes do
                            // nothing more.
                            lastClickTime = 0;
                            if (requestCode == 999)
                                downloadOrSet();
                            else if (requestCode == 998)
                                dismissDialog();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same dialog as the contacts-page return in onActivityResult; a deny can lead back
     * here, so the dialog can reappear until permission is granted, the user dismisses it, or
     * another branch takes over.
     */
    public void showContactsPermissionDialog() {
        Dialog dialog = RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "4.0") ?
                new VivoContactsPermissionDialog(272, this,
                        new ActionCallback() {
                            @Override
                            public void onDeny(List<String> list, int type) {
                                if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                                    if (PermissionChecker.isPermanentlyDenied(GlobalApp.getAppContext(), list))
                                        requestContactsPermission();
                                    else if (!RomUtils.isColorOs() && !RomUtils.isFuntouchOs() && !RomUtils.isEmuiOrHonor())
                                        mPresenter.openAccessibilityGuide(VideoSetActivity.this, R.string.contact_tip_common);
                                    else
                                        showContactsPermissionDialog();
                                }
                            }

                            @Override
                            public void onDismiss() {
                                finishWithUnopenPermission();
                            }
                        },
                        this::startContactsActivity)
                : new MainfestPermissionStorageDialog(272, this,
                new ActionCallback() {
                    @Override
                    public void onDeny(List<String> list, int type) {
                        if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                            if (PermissionChecker.isPermanentlyDenied(GlobalApp.getAppContext(), list))
                                requestContactsPermission();
                            else if (!RomUtils.isColorOs() && !RomUtils.isFuntouchOs() && !RomUtils.isEmuiOrHonor())
                                mPresenter.openAccessibilityGuide(VideoSetActivity.this, R.string.contact_tip_common);
                            else
                                showContactsPermissionDialog();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        finishWithUnopenPermission();
                    }
                },
                this::startContactsActivity);
        // Not shown while the page is finishing.
        if (!isFinishing())
            dialog.show();
    }

    /**
     * Opens the contact picker with the current selection and request code 4, whose result fills
     * selectedContacts and the contact label.
     */
    public void startContactsActivity() {
        DebugLogger.log("VideoSetActivity -> startContactsActivity");
        Intent selectIntent = new Intent(this, SelectContactsActivity.class);
        selectIntent.putExtra("data_select_list", (Serializable) selectedContacts);
        selectIntent.putExtra("data_title", this.getString(R.string.contacts_set_video_title));
        selectIntent.putExtra("data_from", 1);
        startActivityForResult(selectIntent, 4);
    }

}
