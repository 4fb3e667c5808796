package com.android.dmbz.xiu.app.play.funny;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import rom.RomUtils;
import callback.ActionCallback;
import callback.DialogCallback;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyPlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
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

import app.ads.AdConfigManager;

import data.model.FunnyVideoView;

import java.io.File;
import java.util.List;

import config.AppConfig2;
import app.core2.GuideConfig;

import app.global.RingConstants;

import prefs.SpUtils;

import debug.DebugLogger;

import callback.ResultCallback;

import app.util.AppPaths;
import app.util.ContactUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import unlock.FirstSetAdStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;

import app.network.ApiManager;

import app.ringtone.RingtoneVideoHelper;

import app.common.MultiDownloadHandler;
import app.common.VideoWallpaperSetter;

import download.core.DownloadRunnable;

import listener.DownloadListener;
import app.download.DownloadProgressListener;

import wallpaper.download.WeakCallbackProxy;

/**
 * Full-screen vertical player for funny videos; it also drives the set-as ringtone, caller show,
 * wallpaper and lock-screen flows for the video on screen.
 */
public class FunnyPlayFragment extends BaseFragment<FunnyPlayPresenter> implements FunnyVideoView,
        ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback,
        PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, PlayCallback,
        View.OnLongClickListener, WeakCallbackProxy.Listener,
        VideoSettingDialog.VideoSetListener {
    public static final String TAG = "FunnyPlayFragment";
    @BindView(R.id.ll_loading)
    FrameLayout mLayoutLoading;
    @BindView(R.id.ll_default)
    FrameLayout mLayoutDefault;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.iv_scroll_guide)
    LottieAnimationView mIvScrollGuide;
    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;
    @BindView(R.id.fl_empty)
    FrameLayout mLayoutEmpty;
    @BindView(R.id.fl_guide)
    FrameLayout mLayoutGuide;
    @BindView(R.id.view_cover)
    View mCover;

    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;
    private TXCloudVideoView videoView;
    private TXVodPlayer vodPlayer;
    private FunnyPlayerAdapter playerAdapter;
    private int currentPosition;
    private int source;
    private int columnId;
    private int parentColumnsId;
    private int pageIndex;
    private int columnsId;
    private int currentTab;
    private int loadedPosition;
    private int pageCount;
    private int lastTab;
    private int insertGap;
    private int amuseLocation;
    private int clickType;
    private int initPageIndex;
    private String videoUrl;
    private String videoPath;
    private String audioPath;
    private long lastClickTime;
    private long lastActionTime;
    private boolean hasMore;
    private boolean isFirstTab;
    private boolean firstFrameRendered;
    private boolean isAdPending;
    private boolean callerShowFlag;
    private boolean hasError;
    private boolean isAutoPlay;
    private boolean adPlaying;
    private boolean isRegistered;
    private boolean pendingShowPageViews;
    private boolean isPageVisible;
    private boolean isPaused;
    private boolean isLoadingMore;
    private boolean isTextLockScreen;
    private boolean isDownloading;
    private boolean hasSelection;
    private boolean isAdShown;
    private boolean isFirstLoad;
    int progressValue;
    long playStartTime;
    private List<Video> videoList;
    private Video currentVideo;
    private ContactInfo contactInfo;
    private List<ContactInfo> contactList;
    private RewardAdDialog1 vipAdDialog;
    private LoadingDialog loadingDialog;
    private LoadingDialog setLoadingDialog;
    private PermissionGuideTipDialog permissionGuideDialog;
    private FunnyPlayHandler mainHandler = new FunnyPlayHandler(this);
    private DelayHandler delayHandler = new DelayHandler(this);

    private SimpleDraweeView coverView;

    private ConstraintLayout topLayout;
    private LinearLayout bottomOperationLayout;
    private ConstraintLayout bottomLayout;

    private boolean isFirstEnterFunnyPlay = true;
    /**
     * Only page selection is forwarded to the fragment. The scroll callbacks just call super.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            FunnyPlayFragment.this.onPageSelected(position);
        }
    };
    private boolean isFirstPageSelected = true;

    private UnlockStrategy downloadTask;
    /**
     * Both download outcomes reset progressValue to 0, so a later onSetCompleted does not take the
     * ringtone branch with a stale value.
     */
    private DownloadListener downloadCallback = new DownloadListener() {
        @Override
        public void onDownloadFail(DownloadRunnable runnable, int errorCode, String errorMsg) {
            // The toast is skipped once the activity is gone or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ToastHelper.getInstance().showTextToast(errorMsg);
            }
            progressValue = 0;
        }

        @Override
        public void onDownloadSuccess(DownloadRunnable runnable, File file) {
            try {
                // For 设铃声 with the video file already on disk, the flow finishes without resetting
                // clickType. Every other path resets it to 0 after finishDownload.
                if (getClickType(FunnyPlayFragment.this) == EnumVideoBtnClickType.设铃声.getValue()
                        && VideoFileUtils.isFileExists(getVideoPath(FunnyPlayFragment.this))) {
                    finishDownload(FunnyPlayFragment.this);
                } else {
                    // On EMUI 9.1 the audio file is media-scanned first, except for 设壁纸 and 设锁屏,
                    // which use no audio.
                    if (RomUtils.isEmui91() && getClickType(FunnyPlayFragment.this) != EnumVideoBtnClickType.设壁纸.getValue()
                            && getClickType(FunnyPlayFragment.this) != EnumVideoBtnClickType.设锁屏.getValue()) {
                        VideoWallpaperHelper.scanMediaFile(getActivity(), getAudioPath(FunnyPlayFragment.this));
                    }
                    finishDownload(FunnyPlayFragment.this);
                    setClickType(FunnyPlayFragment.this, 0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                progressValue = 0;
            }
        }

    };
    private DownloadProgressListener downloadCallback2 = this::onDownloadProgress;

    private void updateList(boolean hasMore, List videoList) {
        onBasicPermissionDenied(videoList, hasMore);
    }

    private void showPageViews(boolean lazyLoadData) {
        try {
            // Toolbars are shown only when ads are off and a video is current.
            if (currentVideo != null && pendingShowPageViews && !AppConfig2.getInstance().isAdsOn()) {
                if (topLayout != null) {
                    topLayout.setVisibility(View.VISIBLE);
                }

                if (bottomOperationLayout != null) {
                    bottomOperationLayout.setVisibility(View.VISIBLE);
                }

                if (bottomLayout != null) {
                    bottomLayout.setVisibility(View.GONE);
                }

            }
            // The flag is cleared even when nothing was shown, so one request allows at most one
            // reveal.
            pendingShowPageViews = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Everything is wrapped so teardown never throws. The fields are nulled, so a second call
     * skips the player parts.
     */
    private void releasePlayer() {
        try {
            DebugLogger.log(TAG + " -> clear");
            if (videoView != null) {
                videoView.onDestroy();
                videoView = null;
            }
            if (vodPlayer != null) {
                vodPlayer.stopPlay(true);
                vodPlayer = null;
            }
            // The callback is unregistered before the list is cleared, so no onPageSelected
            // arrives for a position that no longer exists.
            if (mViewPagerPlayers != null && pageChangeCallback != null) {
                mViewPagerPlayers.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            if (playerAdapter != null) {
                playerAdapter.releaseAll();
            }
            if (videoList != null) {
                videoList.clear();
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    private void startDownloadOrSet(List imageUrls) {
        downloadOrSet();
    }

    private void requestRewardAd(List imageUrls) {
        if (mPresenter != null) {
            mPresenter.requestStoragePermission(this, 4, 275);
        }
    }

    private void showSuccessDialog() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, null);
            mPresenter.setLockScreenWallpaper();
        }
    }

    private void onSaveSuccess() {
        LogUtils.logLocated("robin", TAG + " -> saveSuccess");
        hideLoading();
        VideoWallpaperHelper.scanMediaFile(getActivity(), videoPath);
        ToastHelper.getInstance().showTextToast("保存成功");
        clickType = 0;
    }

    private void reportVideoShown() {
        if (mPresenter != null) {
            mPresenter.savePlayerLog(currentVideo);
            mPresenter.uploadFullPlayLog(currentVideo);
        }
    }

    private void onVideoInvalid(int index) {

        hideLoading();

        if (mPresenter != null) {
            mPresenter.showSetDialog(getActivity(), currentVideo, EnumVideoBtnClickType.视频失效.getValue(), index, new DialogCallback() {
                @Override
                public void onConfirm(Boolean isSure) {

                }

                @Override
                public void onSelect(int clickType) {

                }

                @Override
                public void dismiss() {

                }
            });
        }
        // Set even though the dialog callbacks do nothing, so the flag records that the dialog was
        // offered.
        SpUtils.putBoolean("sp_video_show", true);

    }

    private void recordVideoView() {
        if (mPresenter != null) {
            mPresenter.uploadPlayLog(currentVideo);
        }
    }

    private void logSetResult(String message, int setStep, LogEnums.SET_TAB setTab) {
        saveSetLog(message, null, setStep, setTab);
    }

    private void saveSetFileInfo(File file) {
        if (mPresenter != null) {
            mPresenter.saveCallerShow(currentVideo, videoPath, (int) file.lastModified());
        }
    }


    private void onSetButtonClick(Video video, boolean isAutoPlay, boolean immediateSetup) {
        DebugLogger.log(TAG + "-> setBtnClick");

        // These two globals are reset on every call, including clicks that the debounce below
        // rejects.
        RingConstants.loggedIn = false;
        GuideConfig.getInstance().setGuideEnabled(true);


        long currentTime = System.currentTimeMillis();
        // Ignore repeated clicks within one second
        if (currentTime - lastClickTime > 1000L && video != null) {
            lastClickTime = currentTime;
            currentVideo = video;
            if (mPresenter != null) {
                mPresenter.saveSetVideoLogSimple(callerShowFlag, video);
            }
            PrefsStore.getInstance().putInt("sp_click_type", clickType);
            saveChargeLog(video);

            UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(), EnumOrderFrom.设来电秀.getValue(), source, FunnyPlayFragment.this);
            // The strategy is kept in downloadTask. Whether it needs an ad, plus isAutoPlay,
            // decides which handler it runs with.
            UnlockHandler handler = UnlockHandlerFactory.createHandler((downloadTask = new FirstSetAdStrategy(null, request)).needWatchAd(), isAutoPlay);
            downloadTask.setHandler(handler);

            // immediateSetup picks begin(). Otherwise the strategy's full startFlow() runs.
            if (immediateSetup) {
                downloadTask.begin();
            } else {
                downloadTask.startFlow();
            }
        }
    }

    private void saveSetLog(String reason, String exceptionDetail, int setState, LogEnums.SET_TAB setTab) {
        insertGap = 0;
        if (mPresenter != null && currentVideo != null) {
            // The set type for the log: 设来电秀 gives 1 with callerShowFlag and 0 without, 指定联系人
            // gives 2, and any other click type gives 0.
            int impressionType = 0;
            if (clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
                impressionType = callerShowFlag ? 1 : 0;
            } else if (clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
                impressionType = 2;
            }
            int setTypeId = impressionType;
            LogUtils.logLocated("robin", TAG + " -> doSaveSetLog -> reason: " + reason + ", permissions: " + exceptionDetail + ", setState: " + LogEnums.SET_STATE.fromValue(setState).name() + ", setTab: " + setTab.name());
            mPresenter.doSaveSetLog(currentVideo, reason, exceptionDetail, setState, setTab, setTypeId);
            mPresenter.uploadSetResultLog(currentVideo, setTab, setState, reason);
            // The free-count report goes out only for the success state.
            if (LogEnums.SET_STATE.SETTING_SUCCESS.getValue() == setState) {
                new ApiManager().reportFreeCount();
            }
            // History is kept unless the show type is 头像, 时间壁纸, 动态昵称 or 互动锁屏, or the source tab is
            // 视频彩铃.
            if (currentVideo.getDetailShowType() != EnumShowType.头像.getValue() && source != EnumTabType.视频彩铃.getValue() && currentVideo.getDetailShowType() != EnumShowType.时间壁纸.getValue() && currentVideo.getDetailShowType() != EnumShowType.动态昵称.getValue() && currentVideo.getDetailShowType() != EnumShowType.互动锁屏.getValue()) {
                mPresenter.saveSetHistoryAsync(currentVideo);
            }
        }
    }

    private void showSetFailure() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.showDownloadError();
        }
    }

    private void setContactVideo(ContactInfo contactInfo, RingInfo ringInfo) {
        try {
            if (contactInfo != null && currentVideo != null) {
                String contactNumber;
                LogUtils.logLocated("robin", TAG + " -> setContactVideo -> contactInfo : " + contactInfo.toString());
                DebugLogger.log(TAG + " -> setContactVideo -> contactInfo : " + contactInfo.toString());
                // A blank mobile number skips the whole step. The number is used as the file name,
                // e.g. a number 13800000000 gives <videoDir>/13800000000.
                if (StringUtils.isNonBlank(contactNumber = contactInfo.getMobilePhone())) {
                    String rootPath = AppPaths.getVideoFilesDir(getActivity());
                    String contactVideoPath = rootPath + File.separator + contactNumber;
                    File contactVideoFile = new File(contactVideoPath);
                    VideoFileUtils.writeFile(contactVideoFile, videoPath);
                    Uri ringInfoUri = RingtoneVideoHelper.queryRingtoneUri(getActivity(), ringInfo, true);
                    boolean isLeEco = Build.BRAND.equalsIgnoreCase("LeEco");
                    // A non-empty ringtone URI is used unless the brand is LeEco. In that branch
                    // EMUI 9.1 stores no audio URL on the video. Otherwise the raw audio path is
                    // the ringtone.
                    if (!TextUtils.isEmpty(ringInfoUri.toString()) && !isLeEco) {
                        ContactUtils.addRingtone(contactInfo.getPhoneId(), contactInfo.getMobilePhone(), ringInfoUri.toString());
                        currentVideo.setAudioUrl(RomUtils.isEmui91() ? null : audioPath);
                    } else {
                        ContactUtils.addRingtone(contactInfo.getPhoneId(), contactInfo.getMobilePhone(), audioPath);
                        currentVideo.setAudioUrl(audioPath);
                    }
                    currentVideo.setContactName(contactInfo.getName());
                    currentVideo.setPhoneId(contactInfo.getPhoneId());
                    currentVideo.setTime(System.currentTimeMillis());
                    currentVideo.setDirPath(contactVideoPath);
                    currentVideo.setDirName(contactNumber);

                    // The contact file's timestamp goes to saveCallerShow as an int.
                    if (mPresenter != null) {
                        mPresenter.saveCallerShow(currentVideo, videoPath, (int) contactVideoFile.lastModified());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean shouldShowVipAd() {
        // All three preferences must agree: the dialog switch on, reward video unlock enabled, and
        // "can_not_open_vip" not set.
        return PrefsStore.getInstance().getBoolean("sp_ad_dialog_show_open_vip") && AdConfigManager.getInstance().isUnlockRewardVideoEnabled() && !PrefsStore.getInstance().getBoolean("can_not_open_vip");
    }

    private void onSetCompleted() {
        // Only the "my caller shows" tab shows set items, so only it needs the list refreshed.
        if (columnsId == EnumTabType.我设置的来电秀.getValue()) {
            playerAdapter.notifyDataSetChanged();
        }
        hideLoading();
        if (mPresenter != null) {
            if (progressValue > 0 && clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
                // Only a progressValue of exactly 3 passes 1. Any other positive value passes 0.
                onRingToneSetSuccess(progressValue == 3 ? 1 : 0);
            } else {
                mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {

                    private boolean isChecked;

                    @Override
                    public void onConfirm(Boolean isSure) {

                    }

                    @Override
                    public void onSelect(int clickType) {

                        isChecked = true;
                        onSetWallpaperClick(getCurrentVideo(FunnyPlayFragment.this), false, false);
                    }

                    @Override
                    public void dismiss() {

                        boolean isClick = isChecked;
                        boolean bShowCommentMarketDialog = GuideConfig.getInstance().isCommentGuideShown();
                        boolean bShowMarketDialog = PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true);
                        boolean firstSet = PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true);
                        LogUtils.logLocated("robin", "SuccessAdDialog4: " + isClick + "," + bShowCommentMarketDialog + "," + bShowMarketDialog + "," + firstSet);
                        boolean showDelayDialog = true;
                        long delayTime = 2000L;

                        // Timing of the follow-ups. Not chosen and comment guide shown, market
                        // guide on, not first set: message 8 at 3 s, then 9 at 4 s. Not chosen
                        // otherwise: only message 3 at 2 s. Chosen: only message 9 at 2 s.
                        if (!isChecked) {
                            if (GuideConfig.getInstance().isCommentGuideShown() && PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true) && !PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true)) {
                                getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(8, 3000L);
                                delayTime = 4000L;
                            } else {
                                getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(3, 2000L);
                                showDelayDialog = false;
                            }
                        }

                        if (showDelayDialog) {
                            getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(9, delayTime);
                        }

                        // Written after the check above, so only the very first dismissal sees
                        // key_first_set as true.
                        PrefsStore.getInstance().putBoolean("key_first_set", false);
                    }
                });
            }
        }

        if (source == EnumTabType.创作.getValue() || source == EnumTabType.换配乐.getValue()) {
            // Message 6 is sent once per install, guarded by sp_photo_video_set_success.
            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                delayHandler.sendEmptyMessageDelayed(6, 200L);
                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
            }
            mPresenter.saveVideoToDb(currentVideo, videoPath, source);
            currentVideo.setChangeMusic(false);
        } else if (source == EnumTabType.本地视频.getValue()) {
            // The flag is cleared before the insert, so one music change adds the overlay to the
            // media store once.
            if (currentVideo != null && currentVideo.hasChangeMusic()) {
                currentVideo.setChangeMusic(false);
                VideoFileUtils.insertVideoToMediaStore(currentVideo.getVideoOverlayUrl());
            }
        }
        SpUtils.putBoolean("sp_video_show", true);
        progressValue = 0;
    }

    private void onRingToneSetSuccess(int type) {
        String tag = TAG;
        LogUtils.logLocated("robin", tag + " -> setRingToneSuccess");
        DebugLogger.log(tag + " -> setRingToneSuccess");
        if (getActivity() != null && isAdded() && mPresenter != null) {
            getActivity().runOnUiThread(() -> onVideoInvalid(type));
        }
        // Runs whether or not the dialog could be posted.
        SpUtils.putBoolean("sp_block_incall_video", false);
        if (RomUtils.isEmuiOrHonor()) {
            SpUtils.putBoolean("sp_block_incall_video", false);
        }
    }

    private void onLockScreenSetSuccess(String path) {
        LogUtils.logLocated("robin", TAG + " -> setLockScreenSuccess : " + path);
        progressValue = 0;
        String lockScreenPath = VideoFileUtils.getCurrentLockScreenPath(getActivity());
        // The previous lock-screen video is deleted only if it lies under the app's /xiu/video or
        // /xiu/锁屏壁纸 folders and is not the file just set.
        if (!TextUtils.isEmpty(lockScreenPath) && (lockScreenPath.contains("/xiu/video") || lockScreenPath.contains("/xiu/锁屏壁纸")) && !lockScreenPath.endsWith(path)) {
            VideoFileUtils.deleteUnusedVideo(lockScreenPath, clickType);
        }
        // The current path is also written to a file, so it can be read back without preferences.
        String lockScreenTextPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_lock_screen_path";
        VideoFileUtils.writeFile(new File(lockScreenTextPath), path);
        SpUtils.putBoolean("sp_has_lock_screen", true);
        if (isTextLockScreen) {
            SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", true);
        }
        // The interaction and replace flags are rewritten on every success, so they describe only
        // the latest lock screen.
        if (currentVideo.getDetailShowType() == EnumShowType.互动锁屏.getValue()) {
            SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", true);
        } else {
            SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
        }
        SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);
        if (mViewPagerPlayers != null) {
            // Paging is turned back on after a lock-screen set.
            mViewPagerPlayers.setUserInputEnabled(true);
        }
        MainService.enableAndStart();
        LogEnums.SET_TAB tab = isTextLockScreen ? LogEnums.SET_TAB.SET_TEXT_LOCK_SCREEN : LogEnums.SET_TAB.SET_LOCK_SCREEN;
        logSetResult(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), tab);
        // The dialog is posted to the UI thread and only while the fragment is attached.
        if (getActivity() != null && isAdded() && mPresenter != null) {
            getActivity().runOnUiThread(this::showSuccessDialog);
        }
    }

    private void downloadOrSet() {
        String str = TAG;
        LogUtils.logLocated("robin", str + " -> downloadOrSet");
        DebugLogger.log(str + " -> downloadOrSet");
        // The image path applies to the static wallpaper tab or image items. Only the skin and
        // lock-screen click types end here. Other click types fall through to the code below.
        if (source == EnumTabType.静态壁纸.getValue() || currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue()) {
            if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue() || clickType == EnumVideoBtnClickType.设QQ皮肤.getValue() || clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                // 互动锁屏 with a non-empty image list downloads every image. Otherwise a single
                // wallpaper is set.
                if (currentVideo.getDetailShowType() == EnumShowType.互动锁屏.getValue() && currentVideo.getImgList() != null && currentVideo.getImgList().size() > 0) {
                    new MultiDownloadHandler(getActivity(), clickType, currentVideo.getImgList(), this::onImageListResult).start();
                } else {
                    new VideoWallpaperSetter(getActivity(), this, clickType, this::onWallpaperSetResult).startSetWallpaper(currentVideo);
                }
                return;
            }
        }
        // The time wallpaper tab needs a non-empty list. If it is empty, startSetFlow(true) runs
        // instead.
        if (source == EnumTabType.时间壁纸.getValue() && currentVideo.getTimeWpList() != null && currentVideo.getTimeWpList().size() > 0) {
            new MultiDownloadHandler(getActivity(), clickType, currentVideo.getTimeWpList(), this::onTimeListResult).start();
        } else {
            startSetFlow(true);
        }
    }

    private void onSetCancelled() {
        hideLoading();
        mPresenter.showDownloadError();
    }

}
