package com.android.dmbz.xiu.app.play;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import accessibility.actions.AccessibilityController;
import app.ad.RewardAdManager2;
import app.ads.AdConfigManager;
import butterknife.BindView;
import callback.ActionCallback;
import callback.DialogCallback;
import callback.OnDialogActionListener;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.dmbzui.adapter.PlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumShareType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.CustomDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.android.dmbz.xiu.widget.WallPaperVoiceSetDialog;
import com.android.dmbz.xiu.widget.WallpaperHelperDialog;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.ui.view.ProbationDialog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.common.VideoWallpaperSetter;
import core.AppConfig2;
import app.core2.GuideConfig;
import app.core2.H5TabManager;
import app.core2.PermissionConstants;
import debug.DebugLogger;
import app.device.DeviceIdentifier;
import wallpaper.download.WeakCallbackProxy;
import guide.DynamicHighlightStyle;
import guide.StaticHighlightStyle;
import guideview.d_2;
import app.immersion.ImmersionPlayView;
import io.reactivex.disposables.Disposable;
import app.network.ApiManager;
import app.permission.PermissionGuide;
import permission.RomUtils;
import app.log.LogReporter;
import result.ResultCallback;
import app.util.ActivityUtils;
import app.util.AppPaths;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import app.util.ViewAnimations;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter> implements ImmersionPlayView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, OnDialogActionListener, PlayCallback, View.OnLongClickListener, WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {
    public static final String TAG;
    private int jumpType;
    private int clickType;
    private int currentIndex2;
    private Video currentVideo;
    private String downloadUrl;
    private String downloadName;
    long lastProgressTime;

    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;
    @BindView(R.id.fl_guide)
    FrameLayout mLayoutGuide;

    private boolean guideShown;
    private d_2 guideView;
    private List<Video> videoList;
    private PlayerAdapter playerAdapter;
    private PlayHandler playHandler = new PlayHandler(this);
    private int currentIndex;
    private int loadedCount;
    private int playState;
    private List<ContactInfo> contactList;
    private boolean hasClickedSet;
    private ContactInfo contactInfo;
    private SaveVideoDialog tipDialog;
    private LoadingDialog progressDialog;
    private PermissionGuideTipDialog permissionGuideDialog;
    private int pendingIndex;
    private LoadingDialog loadingDialog;

    private TXVodPlayer vodPlayer;
    private ConstraintLayout topLayout;
    private TextView titleView;
    private ConstraintLayout middleLayout;
    private SimpleDraweeView coverView;
    private TXCloudVideoView videoView;
    private String aacPath;
    private boolean adWatched;
    private WallPaperVoiceSetDialog voiceSetDialog;
    private long lastClickTime2;
    private int tabType;
    private boolean hasPublished;
    private boolean firstTab;
    private boolean isIncomingCallSet;

    private static void consumeDisposable(Disposable mDisposable) throws Exception {

    }

    /**
     * The bounce hint appears only once scroll_guide has been set to false (it defaults to true)
     * and the guide is not yet enabled. Setting it enabled afterwards keeps it from showing again.
     */
    private void showScrollGuide() {
        if (!PrefsStore.getInstance().getBooleanOrDefault("key_scroll_guide", true)
                && !GuideConfig.getInstance().isGuideEnabled()) {
            // The hint is skipped for ad videos, for guide type 1 and for the first position.
            if (currentVideo != null
                    && currentVideo.getVideoType() != EnumVideoType.广告视频.getValue()
                    && currentVideo.getGuideType() != 1
                    && currentIndex2 != 0) {
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    ViewAnimations.animateSmallBounce(titleView, -1);
                    GuideConfig.getInstance().setGuideEnabled(true);
                }
            }
        }
    }

    private void reloadVideoList() {
        startContactsActivity();
    }

    private void requestContactPermissionForContact(List list) {
        // On Funtouch OS versions 2.5 to 3.2 without the accessibility base permission, contact
        // permission is requested before contacts are opened.
        if (RomUtils.isFuntouchOs()
                && StringUtils.isVersionInRange("2.5", "3.2")
                && !AccessibilityController.getInstance().checkBasePermission()) {
            requestContactPermission();
            return;
        }
        startContactsActivity();
    }

    private void runOnUiIfNotGranted(boolean allGranted) {
        try {
            if (!ActivityUtils.isActivityInvalid(getActivity())) {
                // The dialog is posted to the UI thread, and only while the activity is still
                // valid.
                getActivity().runOnUiThread(() -> showHdVipDialog());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void retryLoadVideos() {
        startContactsActivity();
    }

    private void onVideoListLoaded(List list) {
        requestContactPermission();
    }

    private void showSetMoreDialogNow() {
        showSetMoreDialog();
    }

    private void startPlayback(PlayerInfo playerInfo, boolean autoPlay) {
        // Playback starts only for a video-file url. HD videos play their m3u8 url instead, and
        // isPreparingPlay is cleared only when a play was actually started.
        if (vodPlayer != null && VideoWallpaperHelper.isVideoFile(playerInfo.playURL)) {
            vodPlayer.setAutoPlay(autoPlay);
            if (currentVideo != null && currentVideo.isUsingHdRes()) {
                vodPlayer.startPlay(currentVideo.getM3u8Url());
            } else {
                vodPlayer.startPlay(playerInfo.playURL);
            }
            playerInfo.isPreparingPlay = false;
        }
    }

    private void handleBasicPermissionDenied(List<String> permissions, boolean runtimePermissionRequestBase) {
        DebugLogger.log(TAG + " -> basicPermissionDenied");
        // On Android 9 and above, READ_PHONE_STATE is dropped from the denied list when it is in
        // fact already granted. Only the first match is removed, and failures here are logged
        // without stopping the flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && permissions.size() > 0) {
            List perTemp = new ArrayList();
            try {
                for (int i = 0; i < permissions.size(); i++) {
                    if (TextUtils.equals(permissions.get(i), Manifest.permission.READ_PHONE_STATE)) {
                        if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), permissions.get(i)) == PackageManager.PERMISSION_GRANTED) {
                            perTemp.add(permissions.get(i));
                            break;
                        }
                    }
                }
                permissions.removeAll(perTemp);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // On EMUI or Honor builds other than 9.1 that need the extra check, every extra permission
        // that is not granted and not already listed is appended. Lock-screen setting (设锁屏) is
        // excluded.
        if (!RomUtils.isEmui91() && RomUtils.isEmuiOrHonor() && RomUtils.needsExtraPermissionCheck()
                && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
            if (permissions == null) {
                permissions = new ArrayList<>();
            }
            List<String> temp = Arrays.asList(PermissionConstants.EXTRA_PERMISSIONS);
            for (int i = 0; i < temp.size(); i++) {
                if (!permissions.contains(temp.get(i)) && ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), temp.get(i)) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(temp.get(i));
                }
            }
        }
        // A non-empty list shows the permission dialog, or opens the basic permission request once
        // when the user has already tapped set. An empty list means nothing is left to ask for, so
        // the flow goes on to the permission page or to downloading.
        if (permissions != null && permissions.size() != 0) {
            if (PermissionGuide.needsAdditionalPermissions(GlobalApp.getAppContext(), permissions)) {
                // hasClickedSet is consumed here, so only the first pass after a set tap requests
                // permissions directly and later denials fall back to the dialog.
                if (hasClickedSet) {
                    hasClickedSet = false;
                    if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            && !permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                        if (clickType != EnumVideoBtnClickType.设锁屏.getValue() && !RomUtils.isEmui91()) {
                            permissions.add(Manifest.permission.READ_PHONE_STATE);
                        }
                    }
                    openBasicPermissions(permissions);
                } else {
                    if (getActivity() != null) {
                        // The fourth argument is passed only when the request came from the
                        // runtime permission flow. Otherwise it is null.
                        MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, this, runtimePermissionRequestBase ? this : null);
                        dialog.show();
                    }
                }
            } else {
                if (getActivity() != null) {
                    MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, this, runtimePermissionRequestBase ? this : null);
                    dialog.show();
                }
            }
        } else {
            if (mPresenter != null
                    && mPresenter.needsPermissionPage(clickType)) {
                // Request code 999 identifies the permission page result for this fragment.
                ActivityUtils.startPermissionActivityForFragment(this, 999, false);
            } else {
                downloadOrSet();
            }
        }
    }

    private void onDropDown(View view) {
        mPresenter.dropDown();
    }

    private void showLockSetSuccessDialog() {
        new CommonImageDialog(getActivity(), R.drawable.icon_setting_success, "锁屏设置成功", "去设置壁纸一起沉浸式体验吧～", "", "设置壁纸", new CommonImageDialog.ActionListener<String>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {
                // Confirming continues by setting the same video as wallpaper.
                onVideoSetClick(getVideo(ImmersionPlayFragment.this));
            }
        }).show();
    }

    /**
     * Resolves the video url, audio path and save path of the current video; false when no save path is available.
     */
    private boolean prepareSetPaths() {
        try {
            if (currentVideo == null) {
                currentVideo = getVideoAt(currentIndex2);
            }
            if (currentVideo != null) {
                int source;
                // A source of 0 means the video carries none, so the fragment's tab type is used
                // instead.
                if (currentVideo.getSource() == 0) {
                    source = tabType;
                } else {
                    source = currentVideo.getSource();
                }
                // A local file is used only for 创作 videos whose path lies under
                // storage/emulated/0/ and still exists. Everything else falls back to the overlay
                // url.
                if (source == EnumTabType.创作.getValue()
                        && StringUtils.isNotEmpty(currentVideo.getLocalUrl())
                        && currentVideo.getLocalUrl().contains("storage/emulated/0/")
                        && VideoFileUtils.fileExists(currentVideo.getLocalUrl())) {
                    downloadUrl = currentVideo.getLocalUrl();
                } else {
                    downloadUrl = currentVideo.getVideoOverlayUrl();
                }
                LogUtils.logLocated("tomas", " -> source: " + tabType + ", videoUrl: " + downloadUrl);
                // 创作 videos are keyed by name plus media id, or by name plus audio url when the
                // media id is empty. Other videos are keyed by the download url, so the same url
                // always maps to the same cached .aac file.
                String fileName = source == EnumTabType.创作.getValue()
                        ? StringUtils.isNotEmpty(currentVideo.getMediaId())
                                ? Md5Utils.md5(currentVideo.getName() + currentVideo.getMediaId())
                                : Md5Utils.md5(currentVideo.getName() + currentVideo.getAudioUrl())
                        : Md5Utils.md5(downloadUrl);
                aacPath = AppPaths.getAudioCacheDir(getActivity()) + File.separator + fileName + ".aac";
                // A "发布的视频" video whose own aac file exists uses that file instead of the cache
                // path.
                if ("发布的视频".equals(currentVideo.getTagName()) && VideoFileUtils.fileExists(currentVideo.getAacUrl())) {
                    aacPath = currentVideo.getAacUrl();
                }
                if (mPresenter != null) {
                    downloadName = mPresenter.buildSavePath(source, clickType, currentVideo, downloadUrl);
                    if (TextUtils.isEmpty(downloadName)) {
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    private void onRefreshVideo() {
        pausePlayback();
    }

    private void showScrollGuideIfNeeded() {
        // This applies only when the page shown is the current one and the tab is not 创作.
        if (tabType != EnumTabType.创作.getValue() && currentIndex2 == currentIndex) {
            showGuideOverlay(mLayoutGuide, 2, "key_scroll_guide", true);
        }
    }

    private void releasePlayer() {
        try {
            // The view is destroyed before the player is stopped. Each field is nulled once
            // released, so a second call does nothing, and later code must null-check videoList.
            DebugLogger.log(TAG + " -> clear");
            if (videoView != null) {
                videoView.onDestroy();
                videoView = null;
            }
            if (vodPlayer != null) {
                // true also clears the last rendered frame.
                vodPlayer.stopPlay(true);
                vodPlayer = null;
            }
            // The page callback is removed so that page changes no longer drive the released
            // player.
            if (mViewPagerPlayers != null && pageChangeCallback != null) {
                mViewPagerPlayers.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            if (playerAdapter != null) {
                playerAdapter.releaseWidgets();
            }

            if (videoList != null) {
                videoList.clear();
                videoList = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void setVideoFromList(List videos) {
        if (videos != null && !videos.isEmpty()) {
            currentVideo = (Video) videos.get(0);
        }
    }

    private void saveVideoLocally(Video video) {
        // clickType must be set before downloadSave, because the later save steps read it.
        clickType = EnumVideoBtnClickType.保存相册.getValue();
        currentVideo = video;
        downloadSave(video);
    }

    private void showProbationDialog() {
        try {
            // This runs only after the reward ad was watched. It then requests the next reward ad
            // with the 解锁功能激励视频 code.
            if (adWatched && getActivity() != null) {
                new ProbationDialog(getActivity(), this::onSetWallpaperResult).show();
                RewardAdManager2.getInstance().requestRewardAd(getActivity(),
                        EnumAdShowType.解锁功能激励视频.getCode());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void clearPendingAutoPlay() {
        hasPublished = false;
    }

    private void showDeleteConfirmDialog() {
        if (currentVideo != null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setMessage(R.string.delete_production_tips);
            builder.setStyle(1);
            builder.setPositiveButton(R.string.sure, (dialog, which) -> onDeleteConfirm(dialog, which));
            builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dismissDialog2(dialog, which));
            builder.create().show();
        }
    }

    private void onShareTypeClicked(Video video, int shareType) {
        if (shareType == EnumShareType.来电秀.getValue()) {
            setVideoClick(video, false, !canShowVipAd(), true, 0);
        } else if (shareType == EnumShareType.充电视频.getValue()) {
            onSetChargeVideoClick(video, !canShowVipAd(), true);
        } else if (shareType == EnumShareType.微信来电.getValue()) {
            setWeChatClick(video, !canShowVipAd(), true);
        } else if (shareType == EnumShareType.保存本地.getValue()) {
            saveVideoLocally(video);
        } else if (shareType == EnumShareType.删除.getValue()) {
            showDeleteConfirmDialog();
            if (mPresenter != null) {
                mPresenter.onDeleteSelected(currentVideo);
            }
        } else {
            if (mPresenter != null) {
                mPresenter.onShareSelected(video, shareType);
            }
            shareVideo(shareType, video);
        }
    }

    private void syncCurrentVideo() {
        if (mPresenter != null) {
            mPresenter.saveVideoRecord(currentVideo);
            mPresenter.saveVideoStats(currentVideo);
        }
    }

    private void showWallpaperGuideHighlight() {
        if (RomUtils.supportsLiveWallpaper()) {
            showHighlightGuide(R.id.ll_set_dynamic_wallpaper);
        } else {
            showHighlightGuide(R.id.ll_set_static_wallpaper);
        }
    }

    private void showSetMoreDialog() {
        LogUtils.logLocated("tomas", TAG + " -> showSetMoreDialog");
        DebugLogger.log(TAG + " -> showSetMoreDialog");
        // currentVideo must be non-null, since it is dereferenced once the dialog has been
        // requested.
        prepareSetDialog(null);
        mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
            private boolean clicked;

            @Override
            public void onChecked(Boolean isChecked) { }

            @Override
            public void onItemClick(int position) {
                clicked = true;
                setWallpaperClick(getVideo(ImmersionPlayFragment.this), getTabType(ImmersionPlayFragment.this), false, false);
            }

            @Override
            public void dismiss() { }
        });
        // The music-change flag is reset after each set dialog.
        currentVideo.setChangeMusic(false);
    }

    private void saveSetLog(String message, int logType, LogEnums.SET_TAB tab) {
        doSaveSetLog(message, null, logType, tab);
    }

    private void onSetButtonClicked(Video video, int buttonType) {
        if (buttonType == EnumVideoBtnClickType.设充电视频.getValue()) {
            onSetChargeVideoClick(video, !canShowVipAd(), true);
        } else if (buttonType == EnumVideoBtnClickType.设微信来电.getValue()) {
            setWeChatClick(video, !canShowVipAd(), true);
        }
    }

    private void showHighlightGuide(int targetId) {
        try {
            // The highlight appears at most once ever, through the has_shown_detail_highlight
            // flag, and once per fragment, through guideShown. It needs the new-user guide flag
            // and is skipped for 影集模板.
            if (PrefsStore.getInstance().getBoolean("show_new_user_guide")
                    && !PrefsStore.getInstance().getBoolean("has_shown_detail_highlight")
                    && !guideShown
                    && !currentVideo.isAdvertis()
                    && tabType != EnumTabType.影集模板.getValue()) {
                LogUtils.logLocated("highlight", TAG + " -> source: " + tabType + ", type: " + (currentVideo != null ? currentVideo.getType() : -1));
                guideview.e_2 builder = new guideview.e_2();
                builder.h(targetId).
                        c(128).
                        d(ScreenUtils.dpToPx(100.0F));
                builder.e(() -> onGuideSetWallpaperClick());
                builder.f(new guideview.e_2.c_2() {
                    @Override
                    public void onShown() {
                        setLockScreenSet(ImmersionPlayFragment.this, true);
                        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_enter").buildProperties("guide_location", 3).buildProperties("resource_id", getVideo(ImmersionPlayFragment.this).getId()));
                    }

                    @Override
                    public void onDismiss() {
                        setLockScreenSet(ImmersionPlayFragment.this, false);
                        boolean pendingSet = hasPendingSet(ImmersionPlayFragment.this);
                        Integer location = 3;
                        // With a pending set the host activity is finished. Otherwise the
                        // wallpaper set starts only when the tab index is 1 or 3.
                        if (pendingSet) {
                            setRingtoneSet(ImmersionPlayFragment.this, false);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            int tabIndex = AppConfig2.getInstance().getTabIndex();
                            if (tabIndex == 1 || tabIndex == 3) {
                                onVideoSetClick(getVideo(ImmersionPlayFragment.this));

                                DeviceIdentifier.getInstance().submitMarketData("guide_set_wallpaper");
                                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_click").buildProperties("guide_location", location).buildProperties("resource_id", getVideo(ImmersionPlayFragment.this).getId()));
                            }
                        }
                        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_exit").buildProperties("guide_location", location).buildProperties("resource_id", getVideo(ImmersionPlayFragment.this).getId()));
                    }
                });
                // The highlight style must match the target id passed to h().
                builder.a(targetId == R.id.ll_set_static_wallpaper ? new StaticHighlightStyle() : new DynamicHighlightStyle());
                guideView = builder.b();
                guideView.m(getActivity());
                guideShown = true;
                PrefsStore.getInstance().putBoolean("has_shown_detail_highlight", true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void doSaveSetLog(String name, String type, int code, LogEnums.SET_TAB setTab) {
        pendingIndex = 0;
        if (mPresenter != null && currentVideo != null) {
            int callType;
            // callType is 1 or 0 for 设来电秀 depending on isIncomingCallSet, 2 for 指定联系人, and 0 for
            // every other click type.
            if (clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
                callType = isIncomingCallSet ? 1 : 0;
            } else if (clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
                callType = 2;
            } else {
                callType = 0;
            }
            LogUtils.logLocated("tomas", TAG + " -> doSaveSetLog -> reason: " + name + ", permissions: " + type
                    + ", setState: " + LogEnums.SET_STATE.fromValue(code).name() + ", setTab: " + setTab.name());

            mPresenter.saveSetLog(currentVideo, name, type, code, setTab, callType);
            mPresenter.reportSetResult(currentVideo, setTab, code, name);
            // The free count is reported only for SETTING_SUCCESS.
            if (LogEnums.SET_STATE.SETTING_SUCCESS.getValue() == code) {
                new ApiManager().reportFreeCount();
            }
            // Recommendations are loaded only for a video that has none yet.
            if (!currentVideo.isHasRecommend()) {
                mPresenter.loadRecommend(currentVideo);
            }
            mPresenter.saveSetHistory(currentVideo);
        }
        // This runs even when the presenter or the current video is null.
        insertRecommendVideo(currentVideo);
    }

    private void retryAfterPermission(List videos) {
        if (mPresenter != null
                && mPresenter.needsPermissionPage(clickType)) {
            ActivityUtils.startPermissionActivityForFragment(this, 999, false);
        } else {
            downloadOrSet();
        }
    }

    private void showWallpaperHelperDialog() {
        try {
            DebugLogger.log(TAG + " -> showWallpaperHelper");
            if (RomUtils.isWallpaperHelperDisabled()) {
                return;
            }
            // The key includes today's date, so the helper check runs at most once a day. The day
            // is recorded even when the dialog is not shown, but not when the ROM has the helper
            // disabled, because that path returns early.
            String todayDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
            String showRecordKey = "sp_wallpaper_set_daily_" + todayDate;
            boolean shouldShow;
            if (AppConfig2.getInstance().isInviteEnabled()
                    && !H5TabManager.getInstance().isTabVerified()
                    && !RomUtils.isHelperExcludedRom()
                    && RomUtils.isHelperSupportedRom()
                    && !WallpaperUtil.hasInstalledHelper()
                    && !PrefsStore.getInstance().getBoolean(showRecordKey)) {
                shouldShow = true;
            } else {
                shouldShow = false;
            }
            LogUtils.logLocated("tomas", "showWallpaperHelper() canShowHelperDialog->" + shouldShow);
            if (shouldShow && !ActivityUtils.isActivityInvalid(getActivity())) {
                new WallpaperHelperDialog(getActivity(),
                        path -> downloadWallpaperHelper(path)).show();
            } else {
                // Whenever the helper dialog is not offered, the helper wallpaper path file is
                // deleted.
                String helperPath = AppPaths.getWallpaperDir(getActivity()) + File.separator + "current_wallpaper_path_ex";
                VideoFileUtils.deleteFileByPath(helperPath);
            }
            PrefsStore.getInstance().putBoolean(showRecordKey, true);
            // Yesterday's daily record is removed so that only the current day's key remains in
            // the store.
            String yesDate = DateUtils.formatDate(DateUtils.getYesterdayStart(), "yyyy-MM-dd");
            PrefsStore.getInstance().removeDailyRecord(yesDate);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean canShowVipAd() {
        // All three conditions are required. The can_not_open_vip flag vetoes the other two.
        if (PrefsStore.getInstance().getBoolean("sp_ad_dialog_show_open_vip")
                && AdConfigManager.getInstance().isUnlockRewardVideoEnabled()
                && !PrefsStore.getInstance().getBoolean("can_not_open_vip")) {
            return true;
        }
        return false;
    }

    private void onPermissionResult(boolean b, List denied) {
        handleBasicPermissionDenied(denied, b);
    }

    private void postRefreshOnUi() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::showVoiceSetDialog);
        }
    }

    private void downloadOrSet() {
        LogUtils.logLocated("tomas", TAG + " -> downloadOrSet");
        DebugLogger.log(TAG + " -> downloadOrSet");
        // && binds tighter than ||, so this path is taken for the 静态壁纸 tab, or when a non-null
        // current video has the 图片 type. Only the four listed click types in that path go through
        // VideoWallpaperSetter. Every other case downloads with the loading dialog.
        if (tabType == EnumTabType.静态壁纸.getValue()
                || currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue()) {
            if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()
                    || clickType == EnumVideoBtnClickType.设QQ皮肤.getValue()
                    || clickType == EnumVideoBtnClickType.设锁屏.getValue()
                    || clickType == EnumVideoBtnClickType.自动换.getValue()) {
                VideoWallpaperSetter setter = new VideoWallpaperSetter(getActivity(), this, clickType, (code, results) -> onSetResult(code, results));
                setter.startSetWallpaper(currentVideo);
            } else {
                downloadOrSetWithLoading(true);
            }
        } else {
            downloadOrSetWithLoading(true);
        }
    }

}
