package com.android.dmbz.xiu.app.play.funny;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.permission.PermissionGuide;
import rom.RomUtils;

import callback.ActionCallback;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;

import butterknife.BindView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.create.CreationActivity;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyPlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.req.ChargeLogReq;
import com.android.dmbz.xiu.widget.MainfestPermissionDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.ui.view.RewardAdDialog1;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import data.model.FunnyVideoView;

import debug.DebugLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wallpaper.download.WeakCallbackProxy;

import app.util.ActivityUtils;
import app.util.AppPaths;
import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import app.common.LastSetVideoStore;
import app.core2.GuideConfig;
import config.PermissionConstants;
import app.core.VipOrderFlow;
import accessibility.actions.AccessibilityController;
import permission.PermissionEntity;
import checker.PermissionChecker;
import request.PermissionRequest;
import group.PermissionDefs;
import eventbus.EventBusHelper;
import event.VideoEvent;
import storage.SpUtils;
import unlock.UnlockStrategy;
import result.ResultCallback;

public class FunnyPlayFragment extends BaseFragment<FunnyPlayPresenter> implements FunnyVideoView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, PlayCallback, View.OnLongClickListener, WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {

    public static final String TAG;

    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;

    private ContactInfo contactInfo;
    private int source;
    private int amuseLocation;
    private int mouldLogType;
    private int parentColumnsId;
    private int columnsId;
    private boolean isPrepared;
    private boolean isFirstTab;

    private RewardAdDialog1 rewardAdDialog;

    private boolean adPlaying;
    private List<ContactInfo> contactList;
    private boolean dataReady;
    private boolean dataInitialized;
    private List<Video> videoList;
    private FunnyPlayHandler mainHandler = new FunnyPlayHandler(this);
    private DelayHandler delayHandler= new DelayHandler(this);
    private FunnyPlayerAdapter playerAdapter;

    private int currentPosition;
    private UnlockStrategy downloadTask;
    private int clickType;
    private Video currentVideo;
    private boolean isTextLockScreen;
    private boolean hasSelection;
    private int insertGap;
    private String videoUrl;
    private int loadedPosition;
    private String videoPath;
    private String audioPath;
    private TXVodPlayer vodPlayer;
    private SimpleDraweeView coverView;
    private TXCloudVideoView videoView;
    private int retryCount;
    private PermissionGuideTipDialog permissionGuideDialog;
    private ConstraintLayout topLayout;
    private boolean guidePending;
    private boolean autoStartChecked;
    private boolean isRegistered;
    long lastActionTime;

    private int videoId;
    private int lastTab;

    private void showAdTip(boolean isShow, int adType) {
        try {
            String _TAG = TAG + " -> showAdTip";
            LogUtils.logLocated("neil", _TAG);
            DebugLogger.info("neil", _TAG);

            // The reward dialog is built only while the flag is unset and an activity exists. Once
            // the flag is set, the reward click handler runs directly. Any failure is only
            // printed.
            boolean clicked = PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog");
            if (!clicked) {
                if (getActivity() != null) {
                    rewardAdDialog = new RewardAdDialog1(getActivity(), clickType, isShow, adType, this);
                    rewardAdDialog.show();
                }
            } else {
                onShowRewardClick();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    static void refreshPlayback(FunnyPlayFragment fragment) {
        fragment.showDiyGuideIfNeeded();
    }

    private void afterPermissionCheck(List<String> permissions) {
        continuePlayback();
    }

    private void requestPermissionQuiet(boolean g) {
        requestBasicPermission(false, g);
    }

    private void onDropDownClick(View view) {
        mPresenter.dropDown();
    }

    private void requestBasicPermission(boolean jump, boolean showDiyGuide) {
        try {
            String _TAG = TAG + " -> openBasicPermission";
            DebugLogger.debug(_TAG);
            AccessibilityController.getInstance().setClickType(clickType);
            // These five click types, and any type on EMUI 9.1, request only the REQUIRED group.
            // Grants go to handleAfterAuth and denials to onPermissionDenied. The return keeps
            // them out of the must/optional branch below.
            if (clickType == EnumVideoBtnClickType.设锁屏.getCode()
                    || clickType == EnumVideoBtnClickType.设微信皮肤.getCode()
                    || clickType == EnumVideoBtnClickType.设QQ皮肤.getCode()
                    || clickType == EnumVideoBtnClickType.设微信来电.getCode()
                    || clickType == EnumVideoBtnClickType.设充电视频.getCode()
                    || RomUtils.isEmui91()) {
                PermissionRequest request = PermissionChecker.with(getActivity()).builder();
                request.permissions(PermissionDefs.Groups.REQUIRED)
                        .onGranted(list -> handleAfterAuth(list))
                        .onDenied(list -> onPermissionDenied(showDiyGuide, list))
                        .start();
                return;
            }

            // The group request runs only when jump is set, an auto-start check is required, or
            // the platform is unsupported and the DIY guide was asked for. Otherwise
            // MainfestPermissionDialog is shown instead, and only while the fragment still has an
            // activity.
            if (jump
                    || RomUtils.isAutoStartCheckRequired()

                    || (RomUtils.isUnsupportedPlatform() && showDiyGuide)) {
                String mustPermissions[] = PermissionConstants.MUST_PERMISSIONS;
                // The must list depends on the ROM. On EMUI 9.1 it is READ_CALL_LOG alone when
                // isEmui() is false, or an empty array when it is true. On restricted EMUI/Honor
                // it is READ_PHONE_STATE, plus READ_CALL_LOG when isEmui() is false. Every other
                // ROM keeps MUST_PERMISSIONS.
                if (RomUtils.isEmui91()) {
                    if (!RomUtils.isEmui()) {
                        mustPermissions = new String[]{Manifest.permission.READ_CALL_LOG};
                    } else {
                        mustPermissions = new String[]{};
                    }
                } else {
                    if (RomUtils.isEmuiOrHonor() && RomUtils.isEmuiRestricted()) {
                        if (!RomUtils.isEmui()) {
                            mustPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
                        } else {
                            mustPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                        }
                    } else {
                        mustPermissions = PermissionConstants.MUST_PERMISSIONS;
                    }
                }

                // optionPermission stays null for 设锁屏, 设铃声 and 设闹铃, so those requests carry the
                // must list only.
                String optionPermission[] = null;
                if (clickType == EnumVideoBtnClickType.设锁屏.getCode()
                        || clickType == EnumVideoBtnClickType.设铃声.getCode()
                        || clickType == EnumVideoBtnClickType.设闹铃.getCode()) {
                    //锁屏、铃声、闹铃不申请可选权限
                } else {
                    optionPermission = PermissionConstants.OPTIONAL_PERMISSIONS;
                }

                PermissionRequest request = PermissionChecker.with(getActivity()).builder();
                String[] _mustPermissions = mustPermissions;
                String[] _optionPermission = optionPermission;
                // The REQUIRED group is passed only on supported platforms or MIUI. On other
                // unsupported platforms it is null and only the explicit arrays are requested.
                request.groups(!RomUtils.isUnsupportedPlatform() || RomUtils.isMiuiRom() ? PermissionDefs.Groups.REQUIRED : null, _mustPermissions, _optionPermission)
                        .onGranted(list -> onPermissionGranted(showDiyGuide, list))
                        .onDenied(list -> onGroupPermissionDenied(showDiyGuide, list))
                        .start();
            } else {
                if (getActivity() != null) {
                    DebugLogger.debug(_TAG + " -> MainfestPermissionDialog");
                    MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, this,
                            showDiyGuide ? FunnyPlayFragment.this : null);
                    dialog.show();
                }
            }

        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    private void stopPlaybackSafely() {
        pausePlayback();
    }

    private void openVipPage() {
        String _TAG = TAG + " -> openVip";
        DebugLogger.debug(_TAG);
        final int code = EnumOrderFrom.设来电秀.getCode();
        // The VIP order starts only when downloadTask exists and is enabled. Its request, if any,
        // is called back with 1 first, and the retry counter is reset to 0.
        if (downloadTask != null && downloadTask.isEnabled()) {
            if (downloadTask.getRequest() != null) {
                downloadTask.getRequest().handleCallback(1);
            }
            PrefsStore.getInstance().putInt("error_retry_count", 0);
            VipOrderFlow helper = new VipOrderFlow(getActivity());
            helper.startVipOrder(code);
        }
    }

    private void setFirstVideo(List<Video> videos) {
        // A null or empty list leaves currentVideo unchanged.
        if (videos != null && videos.size() > 0) {
            currentVideo = videos.get(0);
        }
    }

    private void handleAfterAuth(List<String> granted) {
        if (mPresenter != null && mPresenter.needsSettingPermission(clickType)) {
            ActivityUtils.startPermissionActivityForFragment(FunnyPlayFragment.this, 999, false);
        } else {
            downloadOrSet();
        }
    }

    private void reloadAdapter() {
        String _TAG = "";
        try {
            _TAG = TAG + " -> reloadAdapter";
            LogUtils.logLocated("neil", _TAG + " : " + currentPosition);
            DebugLogger.debug(_TAG);
            if (mViewPagerPlayers != null) {
                // A fresh adapter is created on every call. Stable ids are set before it is
                // attached. The pager then jumps to currentPosition without animation after the
                // data is loaded.
                playerAdapter = new FunnyPlayerAdapter(getActivity(), this, this, currentPosition, source, parentColumnsId);
                playerAdapter.setHasStableIds(true);
                mViewPagerPlayers.setAdapter(playerAdapter);
                playerAdapter.setNewData(videoList, 0, 0);
                mViewPagerPlayers.setCurrentItem(currentPosition, false);
            }
        } catch (Throwable tr) {
            LogUtils.logException("neil", _TAG, tr);
            DebugLogger.error(_TAG, tr.getMessage());
        }
    }

    private void onBasicPermissionDenied(List<String> result, boolean showDiyGuide) {
        DebugLogger.debug(TAG + " -> basicPermissionDenied");
        // On API 28 and later, READ_PHONE_STATE is dropped from the denied list when the system
        // already reports it granted. The loop stops at the first match, but removeAll clears
        // every copy of that string.
        if (Build.VERSION.SDK_INT >= 28 && result.size() > 0) {
            List<String> hasPermissions = new ArrayList<>();
            try {
                for (int i = 0; i < result.size(); i++) {
                    if (TextUtils.equals(result.get(i), Manifest.permission.READ_PHONE_STATE)) {
                        if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), result.get(i)) == PackageManager.PERMISSION_GRANTED) {
                            hasPermissions.add(result.get(i));//有权限
                            break;
                        }
                    }
                }
                //去掉已授予的权限
                result.removeAll(hasPermissions);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }

        //申请所有必选权限
        if (RomUtils.isEmui91() || !RomUtils.isEmuiOrHonor() || !RomUtils.isEmuiRestricted() || (clickType == EnumVideoBtnClickType.设锁屏.getCode())) {
        } else {
            if (result == null) {
                result = new ArrayList<>();
            }
            List<String> must = Arrays.asList(PermissionConstants.MUST_PERMISSIONS);
            for (int i = 0; i < must.size(); i++) {
                if (!result.contains(must.get(i))) {
                    if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), must.get(i)) != PackageManager.PERMISSION_GRANTED) {
                        result.add(must.get(i));
                    }
                }
            }
        }

        // An empty list means nothing is outstanding, so this takes the same continuation as a
        // grant. That is the settings-permission activity with request code 999, or else
        // downloadOrSet.
        if (result == null || result.size() == 0) {
            if (mPresenter != null && mPresenter.needsSettingPermission(clickType)) {
                ActivityUtils.startPermissionActivityForFragment(FunnyPlayFragment.this, 999, false);
            } else {
                downloadOrSet();
            }
        } else {
            boolean __permissions = PermissionGuide.needsAdditionalPermissions(GlobalApp.getAppContext(), result);
            if (__permissions) {
                // isRegistered is consumed once. The first denial after it is set opens the
                // permission guide, adding READ_PHONE_STATE when it is missing, except for 设锁屏 or
                // EMUI 9.1. Later denials fall back to the manifest dialog.
                if (isRegistered) {
                    isRegistered = false;
                    if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            && !result.contains(Manifest.permission.READ_PHONE_STATE)
                            && clickType != EnumVideoBtnClickType.设锁屏.getCode()
                            && !RomUtils.isEmui91()) {
                        result.add(Manifest.permission.READ_PHONE_STATE);
                    }
                    openBasicPermissionGuide(result);
                } else {
                    if (getActivity() != null) {
                        MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, FunnyPlayFragment.this, showDiyGuide ? FunnyPlayFragment.this : null);
                        dialog.show();
                    }
                }
            } else {
                if (getActivity() != null) {
                    MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, FunnyPlayFragment.this, showDiyGuide ? FunnyPlayFragment.this : null);
                    dialog.show();
                }
            }
        }
    }

    private void onPermissionDenied(boolean showDiyGuide, List<String> result) {
        onBasicPermissionDenied(result, showDiyGuide);
    }

    private void resetLastErrorVideo() {
        try {
            DebugLogger.debug(TAG + " -> resetLastErrorVideo");
            boolean openSetting = PrefsStore.getInstance().getBoolean("sp_is_opening");
            boolean hasOpenedAll = PrefsStore.getInstance().getBoolean("sp_has_opened_all");
            boolean f = PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true);
            // The last video is replayed only when all three flags hold. "key_first_set" counts as
            // true when absent. The two opening flags and the log are cleared before posting, so
            // one saved video is posted once. "key_first_set" itself is left unchanged.
            if (openSetting && hasOpenedAll && f) {
                LastSetVideoStore lastSetVideoStore = new LastSetVideoStore();
                Video video = lastSetVideoStore.readLastVideo();
                if (video != null) {
                    PrefsStore.getInstance().remove("sp_is_opening");
                    PrefsStore.getInstance().remove("sp_has_opened_all");
                    lastSetVideoStore.clearLog();
                    EventBusHelper.getInstance().post(new VideoEvent(video));
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Returns false only when the presenter resolves an empty video path. It returns true when no
     * video is found, when the presenter is null (videoPath then keeps its previous value) and
     * after any caught exception.
     */
    private boolean prepareVideoSource() {
        try {
            if (currentVideo == null) {
                currentVideo = getVideoAt(currentPosition);
            }
            if (currentVideo != null) {

                // A video source of 0 falls back to the fragment's own source.
                int resolvedSource = currentVideo.getSource() == 0 ? source : currentVideo.getSource();
                //创作区域本地缓存 有就用本地文件
                if (resolvedSource == EnumTabType.创作.getCode() && StringUtils.isNonBlank(currentVideo.getLocalUrl())
                        && currentVideo.getLocalUrl().contains("storage/emulated/0/")
                        && VideoFileUtils.isFileExists(currentVideo.getLocalUrl())) {
                    videoUrl = currentVideo.getLocalUrl();
                } else {
                    videoUrl = currentVideo.getVideoOverlayUrl();
                }

                LogUtils.logLocated("neil", " -> source: " + source + ", videoUrl: " + videoUrl);

                //If it's the creation module
                String md5 = resolvedSource == EnumTabType.创作.getCode()
                        ? (StringUtils.isNonBlank(currentVideo.getMediaId())
                        ? Md5Utils.md5(currentVideo.getName() + currentVideo.getMediaId())
                        : Md5Utils.md5(currentVideo.getName() + currentVideo.getAudioUrl()))
                        : Md5Utils.md5(videoUrl);

                // Audio is cached as <audio dir>/<md5>.aac. It is replaced by the video's own aac
                // path only when the tag matches and that file exists.
                audioPath = AppPaths.getAudioDir(getActivity()) + File.separator + md5 + ".aac";
                //发布的话，直接使用原有的路径
                if ("\u53d1\u5e03\u7684\u89c6\u9891".equals(currentVideo.getTagName()) && VideoFileUtils.isFileExists(currentVideo.getAacUrl())) {
                    audioPath = currentVideo.getAacUrl();
                }

                if (mPresenter != null) {
                    videoPath = mPresenter.resolveVideoPath(resolvedSource, clickType, currentVideo, videoUrl);
                    if (TextUtils.isEmpty(videoPath)) {
                        return false;
                    }
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return true;
    }

    private void onPermissionGranted(boolean showDiyGuide, List<String> result) {
        if (RomUtils.isEmui91()) {

        } else {
            // On restricted EMUI/Honor outside 9.1, a grant is sent through the denial handler
            // with an empty list. That handler then re-checks every MUST_PERMISSIONS entry itself,
            // since the request on this ROM asked for only part of that set.
            if (RomUtils.isEmuiOrHonor() && RomUtils.isEmuiRestricted()) {
                onBasicPermissionDenied(new ArrayList<>(), showDiyGuide);
                return;
            }
        }

        if (mPresenter != null && mPresenter.needsSettingPermission(clickType)) {
            ActivityUtils.startPermissionActivityForFragment(FunnyPlayFragment.this, 999, false);
        } else {
            downloadOrSet();
        }
    }

    private void restoreInCallVideos(ArrayList<String> srcList) {
        String _TAG = "";
        try {
            _TAG = TAG + " -> restoreInCallVideos";
            LogUtils.logLocated("neil", _TAG);
            // The video ringtone is reapplied only while "sp_block_incall_video" is set.
            if (SpUtils.getBoolean("sp_block_incall_video")) {
                VideoWallpaperHelper.applyVideoRingtone(currentVideo, srcList);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void openCreation() {
        Intent intent = new Intent(getActivity(), CreationActivity.class);
        intent.putExtra("data_ev_path", "ev.create.detail");
        intent.putExtra("data_columns_id", EnumTabType.创作.getCode());
        intent.putExtra("data_from", EnumTabType.创作.getCode());
        launchActivity(intent);
    }

    public void checkPermissionAndSet() {
        String _TAG = TAG + " -> checkPermissionAndSet";
        LogUtils.logLocated("neil", _TAG);
        DebugLogger.debug(_TAG);
        // On ROMs where the MIUI video detail is exported, 设来电秀 and 设锁屏 request only the REQUIRED
        // group and skip the checks below.
        if (RomUtils.isMiuiVideoDetailExported() && (clickType == EnumVideoBtnClickType.设来电秀.getCode() || clickType == EnumVideoBtnClickType.设锁屏.getCode())) {
            PermissionRequest request = PermissionChecker.with(getActivity()).builder();
            request.permissions(PermissionDefs.Groups.REQUIRED)
                    .onGranted(list -> handlePermissionResult(list))
                    .onDenied(list -> checkPermissionList(list))
                    .start();
        } else {
            boolean emuiPermission = RomUtils.isEmui4To10();
            boolean needsSetting = false;
            if (mPresenter != null) {
                needsSetting = mPresenter.needsSettingPermission(clickType);
            }
            // The basic-permission check is skipped only when the ROM is EMUI 4 to 10 and a
            // settings permission is needed. !needsSetting is passed as both jump and
            // showDiyGuide.
            if (!emuiPermission || !needsSetting) {
                if (mPresenter != null && !mPresenter.hasBasicPermissions(getActivity())) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        requestBasicPermission(!needsSetting, !needsSetting);
                    }
                    return;
                }
            }
            if (mPresenter != null && needsSetting) {
                // This path uses request code 998, while the other settings-permission launches
                // use 999.
                ActivityUtils.startPermissionActivityForFragment(FunnyPlayFragment.this, 998, false);
                return;
            }
            downloadOrSet();
        }
    }

    @Override
    public void onCategorySelect(String category) {// 分类选中
        LogUtils.logLocated("neil", TAG + " -> onCategorySelectClick : " + category);
    }

    public void resumePlayer() {
        // Resume does nothing while "has_switch_background" is set. On the first tab with an ad
        // loaded, playback is paused instead of resumed.
        if (SpUtils.getBoolean("has_switch_background")) {
            return;
        }
        if (isFirstTab && GuideConfig.getInstance().isAdLoaded()) {
            pausePlayback();
        } else {
            LogUtils.logLocated("neil", TAG + " -> resume: " + videoView + " , " + vodPlayer + " , " + coverView);
            if (videoView != null) {
                videoView.onResume();
            }
            if (vodPlayer != null) {
                vodPlayer.resume();
            }
        }
    }

    @Override
    public void onSettingOpened() {
        DebugLogger.debug(TAG + " -> hasOpened");

        // The same five click types that take the short permission path skip the accessibility
        // check. Any other type fails here with a toast and a BREAK_SETTING log unless
        // checkPermissionX passes.
        if (clickType != EnumVideoBtnClickType.设锁屏.getCode()
                && clickType != EnumVideoBtnClickType.设微信皮肤.getCode()
                && clickType != EnumVideoBtnClickType.设QQ皮肤.getCode()
                && clickType != EnumVideoBtnClickType.设微信来电.getCode()
                && clickType != EnumVideoBtnClickType.设充电视频.getCode()
                && !AccessibilityController.getInstance().checkPermissionX()) {
            ToastHelper.getInstance().showTextToastSilently("\u8bbe\u7f6e\u5931\u8d25");
            if (mPresenter != null) {
                logSetResult("\u4fee\u6539\u7cfb\u7edf\u8bbe\u7f6e\u6743\u9650\u672a\u5f00\u901a", LogEnums.SET_STATE.BREAK_SETTING.ordinal(), mPresenter.convertSetTab(clickType));
            }
        } else {
            downloadOrSet();
        }
    }

    @Override
    public void openSettingsForResult() {
        PermissionEntity entity = AccessibilityController.getInstance().getPermissionEntity();
        if (entity != null && entity.getIntent() != null) {
            startActivityForResult(entity.getIntent(), 999);
            // Message 1 is posted 200 ms after the settings intent is started. It is sent only
            // when an intent was actually launched.
            delayHandler.sendEmptyMessageDelayed(1, 200L);
        }
    }

    public void setUpData() {
        String _TAG = "";
        //The current ad is not being played and the data is obtained
        dataReady = !adPlaying && dataInitialized && mViewPagerPlayers != null;
        if (dataReady) {
            _TAG = TAG + " -> setUpData -> columnsId: " + columnsId + ", source: " + source + ", currrentPosition: " + currentPosition;
            LogUtils.logLocated("neil", _TAG);

            hasSelection = GuideConfig.getInstance().isAdSwitch();
            showLoadingDialog();
            GlideHelper.loadGifResource(mIvLoading, R.mipmap.icon_video_loading);
            initVideoSection();
            // findPosition may return a negative index. currentVideo is still read from it, but
            // the pager is only moved for non-negative positions.
            currentPosition = findPosition(videoId, 0);
            currentVideo = getVideoAt(currentPosition);
            if (currentPosition >= 0) {
                mViewPagerPlayers.setCurrentItem(currentPosition, false);
            }
        }
    }

    public void playNextVideo() {
        try {
            // When there is no next video, currentPosition stays as it is and the adapter is still
            // rebuilt.
            currentVideo = getVideoAt(currentPosition + 1);
            if (playerAdapter != null) {
                playerAdapter.removeAdvertisements();
            }
            if (currentVideo != null) {
                // The position is recomputed by id after ads are removed rather than reused as an
                // index. This keeps it in step with the list the rebuilt adapter shows.
                currentPosition = findPosition(currentVideo.getId(), 0);
            }
            reloadAdapter();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void onRankClick(Video video) {
        String _TAG = TAG + " -> onRankClick";
        DebugLogger.debug(_TAG);
    }

    @Override
    public void onVideoSelected(Video video) {

    }

    @Override
    public void onHotClick(Video video) {
        String _TAG = TAG + " -> onHotClick";
        DebugLogger.debug(_TAG);
    }

    @Override
    public void onHighlightClick(Video video) {
        String _TAG = TAG + "-> onHightClick";
        DebugLogger.debug(_TAG);
    }

    public void clearAd() {
        LogUtils.logLocated("neil", "clearAd...." + currentPosition);
        DebugLogger.debug(TAG + "clearAd...." + currentPosition);
        currentVideo = getVideoAt(currentPosition);
        if (playerAdapter != null) {
            playerAdapter.removeAdvertisements();
        }
        if (currentVideo != null) {
            currentPosition = findPosition(currentVideo.getId(), 0);
        }

        reloadAdapter();
    }

    public void saveChargeLog(Video video) {
        final ChargeLogReq req = new ChargeLogReq();

        // The prefix follows mouldLogType, and any unmatched value becomes "history". For example,
        // 趣味 with clickType 设壁纸 gives ev_path "ev.charge.amuse.set_desktop".
        String ev = (mouldLogType == EnumMouldLogType.来电秀.getCode()
                ? "ev.charge." + "ldx"
                : mouldLogType == EnumMouldLogType.铃声.getCode()
                ? "ev.charge." + "ring"
                : mouldLogType == EnumMouldLogType.壁纸.getCode()
                ? "ev.charge." + "wp"
                : mouldLogType == EnumMouldLogType.创作.getCode()
                ? "ev.charge." + "create"
                : mouldLogType == EnumMouldLogType.我的作品.getCode()
                ? "ev.charge." + "production"
                : mouldLogType == EnumMouldLogType.我的喜欢.getCode()
                ? "ev.charge." + "collect"
                : mouldLogType == EnumMouldLogType.合集.getCode()
                ? "ev.charge." + "compilation"
                : mouldLogType == EnumMouldLogType.榜单.getCode()
                ? "ev.charge." + "rank"
                : mouldLogType == EnumMouldLogType.趣味.getCode()
                ? "ev.charge." + "amuse"
                : mouldLogType == EnumMouldLogType.头像.getCode()
                ? "ev.charge." + "avatar"
                : "ev.charge." + "history"

        );

        // Unmatched click types fall back to "set_video", the same value as 设来电秀. 设锁屏 splits on
        // isTextLockScreen.
        String tab = clickType == EnumVideoBtnClickType.设来电秀.getCode()
                ? "set_video"
                : clickType == EnumVideoBtnClickType.保存相册.getCode()
                ? "download_local"
                : clickType == EnumVideoBtnClickType.设动态昵称.getCode()
                ? "set_nick_name"
                : clickType == EnumVideoBtnClickType.设壁纸.getCode()
                ? "set_desktop"
                : clickType == EnumVideoBtnClickType.设铃声.getCode()
                ? "set_ring"
                : clickType == EnumVideoBtnClickType.设锁屏.getCode()
                ? (isTextLockScreen
                ? "set_text_lock_screen"
                : "set_lock_screen"
        )
                : clickType == EnumVideoBtnClickType.设微信来电.getCode()
                ? "set_we_chat"
                : clickType == EnumVideoBtnClickType.设充电视频.getCode()
                ? "set_power_video"
                : clickType == EnumVideoBtnClickType.自动换.getCode()
                ? "set_auto_wp"
                : clickType == EnumVideoBtnClickType.设微信皮肤.getCode()
                ? "set_we_chat_skin"
                : clickType == EnumVideoBtnClickType.设QQ皮肤.getCode()
                ? "set_qq_skin"
                : clickType == EnumVideoBtnClickType.设视频彩铃.getCode()
                ? "set_vrbt"
                : clickType == EnumVideoBtnClickType.设微信朋友圈.getCode()
                ? "set_moment"
                : "set_video"
        ;
        //功能点所属模块标识
        req.ev_path = ev + "." + tab;
        //资源ID
        req.resource_id = video.getId();
        //资源类型
        req.resource_type = video.gainResourceType();
        //视频名称
        req.resource_name = video.getName();
        //作者
        req.resource_author = video.getCreator();
        req.resource_category_id = video.getCategoryId();
        req.resource_category = video.getCategory();
        //所属目录ID
        req.pcolumns_id = parentColumnsId;
        // amuse_id and columns_id both take columnsId.
        req.amuse_id = req.columns_id = columnsId;
        req.amuse_location = amuseLocation;
        req.position = video.getPosition();
        LogUtils.logLocated("neil", "saveChargeVideoLog....." + req.toString());
        // The request is kept in prefs under "data_charge_log". The upload below uses
        // currentVideo, not the video argument, with the same tab.
        PrefsStore.getInstance().putObject("data_charge_log", req);
        //上传视频点击日志
        if (mPresenter != null) {
            mPresenter.uploadClickLog(currentVideo,tab);
        }
    }

}
