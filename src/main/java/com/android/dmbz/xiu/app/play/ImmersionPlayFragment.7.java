package com.android.dmbz.xiu.app.play;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.permission.RomUtils;

import b6.ActionCallback;
import b6.OnDialogActionListener;
import b6.PanoramaListener;
import b6.PermissionCallback;
import b6.PhoneDialogListener;
import b6.PlayCallback;
import app.log.LogReporter;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.create.recommend.operation.DynamicTemplateOperationActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationActivity;
import com.android.dmbz.xiu.dmbzui.adapter.PlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums$SET_STATE;
import com.android.dmbz.xiu.log.LogEnums$SET_TAB;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.SetOptionDialog;
import com.android.dmbz.xiu.widget.ShareDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.android.dmbz.xiu.widget.VivoContactsPermissionDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import accessibility.actions.AccessibilityController;
import app.immersion.ImmersionPlayView;
import g8.CLog;
import ge.ClickUtils;
import gg.Permission;

import guideview.GuideView;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import app.core2.IntentKeys;
import app.core2.NoviceGuidanceContainer;
import re.ResultCallback;
import retrofit2.HttpException;

import wallpaper.download.DownloadTask;
import app.util.ExceptionFormatter;
import app.util.VideoFileUtils;
import app.util.ActivityUtils;
import app.util.StringUtils;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.VideoWallpaperHelper;
import app.util.PrefsStore;

import download.core.DownloadManager;
import unlock.AdShowCallback;
import unlock.AlwaysAllowedStrategy;
import unlock.ChargeAdStrategy;
import unlock.DelegatingUnlockHandler;
import unlock.RingAdStrategy;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;

import app.download.DownloadProgressListener;
import zf.PermissionChecker;

@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter> implements ImmersionPlayView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, OnDialogActionListener, PlayCallback, View.OnLongClickListener, DownloadTask.DownloadListener, VideoSettingDialog.VideoSetListener {

    public static final String TAG;
    private int pcolumnsId;
    private int columnsId;
    private int secondColumnsId;
    private ShareDialog moreDialog;
    private int resultCount;
    private int currentIndex2;
    private boolean isAdShowing;
    private int clickType;
    private boolean adDismissRequested;
    private GuideView guideView;
    private int pageIndex;
    private int searchFrom;
    private int downloadOffset;
    private boolean isVipOrderPending;
    int playState;
    private String downloadName;
    private boolean createPreview;
    private String downloadUrl;//视频下载地址
    long lastProgressTime;
    private String cachePath;
    private boolean hasClickedSet;
    private String aacPath;
    private String creator;
    private int downloadState;// 下载失败后的重试次数
    private TXVodPlayer vodPlayer;
    private long lastClickTime;// 最后点击时间
    private SimpleDraweeView coverView;
    private LoadingDialog loadingDialog; //加载弹框
    private LoadingDialog progressDialog; //显示下载百分比的弹框
    private PermissionGuideTipDialog permissionGuideDialog; //权限提示引导弹框
    private TXCloudVideoView videoView;
    private TextView titleView;
    private ConstraintLayout middleLayout;
    private ConstraintLayout topLayout;
    private UnlockStrategy adController;
    private SaveVideoDialog musicDialog;
    private boolean calling;
    private PlayerAdapter playerAdapter;
    private List<Video> videoList;
    private Video currentVideo;
    private ContactInfo contactInfo;
    private boolean hasPublished;
    private List<ContactInfo> contactList;
    private int tabType;
    private GuideHandler mainHandler = new GuideHandler(this);
    private PlayHandler playHandler = new PlayHandler(this);
    /**
     * Insertion-ordered map of pending recommendations, created with an initial capacity of 4.
     */
    private LinkedHashMap<Integer, Video> pendingRecommendMap = new LinkedHashMap<>(4);
    private DownloadProgressListener adHelper;

    @Override
    public void onSkinClick(Video video, int position) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.saveSkinClickLog(video);
        }
        jumpToSkinSetting(video);
    }

    @Override
    public void onDeleteClick() {
        showDeleteConfirmDialog();
    }

    @Override
    public void onSetVideoClick(final Video video) {
        // ColorOS skips the option dialog and calls setWeChatClick directly. The VIP flag is the
        // inverse of canShowVipAd().
        if (RomUtils.isColorOs()) {
            setWeChatClick(video, !canShowVipAd(), true);
        } else {
            new SetOptionDialog(getActivity(), false, (int index) -> {
                onSetButtonClicked(video, index);
            }).show();
        }
    }

    @Override
    public void showVideos(List<Video> recommendList) {
        LogUtils.logLocated("neil", " -> onQueryRecommendListSuccess : " + recommendList.size());
        // New recommendations are placed right after the current video, at currentIndex2 + 1.
        updateVideoRange(currentIndex2 + 1, recommendList);
    }

    @Override
    public void onMouldMakeClick(final Video video) {
        try {
            if (video != null) {
                CLog.d(TAG + "-> onMouldMakeClick -> video -> " + video.toString());
                Intent intent;
                // Template type 5 opens the dynamic template screen. Any other type, or no type,
                // opens the regular one. Exceptions are swallowed, so a failed launch does nothing
                // visible.
                if (video.getCreateTemplateInfo() != null && video.getCreateTemplateInfo().getType() == 5) {
                    intent = new Intent(getActivity(), DynamicTemplateOperationActivity.class);
                } else {
                    intent = new Intent(getActivity(), TemplateOperationActivity.class);
                }
                intent.putExtra("data", video.getCreateTemplateInfo());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built once. Its text is fixed at that first creation, and later calls only
     * show it again.
     */
    public void showLoadingText(String text) {
        LogUtils.logLocated("neil", TAG + " -> showLoading -> text -> " + text);
        if (progressDialog == null) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            progressDialog = new LoadingDialog(getActivity(), text);
        }
        progressDialog.show();
    }

    public void showLoadingDialog() {
        try {
            LogUtils.logLocated("neil", TAG + " -> showLoadingDialog");
            // The loading dialog is shown only on the 同标签 and 热门视频 tabs. Calls from other tabs do
            // nothing.
            if (tabType == EnumTabType.同标签.getValue() || tabType == EnumTabType.热门视频.getValue()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getActivity(), "");
                    }
                    loadingDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCollectClick(boolean isChecked, Video videoInfo, int clickType) {
        CLog.d(TAG + " -> onCollect");
        if (mPresenter != null) {
            mPresenter.saveCollectState(isChecked, videoInfo);
        }
        // Only a newly checked collect inserts a recommended video. Unchecking only saves the
        // state.
        if (isChecked) {
            this.insertRecommendVideo(videoInfo);
        }
    }

    public void onAdClose() {
        CLog.d(TAG + " -> onAdClose");
        LogUtils.logLocated("neil", TAG + " -> onAdClose");
        // clickType -1 together with the splash shown applies the ringtone directly with null
        // arguments and shows the success toast. Every other case goes through handleClick().
        if (clickType == -1 && NoviceGuidanceContainer.getInstance().isSplashShown()) {
            VideoWallpaperHelper.applyVideoRingtone(null, null);
            if (mPresenter != null) {
                mPresenter.showSetSuccessToastAsync(this.getActivity());
            }
        } else {
            handleClick();
        }
    }

    @Override
    public void onVideoItemClick(Video video) {
        // On the 静态壁纸 tab, or for an image-type video, a tap saves the item locally. Everything
        // else opens the share/more dialog.
        if (tabType == EnumTabType.静态壁纸.getValue() || video.getType() == EnumCollectQueryType.图片.getValue()) {
            saveVideoLocally(video);
        } else {
            onMoreOperateClick(video);
        }
    }

    @Override
    public void onSetWallpaperClick(Video video) {
        try {
            setWallpaperAutoClick(video, !canShowVipAd(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the favorites tab with a live activity finishes here, returning the favorite ids with
     * result code -1 (RESULT_OK). A return of true means the caller should not handle the event
     * again.
     */
    public boolean finishWithFavorites() {
        if (tabType != EnumTabType.收藏.getValue() || this.getActivity() == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra(IntentKeys.KEY_COLLECT_LIST, (Serializable) mPresenter.getFavoriteIds());
        getActivity().setResult(-1, intent);
        getActivity().finish();
        return true;
    }

    public void requestContactPermission() {
        Dialog basePermissionDialog;
        // 根据不同的rom类型判断展示的权限界面
        if (RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "4.0")) {
            // vivo 2.5 到 4.0 系统
            basePermissionDialog = new VivoContactsPermissionDialog(272, getActivity(), new ActionCallback() {
                @Override
                public void onDeny(List<String> permissions, int s) {
                    // A denial only matters while base or call permission is still missing.
                    // Permanently denied permissions go to the settings screen. On ColorOS,
                    // Funtouch OS and EMUI/Honor the request is shown again. On other ROMs the
                    // accessibility guide opens.
                    if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                        if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                            goContactsPermission();
                        } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                            requestContactPermission();
                        } else {
                            mPresenter.openAccessibilityGuide(ImmersionPlayFragment.this, com.nordedor.xiu.R.string.contact_tip_common);
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                }
            }, this::resumePlayback);
        } else {
            basePermissionDialog = new MainfestPermissionStorageDialog(272, this, new ActionCallback() {
                @Override
                public void onDeny(List<String> permissions, int s) {
                    if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                        if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                            goContactsPermission();
                        } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                            requestContactPermission();
                        } else {
                            mPresenter.openAccessibilityGuide(ImmersionPlayFragment.this, com.nordedor.xiu.R.string.contact_tip_common);
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                }
            }, this::resumePlaybackAlt);
        }
        basePermissionDialog.show();
    }

    @Override
    public void onOpenVipClick(final Video video) {
        CLog.d(TAG + "-> openVip");
        // 标记：即将跳转开通 VIP
        isVipOrderPending = true;
        final DelegatingUnlockHandler unlockHandler = new DelegatingUnlockHandler();
        final UnlockRequest request = new UnlockRequest(getActivity(), video,
                EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设来电秀.getValue(), tabType, null);
        adController = new AlwaysAllowedStrategy(unlockHandler, request);
        adController.begin();
    }

    public void checkPermissionAndSet() {
        LogUtils.logLocated("neil", TAG + " -> checkPermissionAndSet");
        CLog.d(TAG + " -> checkPermissionAndSet");
        // On the MIUI case, the call-show and lock-screen clicks only need storage permission. All
        // other cases go through the contact and basic permission checks below.
        if (RomUtils.isMiuiVideoDetailExported()
                && (clickType == EnumVideoBtnClickType.设来电秀.getValue() || clickType == EnumVideoBtnClickType.设锁屏.getValue())) {
            PermissionChecker.with(getActivity()).runtime().permission(Permission.Group.STORAGE).onGranted(
                    this::onStorageGranted).onDenied(
                    ImmersionPlayFragment::toastRequestStoragePermission).start();
        } else {
            boolean isEmui = RomUtils.isEmui4To10();
            boolean needContactPermission = false;
            if (mPresenter != null) {
                needContactPermission = mPresenter.needPermissionFor(this.clickType);
            }
            // Unless this is EMUI 4–10 and needs contact permission, the presenter may decide no
            // guide is needed. In that case the basic permission flow opens and this method
            // returns early.
            if (!(isEmui && needContactPermission)) {
                if (mPresenter != null && !mPresenter.shouldShowPermissionGuide(this.getActivity())) {
                    if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                        openBasicPermission(!needContactPermission, !needContactPermission);
                    }
                    return;
                }
            }
            //需要通讯录 权限
            if (mPresenter != null && needContactPermission) {
                ActivityUtils.startPermissionActivityForFragment(this, 998, false);
                return;
            }
            downloadOrSet();
        }
    }

    /**
     * Returns true when a showing guide was dismissed, so the caller can treat the event as
     * handled. adDismissRequested is set before dismiss() is called.
     */
    public boolean dismissAdIfShowing() {
        if (!isAdShowing || guideView == null) {
            return false;
        }
        adDismissRequested = true;
        guideView.dismiss();
        return true;
    }

    public void showProbationAd(Video video, boolean showVipTip) {
        CLog.d(TAG + "-> showProbationAd");
        final UnlockRequest request = new UnlockRequest(getActivity(), video,
                EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设来电秀.getValue(), tabType, this);
        adController = new AlwaysAllowedStrategy(null, request);
        AdShowCallback adShowCallback = UnlockHandlerFactory.create(adController.needWatchAd(), showVipTip);
        adController.setHandler(adShowCallback);
        // Without the VIP tip the unlock is dispatched at once. With it, the full flow starts with
        // begin(). The handler is attached after construction because it depends on needWatchAd().
        if (!showVipTip) {
            adController.dispatchUnlock();
        } else {
            adController.begin();
        }
    }

    @Override
    public void onHotSpotClick(int module, boolean isVip) {
        LogUtils.logLocated("neil", "点击热点视频");
        CLog.d(TAG + " -> onHotSpotClick");
        if (mPresenter != null) {
            mPresenter.savePlayerLog(currentVideo, "query_important_hotspot");
        }
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra("data_columns_id", columnsId);
        intent.putExtra("data_second_columns_id", secondColumnsId);
        intent.putExtra("data_pcolumns_id", pcolumnsId);
        // currentVideo must be non-null here, since its fields are read without a check.
        intent.putExtra("data_video_id", currentVideo.getId());
        intent.putExtra("data_module", module);
        intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
        intent.putExtra("data_category", currentVideo.getCategory());
        intent.putExtra("data_music", currentVideo.getMusic());
        intent.putExtra("data_hot_spot_id", currentVideo.getHotspotId());
        launchActivity(intent);
    }

    public void clearAd() {
        LogUtils.logLocated("neil", "clearAd...." + currentIndex2);
        CLog.d(TAG + "clearAd...." + currentIndex2);
        // Same order as in playNextVideo: take the current video, remove the ads, then find that
        // video's index by id before the adapter reloads.
        currentVideo = getVideoAt(currentIndex2);
        if (playerAdapter != null) {
            playerAdapter.removeAds();
        }
        if (currentVideo != null) {
            currentIndex2 = findVideoIndex(currentVideo.getId(), 0);
        }
        reloadAdapter();
    }

    public void onResumeVideo() {
    }

    /**
     * Failures of a direct save (the 下载 click type) are never retried: clickType is reset to 0 and
     * a toast is shown. For the other click types, downloadState counts retries. The first failure
     * (0) deletes the file at downloadUrl and downloads again once under a fresh random id. The
     * second failure reports an error, logs it and resets the count to 0, so the next failed
     * download gets one retry again.
     */
    @Override
    public void onError4(Exception e) {
        try {
            hideLoading();//过滤异常
            playState = 0;
            LogUtils.logLocated("neil", TAG + " -> onError: " + e.getMessage());
            CLog.d(TAG + " -> onError: " + e.getMessage());
            if (clickType == EnumVideoBtnClickType.下载.getValue()) {//直接下载
                clickType = 0;
                ToastHelper.getInstance().showTextToast("保存失败");
            } else {//需要下载失败后重新下载
                if (downloadState == 0) {
                    CLog.d(TAG + " -> onError -> retryDownloadTime");
                    downloadState++;
                    VideoFileUtils.deleteFileByPath(downloadUrl);//下载失败，重新下载
                    DownloadManager.getInstance().downloadFile(downloadUrl,
                            UUID.randomUUID().toString(), downloadName, true,
                            downloadCallback, this.adHelper);
                } else {
                    mPresenter.showDownloadError();
                    // The code stays 0 unless the error is a retrofit HttpException, so a log
                    // entry with "code: 0" means the failure was not an HTTP status error.
                    int code = 0;
                    if (e instanceof HttpException) {
                        code = ((HttpException) e).code();
                    }
                    //发送日志
                    String log = "视频文件下载错误，" +
                            "code: " + code + "，" + "msg: " +
                            ExceptionFormatter.format(e, 256);
                    saveSetLog(log,
                            LogEnums$SET_STATE.SETTING_FAILED.ordinal(),
                            mPresenter != null ?
                                    mPresenter.toSetTab(clickType) :
                                    LogEnums$SET_TAB.SET_VIDEO);
                    downloadState = 0;
                }
            }
        } catch (Exception e1) {
            // Any exception thrown while handling the error still hides the loading dialog and
            // shows the download error, so the user is not left behind a spinner.
            hideLoading();//过滤异常
            if (mPresenter != null) {
                mPresenter.showDownloadError();
            }
            LogUtils.logPlain("neil", TAG + " -> onError" + e1.getMessage());
            CLog.e(TAG + " -> onError: " + e1.getMessage());
        }
    }

    /**
     * The next video is read before removeAds() runs. Its index is then looked up again by id, so
     * currentIndex2 follows that same video after the ads leave the list. If there is no next
     * video, the index stays unchanged.
     */
    public void playNextVideo() {
        try {
            currentVideo = getVideoAt(currentIndex2 + 1);
            if (playerAdapter != null) {
                playerAdapter.removeAds();
            }
            if (currentVideo != null) {
                currentIndex2 = findVideoIndex(currentVideo.getId(), 0);
            }
            reloadAdapter();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void onMoreOperateClick(final Video video) {
        CLog.d(TAG + " -> onMoreOperateClick");
        moreDialog = new ShareDialog(getActivity(), this.tabType, video,
                shareEnumIndex -> onShareTypeClicked(video, shareEnumIndex));
        if (!moreDialog.isShowing()) {
            moreDialog.show();
        }
        if (mPresenter != null) {
            mPresenter.saveShareLog(video);
        }
    }

    public boolean showMusicChangeDialog() {
        // Returns true when the dialog was shown or already showing, during a call or when the
        // current video has changed music. The dialog instance is reused across calls.
        if (calling || (currentVideo != null && currentVideo.hasChangeMusic())) {
            if (musicDialog == null) {
                musicDialog = new SaveVideoDialog(getActivity(), tabType, this);
            }
            if (!musicDialog.isShowing()) {
                musicDialog.show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void showLoading3() {
        LogUtils.logLocated("neil", TAG + " -> setContactVideoRingtoneClick");
        CLog.d(TAG + " -> setContactVideoRingtoneClick");
        // With overlay permission already granted, or no activity to ask from, the method goes
        // straight to download-or-set. Otherwise storage permission is requested first.
        if (AccessibilityController.getInstance().checkOverlayPermission() || getActivity() == null) {
            downloadOrSet();//本地文件或文件已经下载
        } else {
            PermissionChecker.with(getActivity()).runtime().permission(Permission.Group.STORAGE)
                    .onGranted(this::onPermissionsSkipped)
                    .onDenied(this::requestAdList).start();
        }

    }

    public void onPermissionOpenFailed(String value) {
        CLog.d(TAG + " -> onPermissionOpenFailed -> " + value);
        if (mPresenter != null) {
            doSaveSetLog(value,
                    mPresenter.getMissingPermissionNames(clickType),
                    LogEnums$SET_STATE.UN_SETTING.ordinal(),
                    mPresenter.toSetTab(clickType));
        }
    }

    public void onSetAudioClick(Video video, boolean isVip, boolean paySuccess) {
        CLog.d(TAG + "-> onSetAudioClick");
        clickType = EnumVideoBtnClickType.设铃声.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        // Taps less than 1000 ms after the last accepted one are ignored. With taps at 0, 800 and
        // 1200 ms, only the first and the third proceed. lastClickTime starts at 0, so the first
        // tap always passes. clickType and "sp_click_type" are stored even for an ignored tap.
        long nowTime = System.currentTimeMillis();
        if ((nowTime - lastClickTime) > 1000 && video != null) {
            CLog.d(TAG + "-> onSetAudioClick -> video -> " + video.toString());
            lastClickTime = nowTime;
            currentVideo = video;
            saveChargeLog(video);
            final UnlockRequest request = new UnlockRequest(getActivity(), video,
                    EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设铃声.getValue(), tabType, this);
            adController = new RingAdStrategy(null, request);
            AdShowCallback adShowCallback = UnlockHandlerFactory.create(adController.needWatchAd(), isVip);
            LogUtils.logLocated("neil", "needWatchAd...." + adController.needWatchAd() + "  openVip...." + isVip);
            adController.setHandler(adShowCallback);
            // When payment has already succeeded, the flow goes straight to begin(). Otherwise
            // startFlow() runs, which can require an ad or a VIP step first.
            if (paySuccess) {
                adController.begin();
            } else {
                adController.startFlow();
            }
            if (mPresenter != null) {
                mPresenter.saveSetRingLog(video);
            }
        }
    }

    @Override
    public void setRingtoneClick() {
        LogUtils.logLocated("neil", TAG + " -> setRingtoneClick");
        CLog.d(TAG + " -> setContactVideoRingtoneClick");
        AccessibilityController.getInstance().setClickType(clickType);
        // This is the reverse of the showLoading3 check: the storage permission request runs only
        // when overlay permission is missing and an activity exists.
        if (!AccessibilityController.getInstance().checkOverlayPermission() && getActivity() != null) {
            PermissionChecker.with(getActivity()).runtime().permission(Permission.Group.STORAGE)
                    .onGranted(this::onDataReady).onDenied(this::onRingPermissionGranted).start();
        } else {
            downloadOrSet();//本地文件或文件已经下载
        }
    }

    /**
     * There is no tap debounce here, and video must not be null because toString() is called on it
     * before any check.
     */
    public void onSetChargeVideoClick(Video video, boolean isVip, boolean paySuccess) {
        CLog.d(TAG + "-> onSetChargeVideoClick");
        clickType = EnumVideoBtnClickType.设充电视频.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        CLog.d(TAG + "-> onSetChargeVideoClick -> video -> " + video.toString());
        currentVideo = video;
        saveChargeLog(video);
        final UnlockRequest request = new UnlockRequest(getActivity(), video,
                EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设充电视频.getValue(), tabType, this);
        adController = new ChargeAdStrategy(null, request);
        AdShowCallback adShowCallback = UnlockHandlerFactory.create(adController.needWatchAd(), isVip);
        LogUtils.logLocated("neil", "needWatchAd...." + adController.needWatchAd() + "  openVip...." + isVip);
        adController.setHandler(adShowCallback);
        if (paySuccess) {
            adController.begin();
        } else {
            adController.startFlow();
        }
        if (mPresenter != null) {
            mPresenter.saveSetChargeVideoLog(video);
        }
    }

    @Override
    public void onProgress2(int percent) {
        try {
            if (progressDialog != null) {
                String text = GlobalApp.getAppContext().getString(com.nordedor.xiu.R.string.txt_setting_ringtone);
                if (clickType == EnumVideoBtnClickType.下载.getValue()) {//直接下载
                    text = "保存中";
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                progressDialog.setProgressText(text + percent + "%");
                // Text reads like "保存中42%" while in progress. At 100 or more it is replaced by
                // "即将完成". Nothing happens unless progressDialog already exists.
                if (percent >= 100) {
                    progressDialog.setProgressText("即将完成");
                }
            }
        } catch (Throwable e) {
            hideLoading();//过滤异常
            LogUtils.logPlain("neil", TAG + " -> onProgress" + e.getMessage());
        }
    }
}
