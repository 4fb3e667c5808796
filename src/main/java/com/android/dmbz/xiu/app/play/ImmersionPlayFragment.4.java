package com.android.dmbz.xiu.app.play;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import rom.RomUtils;

import listener.ActionCallback;
import listener.DialogCallback;
import listener.OnDialogActionListener;
import listener.PanoramaListener;
import listener.PermissionCallback;
import listener.PhoneDialogListener;
import listener.PlayCallback;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.dmbzui.adapter.PlayerAdapter;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumShowStatus;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.android.dmbz.xiu.widget.WallPaperVoiceSetDialog;
import com.android.dmbz.xiu.widget.WidgetIntroduceDialog;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.access.model.req.QueryDetailMealEnterReq;
import com.galmevio.client.access.model.resp.QueryDetailMealEnterResp;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.ui.activity.WebPayDetailActivity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.immersion.ImmersionPlayView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig2;
import app.core2.GuideConfig;
import config.PermissionConstants;

import event.MessageEvent;
import event.RefreshEvent;
import event.VideoEvent;

import wallpaper.download.WeakCallbackProxy;
import wallpaper.download.DownloadHelper;

import app.util.ActivityUtils;
import app.util.AppPaths;
import app.util.DateUtils;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import unlock.DownloadRewardStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;

import app.download.DownloadProgressListener;
import app.common.LastSetVideoStore;
import app.core.VipOrderFlow;
import accessibility.actions.AccessibilityController;
import debug.DebugLogger;
import bus.EventBusHelper;
import prefs.SpUtils;
import permission.PermissionChecker;
import request.PermissionRequest;
import groups.PermissionGroups;
import result.ResultCallback;

/**
 * 沉浸式播放页
 */
@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter>
        implements ImmersionPlayView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener
        , ActionCallback, PermissionCallback, PhoneDialogListener
        , ResultCallback<Integer, Integer>, OnDialogActionListener
        , PlayCallback, View.OnLongClickListener
        , WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {
    public static final String TAG;
    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;

    @BindView(R.id.iv_scroll_guide)
    LottieAnimationView mIvScrollGuide;

    private PlayerAdapter playerAdapter;

    private TXVodPlayer vodPlayer;
    private List<Video> videoList;
    private UnlockStrategy adController;

    private PlayHandler playHandler = new PlayHandler(this);
    private ConstraintLayout topbarLayout;
    private ConstraintLayout bottomLayout;
    private TextView titleView;
    private VideoSettingDialog bottomDialog;
    private SimpleDraweeView coverView;
    private boolean editing;
    private boolean hideSetButton;
    private boolean firstTab;
    private boolean createPreview;
    private int currentIndex2;
    private int tabType;
    private int columnsId;
    private int pcolumnsId;
    private int fromSource;

    private Video currentVideo;
    private SaveVideoDialog tipDialog;
    private LoadingDialog loadingDialog;
    private LoadingDialog progressDialog;
    private PermissionGuideTipDialog permissionGuideDialog;
    private String downloadName;
    private String downloadUrl;

    private int clickType;

    private TXCloudVideoView videoView;
    private int playState;

    private ContactInfo contactInfo;

    private int lastType;

    private boolean initialLoad = true;
    int downloadOffset;
    long timestamp;
    private boolean isVipOrderPending;

    private String autoWallpaperTitle;

    private DownloadProgressListener adHelper;
    private WallPaperVoiceSetDialog voiceSetDialog;

    private String aacPath;
    private String cachePath;

    private int initialWallpaperType;

    private void onPermissionGranted(boolean fromRetry, List<String> permissions) {
        // On EMUI or Honor legacy builds other than EMUI 9.1, a granted result still goes through
        // the denied handling, with an empty list.
        if (!RomUtils.isEmui91() && RomUtils.isEmuiOrHonor() && RomUtils.isHuaweiLegacy()) {
            handleDeniedPermissions(new ArrayList<>(), fromRetry);
        } else if (mPresenter != null && mPresenter.needPermissionFor(clickType)) {
            // 999 is the request code given to the permission screen. Whatever handles that
            // screen's result has to check the same value.
            ActivityUtils.startPermissionActivityForFragment(this, 999, false);
        } else {
            downloadOrSet();
        }
    }

    private void showWebPayDetailPage() {
        String mobile = DeviceInfo.getInstance().getMobile();
        int detailMealEnter = AppConfig2.getInstance().getMaxCount();
        String showDateText = PrefsStore.getInstance().getString("webpay_detail_date");
        String todayText = DateUtils.getTodayDate();
        boolean hasShownHighlight = PrefsStore.getInstance().getBoolean("has_shown_detail_highlight");
        // All four conditions must hold: a non-blank mobile number, the config value equal to the
        // 显示 status, no query yet under today's date, and the highlight already shown once.
        boolean showDetailMealEnter = StringUtils.isNonBlank(mobile) && detailMealEnter == EnumShowStatus.显示.a()
                && !todayText.equals(showDateText) && hasShownHighlight;
        LogUtils.logLocated("webpay", TAG + " -> showWebPayDetailPage -> mobile: " + mobile
                + ", detailMealEnter: " + detailMealEnter
                + ", showDateText: " + showDateText
                + ", todayText: " + todayText
                + ", hasShownHighlight: " + hasShownHighlight);
        if (!showDetailMealEnter) {
            return;
        }
        RingServiceManager.getInstance()
                .getService(RingService.class)
                .queryDetailMealEnter(new QueryDetailMealEnterReq(mobile, EnumWebPayOrderScene.详情页套餐入口.a()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(consumableDisposable -> {
                    // The disposable is handed over here, in doOnSubscribe, because the Observer's
                    // own onSubscribe below ignores it.
                    consumeDisposable(consumableDisposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryDetailMealEnterResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryDetailMealEnterResp resp) {
                        // getActivity() returns null once the fragment is detached. The Throwable
                        // catch keeps a late response from crashing the app.
                        try {
                            LogUtils.logLocated("webpay", TAG + " -> showWebPayDetailPage -> resp: " + resp.toString());
                            if (resp.isFlag() && resp.isShow_detail_meal_enter()) {
                                Intent intent = new Intent(getActivity(), WebPayDetailActivity.class);
                                intent.putExtra("webpay_order_scene", EnumWebPayOrderScene.详情页套餐入口.a());
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                                // 保存最近查询的日期
                                PrefsStore.getInstance().putString("webpay_detail_date", todayText);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void downloadOrSet(boolean showLoading) {
        LogUtils.logLocated("neil", TAG + " -> downloadOrSetWithLoading ->" + showLoading);
        DebugLogger.log(TAG + " -> downloadOrSetWithLoading -> " + showLoading);
        if (showLoading) {
            showLoading();
        }
        boolean hasCache = prepareVideoPlayback();
        // In the caller-show flow with downloadOffset 1 or 2, a download starts only when the
        // stored path is non-blank and the file is missing or not a video. A blank path falls
        // through to onRingToneSet(0).
        if ((downloadOffset == 1 || downloadOffset == 2) && clickType == EnumVideoBtnClickType.设来电秀.a()) {
            String backupUrl = VideoFileUtils.getCurrentVideoPathAny(getActivity());
            boolean ok = VideoFileUtils.isVideoFile(backupUrl);
            if (StringUtils.isNonBlank(backupUrl) && (!VideoFileUtils.isFileExists(backupUrl) || !ok)) {
                downloadName = autoWallpaperTitle;
                downloadUrl = backupUrl;
                // The audio file name comes from the MD5 of the title, so one title always maps to
                // one .aac file under the audio directory.
                aacPath = AppPaths.getAudioDir(getActivity()) + File.separator + Md5Utils.md5(downloadName) + ".aac";
                DownloadHelper.getInstance().download(downloadName, downloadUrl, new WeakCallbackProxy(ImmersionPlayFragment.this));
            } else {
                onRingToneSet(0);
                downloadOffset = 0;
            }
        } else if (hasCache) {
            // The order of these branches matters. An existing aac file wins, then an aac
            // download, then an existing video file, then a download by name, and only then the
            // error.
            if (clickType == EnumVideoBtnClickType.设铃声.a() && VideoFileUtils.isFileExists(aacPath)) { // 已经下载好了aac音频文件，直接设置上去即可;
                applyRingtone();
            } else if (currentVideo != null && clickType == EnumVideoBtnClickType.设铃声.a() && StringUtils.isNonBlank(currentVideo.getAacUrl())) { // 还没下载到aac音频文件，先去下载下来
                DownloadHelper.getInstance().download(currentVideo.getAacUrl(), aacPath, new WeakCallbackProxy(ImmersionPlayFragment.this));
            } else if (VideoFileUtils.isFileExists(downloadUrl)) {
                openWriteSettings();
                applyRingtone();
            } else if (StringUtils.isNonBlank(downloadName)) {
                DownloadHelper.getInstance().download(downloadName, downloadUrl, new WeakCallbackProxy(ImmersionPlayFragment.this));
            } else {
                if (mPresenter != null)
                    mPresenter.showDownloadError();
                hideLoading();
            }
        } else {
            // hasCache being false means there is no local copy to set from. downloadOffset is
            // reset so the next attempt does not take the caller-show path.
            hideLoading();
            ToastHelper.getInstance().showTextToast("设置失败，视频从本地相册被删除了，请重新创作");
            downloadOffset = 0;
        }
    }

    private void handlePermissionDenied(boolean fromRetry, List<String> permissions) {
        handleDeniedPermissions(permissions, fromRetry);
    }

    //弹出一个dialog
    private void showWidgetDialog() {
        LogUtils.logLocated("neil", TAG + " -> showWidgetDialog");
        try {
            if (getActivity() != null) {
                WidgetIntroduceDialog dialog = new WidgetIntroduceDialog(getActivity(), new WidgetIntroduceDialog.Callback<String>() {
                    @Override
                    public void onClose() {
                        getActivity().finish();
                    }

                    @Override
                    public void onSure() {
                        getActivity().finish();
                        EventBusHelper.getInstance().post(new MessageEvent(true));
                        EventBusHelper.getInstance().post(new RefreshEvent());
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadSave(Video video) {
        DebugLogger.log(TAG + "-> downloadSave -> video -> " + video.toString());
        // A new strategy is built on each save. It is kept in adController so openVip can check
        // whether it is still running.
        UnlockRequest model = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.b(), EnumOrderFrom.保存本地.a(), tabType, this);
        adController = new DownloadRewardStrategy(null, model);
        UnlockHandler handler = UnlockHandlerFactory.createHandler(adController.getUnlockType(), true);
        adController.setUnlockHandler(handler);
        adController.start();
        // Both logs are written right after start(), without waiting for the unlock to finish.
        saveChargeLog(video);

        if (mPresenter != null)
            mPresenter.saveDownloadLocalLog(currentVideo);
    }

    private void handlePermissionsSkipped(List<String> permissions) {
        downloadOrSet();
    }

    /**
     * Returns the first index whose id matches. defaultIndex comes back for a null or empty list,
     * or when no id matches.
     */
    private int findVideoIndex(int videoId, int defaultIndex) {
        if (videoList == null || videoList.isEmpty()) {
            return defaultIndex;
        }

        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getId() == videoId) {
                return i;
            }
        }

        return defaultIndex;
    }


    private void requestAdList(List<String> permissions) {
        if (mPresenter != null) {
            mPresenter.requestStoragePermission(this, 4, 275);
        }
    }

    /**
     * 获取视频对象（处理越界）
     * <p>
     * 如果索引越界，返回第一个视频
     *
     * @param position 请求的索引位置
     * @return 对应位置的 Video 对象
     */
    private Video getVideoAt(int position) {
        // 参数校验
        if (videoList == null || videoList.isEmpty()) {
            return null;
        }

        // 索引越界处理：返回第一个
        if (position >= videoList.size()) {
            // A position at or past the end falls back to the first item. For example, size 3 with
            // position 5 gives item 0.
            return videoList.get(0);
        }

        return videoList.get(position);
    }

    private void refreshListAfterSet() {
        hideLoading();
        if (mPresenter != null) {
            // The success dialog and the list refresh run only while a presenter exists. The
            // lock-screen reset is skipped on Funtouch OS.
            showLockSetSuccessDialog();
            if (!RomUtils.isFuntouchOs()) {
                mPresenter.resetLockScreenAsync();
            }
            //列表改变，刷新数据
            if (columnsId == EnumTabType.锁屏.a()) {
                playerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 申请基本权限
     */
    private void requestBasicPermission(boolean fromRetry) {
        openBasicPermission(false, fromRetry);
    }

    /**
     * 获取视频总数量
     * <p>
     * 安全访问视频总数量（处理空列表）
     *
     * @return 视频总数量，空列表返回0
     */
    private int getVideoCount() {
        return videoList != null ? videoList.size() : 0;
    }

    private void handleVideoNotExist(int ret) {
        hideLoading();
        if (mPresenter != null)
            mPresenter.showSetResult(getActivity(), currentVideo, EnumVideoBtnClickType.视频失效.a(), ret, null);
        SpUtils.putBoolean("sp_video_show", true);
    }

    /**
     * 打开申请基本权限，后续操作
     */
    private void openBasicPermission(boolean isFirstInit, boolean fromRetry) {
        try {
            DebugLogger.log(TAG + " -> openBasicPermission");
            AccessibilityController.getInstance().setClickType(clickType);
            // These click types, and any EMUI 9.1 device, request the full group and return here.
            // A grant then goes to retryAfterPermission, not to onPermissionGranted.
            if (clickType == EnumVideoBtnClickType.设锁屏.a()
                    || clickType == EnumVideoBtnClickType.设微信皮肤.a()
                    || clickType == EnumVideoBtnClickType.设QQ皮肤.a()
                    || clickType == EnumVideoBtnClickType.设微信来电.a()
                    || clickType == EnumVideoBtnClickType.设充电视频.a()
                    || RomUtils.isEmui91()) {
                PermissionChecker.with(getActivity()).request()
                        .permissions(PermissionGroups.Group.FULL_PERMISSIONS)
                        .onGranted(this::retryAfterPermission)
                        .onDenied(permissions -> onPermissionResult(fromRetry, permissions))
                        .start();
                return;
            }

            // This stays null, so on unsupported non-MIUI platforms the first group passed below
            // is null.
            String[] manifesstPerms = null;
            //首次直接弹出
            if (!isFirstInit && !RomUtils.isAutoStartCheckRequired() && !(RomUtils.isUnsupportedPlatform() && fromRetry)) {
                if (getActivity() != null) {
                    DebugLogger.log(TAG + " -> openBasicPermission -> MainfestPermissionDialog");
                    MainfestPermissionDialog mainfestPermissionDialog = new MainfestPermissionDialog(this, clickType, this, fromRetry ? this : null);
                    mainfestPermissionDialog.show();
                }
                return;
            }
            String[] phonePerms = PermissionConstants.BASIC_PERMISSIONS;
            if (RomUtils.isEmui91()) {
                phonePerms = RomUtils.isEmui() ? new String[0] : new String[]{Manifest.permission.READ_CALL_LOG};
            } else if (RomUtils.isEmuiOrHonor() && RomUtils.isHuaweiLegacy()) {
                // Legacy Huawei builds ask for phone state only on EMUI, and add call log
                // otherwise.
                phonePerms = RomUtils.isEmui() ? new String[]{Manifest.permission.READ_PHONE_STATE} : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
            }

            // Stays null for lock screen, ringtone and alarm, which need no storage group.
            String[] saveMediaPerms = null;
            if (clickType != EnumVideoBtnClickType.设锁屏.a()
                    && clickType != EnumVideoBtnClickType.设铃声.a()
                    && clickType != EnumVideoBtnClickType.设闹铃.a()) {
                saveMediaPerms = PermissionConstants.STORAGE_PERMISSIONS;
            }
            PermissionRequest request = PermissionChecker.with(getActivity()).request();
            String[][] groups = new String[][]{
                    (RomUtils.isUnsupportedPlatform() && !RomUtils.isMiuiRom()) ? manifesstPerms : PermissionGroups.Group.FULL_PERMISSIONS,
                    phonePerms,
                    saveMediaPerms
            };

            request.groups(groups)
                    .onGranted(permissions -> onPermissionGranted(fromRetry, permissions))
                    .onDenied(permissions -> handlePermissionDenied(fromRetry, permissions)).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void openWriteSettings() {
        // The media scan runs only on EMUI 9.1, and never for wallpaper or lock-screen sets.
        if (RomUtils.isEmui91() && clickType != EnumVideoBtnClickType.设壁纸.a() && clickType != EnumVideoBtnClickType.设锁屏.a()) {
            VideoWallpaperHelper.scanMediaFile(getActivity(), downloadUrl);
        }
    }

    private void handleFileDownloadSuccess(File file) {
        if (mPresenter != null)
            mPresenter.saveCallerShow(currentVideo, this.downloadUrl, (int) file.lastModified());
    }

    private void openVip() {
        DebugLogger.log(TAG + " -> openVip");
        int source = EnumOrderFrom.设来电秀.a();
        // Acts only while an unlock flow is running. The handler status is set to 1 and the retry
        // count reset to 0 before the order starts.
        if (adController != null && adController.isRunning()) {
            if (adController.getUnlockHandler() != null) {
                adController.getUnlockHandler().setStatus(1);
            }
            PrefsStore.getInstance().putInt("error_retry_count", 0);
            VipOrderFlow powerOrderHelper = new VipOrderFlow(getActivity());
            powerOrderHelper.startVipOrder(source);
        }
    }

    /**
     * 更新指定索引或者范围的视频
     *
     * @param pos index
     */
    private void updateVideoAt(boolean update, int pos, Video video) {
        if (mViewPagerPlayers == null || playerAdapter == null) return;

        // With update set, the display index is one past the current page. For example, current
        // item 4 gives 5.
        int displayIndex = update ? mViewPagerPlayers.getCurrentItem() + 1 : mViewPagerPlayers.getCurrentItem();
        playerAdapter.updateVideo(displayIndex, pos, video);
        // The local list is written only for an in-range position and a non-null video. The
        // adapter is updated either way.
        if (pos >= 0 && pos < videoList.size() && video != null) {
            videoList.set(pos, video);
        }
        // The play listener is set again after every adapter update.
        playerAdapter.setVodListener(this);
    }

    private void handleLoadEmpty() {
        hideLoading();
        if (mPresenter != null)
            mPresenter.showDownloadError();
    }

    /**
     * 批量更新区间视频数据
     * <p>
     * 自动处理边界，防止数组越界
     *
     * @param startPos    起始位置
     * @param newItemList 新数据列表
     */
    private void updateVideoRange(int startPos, List<Video> newItemList) {
        if (mViewPagerPlayers == null || playerAdapter == null) return;

        // The display index here is always one past the current page.
        int currentDisplayIndex = mViewPagerPlayers.getCurrentItem() + 1;

        // 更新 Adapter 中的显示数据
        playerAdapter.updateVideos(currentDisplayIndex, startPos, newItemList);
        if (startPos >= 0 && newItemList != null && !newItemList.isEmpty()) {
            // startPos advances with i and the loop stops at the end of videoList. For example,
            // startPos 8, size 10 and five new items write only indices 8 and 9.
            for (int i = 0; i < newItemList.size() && startPos < videoList.size(); i++, startPos++) {
                videoList.set(startPos, newItemList.get(i));
            }
        }

        playerAdapter.setVodListener(this);
    }

    private void refreshOnResume() {
        requestContactsPermission();
    }

    private void handleSetWallpaperSuccess() {

        if (columnsId == EnumTabType.我设置的来电秀.a()) {
            playerAdapter.notifyDataSetChanged();
        }

        hideLoading();
        if (mPresenter != null){
            // A downloadOffset of 3 maps to onRingToneSet(1), and 1 or 2 maps to 0.
            if (downloadOffset > 0 && clickType == EnumVideoBtnClickType.设来电秀.a()) {
                onRingToneSet(downloadOffset == 3 ? 1 : 0);
            } else {
                mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                    private boolean flag;

                    @Override
                    public void onShow(Boolean show) {

                    }

                    @Override
                    public void onConfirm(int i) {
                        flag = true;
                        setWallpaperClick(getVideo(ImmersionPlayFragment.this), getTabType(ImmersionPlayFragment.this), false, false);
                    }

                    @Override
                    public void dismiss() {
                        LogUtils.logLocated("neil", "SuccessAdDialog4: " + flag + "," + GuideConfig.getInstance().isCommentGuideShown() + ","
                                + PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true) + ","
                                + PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true)
                        );
                        getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(9, 2000L);
                    }
                });
            }
        }

        if (tabType == EnumTabType.创作.a() || tabType == EnumTabType.换配乐.a()) {
            // The flag is saved right after the message is queued, so this delayed message is sent
            // only once per install of the preference.
            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                playHandler.sendEmptyMessageDelayed(6, 200L);
                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
            }
            mPresenter.saveCreationCopy(currentVideo, downloadUrl, tabType);
            createPreview = false;
            currentVideo.setChangeMusic(false);
        } else if (tabType == EnumTabType.本地视频.a()) {
            if (currentVideo != null && currentVideo.hasChangeMusic()) {
                currentVideo.setChangeMusic(false);
                VideoFileUtils.insertVideoToMediaStore(currentVideo.getVideoOverlayUrl());
            }
        }
        SpUtils.putBoolean("sp_video_show", true);
        // Reset last, so the next set starts outside the caller-show flow.
        downloadOffset = 0;
    }

    /**
     * 重新撸一遍数据
     */
    private void reloadAdapter() {
        try {
            LogUtils.logLocated("neil", TAG + " -> reloadAdapter : " + currentIndex2);
            DebugLogger.log(TAG + " -> reloadAdapter");
            if (mViewPagerPlayers != null) {
                // A fresh adapter is built on every reload, from the current fields.
                playerAdapter = new PlayerAdapter(getActivity(), this, this, currentIndex2,
                        editing, tabType, hideSetButton, firstTab, initialLoad, pcolumnsId);
                // RecyclerView throws if stable ids are changed once the adapter has observers, so
                // this must come before setAdapter.
                playerAdapter.setHasStableIds(true);
                mViewPagerPlayers.setAdapter(playerAdapter);
                // Data has to be in place before setCurrentItem. ViewPager2 clamps the target to
                // the item count, so an empty adapter would not land on currentIndex2.
                playerAdapter.setNewData(videoList, 0, 0);
                mViewPagerPlayers.setCurrentItem(currentIndex2, false);
            }
        } catch (Throwable e) {
            LogUtils.logException("neil", TAG + " -> reloadAdapter", e);
            DebugLogger.logError(TAG + " -> reloadAdapter", e.getMessage());
        }
    }

    private void showScrollGuide(FrameLayout clPlayerScrollGuide, int position, String KEY, boolean isShowAnim) {
        if (clPlayerScrollGuide == null) return;

        // A missing key counts as true, so the guide shows until the key is stored as false. The
        // animation plays only when the guide is becoming visible and isShowAnim is set.
        if (PrefsStore.getInstance().getBooleanOrDefault(KEY, true)) {
            if (clPlayerScrollGuide.getVisibility() != View.VISIBLE) {
                if (isShowAnim) {
                    mIvScrollGuide.q();
                }
                clPlayerScrollGuide.setVisibility(View.VISIBLE);
            }
        } else {
            if (clPlayerScrollGuide.getVisibility() != View.GONE) {
                clPlayerScrollGuide.setVisibility(View.GONE);
            }
        }
    }

    private void handleSetWallpaperFailure() {
        hideLoading();
        mPresenter.showDownloadError();
    }

    private void resetLastErrorVideo() {
        try {
            DebugLogger.log(TAG + " -> resetLastErrorVideo");
            boolean x1 = PrefsStore.getInstance().getBoolean("sp_is_opening");
            boolean x2 = PrefsStore.getInstance().getBoolean("sp_has_opened_all");
            boolean x3 = PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true);
            // All three flags must hold. The first two are removed and the log cleared before the
            // event is posted, so a stored video is announced once. key_first_set is left as it
            // is.
            if (x1 && x2 && x3) {
                LastSetVideoStore lastSetVideoStore = new LastSetVideoStore();
                Video video = lastSetVideoStore.readLastVideo();
                if (video != null) {
                    PrefsStore.getInstance().remove("sp_is_opening");
                    PrefsStore.getInstance().remove("sp_has_opened_all");
                    lastSetVideoStore.clearLog();
                    //发送刷新事件
                    EventBusHelper.getInstance().post(new VideoEvent(video));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
