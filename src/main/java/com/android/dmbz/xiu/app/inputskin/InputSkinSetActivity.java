/*
 * Shows a video or image resource as a preview and, after an unlock step, permission checks and an
 * optional download, stores a local file path as the keyboard skin. The set-skin button builds an
 * UnlockRequest and a strategy held in skinTask. Unlock outcomes return through onCallBack and the
 * two event-bus subscribers, and they end in checkPermissionAndSet. That method requests storage
 * permission, opens a permission guide activity, or calls downloadOrSet. downloadOrSet resolves a
 * local path and hands it to applySkin, which saves it, reports the result, opens the success
 * screen and finishes. The player is built in initParms, started in initData and paused, resumed
 * or released with the activity lifecycle.
 */
package com.android.dmbz.xiu.app.inputskin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rom.RomUtils;

import callback.ActionCallback;
import callback.AdDialogCallback;
import app.request.ResultCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.ActivityPermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import accessibility.actions.AccessibilityController;

import app.ads.AdConfigManager;
import app.common.VideoWallpaperSetter;
import app.core.VipOrderFlow;
import app.log.LogReporter;
import app.network.ApiManager;
import app.vip.VipFunctionConfig;

import debug.DebugLogger;

import prefs.SpUtils;

import app.core.PermissionConstants;

import java.io.File;
import java.util.List;

import event.OpenVipEvent;
import event.WatchAdEvent;

import org.simple.eventbus.Subscriber;

import permission.StoragePermission;

import request.PermissionChecker;

import unlock.RewardAdUnlocker;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WeChatSkinVideoAdStrategy;

import app.util.ActivityUtils;
import app.util.AppPaths;
import app.util.DeviceInfo;
import app.util.ImageDispatcher;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;

import wallpaper.download.DownloadHelper;
import wallpaper.download.WeakCallbackProxy;

import text.StringUtils;

/**
 * Passing this activity into UnlockRequest makes it the receiver of the unlock step's type codes,
 * which onCallBack dispatches.
 */
public class InputSkinSetActivity extends BaseBzShowActivity implements listener.ResultCallback<Integer, Integer> {
    /** Held here: WeakCallbackProxy keeps only a weak reference, which would let the download's answer be collected. */
    private WeakCallbackProxy.DownloadListener downloadListener;
    /**
     * The cover image stays visible for images and is hidden in initData once a non-image video
     * starts playing.
     */
    @BindView(R.id.iv_cover)
    public SimpleDraweeView mIvCover;
    @BindView(R.id.videoView)
    TXCloudVideoView mTXCloudVideoView;
    /**
     * The player is created in initPlayer and set to null by releasePlayer, so pausePlayer and
     * resumePlayer do nothing after destruction.
     */
    protected TXVodPlayer player;
    /**
     * The video comes from the intent extra "data" and may be null; most flows then skip their
     * logging or setting work.
     */
    private Video video;
    /**
     * Each showLoading call replaces this field, so hideLoading can only dismiss the most recently
     * created dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * This first holds the resource URL used for preview playback. downloadOrSet or onPathSelected
     * then overwrite it with the local path that applySkin stores.
     */
    private String videoPath;
    /**
     * The dialog is kept in a field so the next onActivityResult can dismiss it before checking
     * permissions again.
     */
    private ActivityPermissionGuideTipDialog permissionGuideDialog;
    /**
     * This is copied from event.isVip() just before a reward ad is prepared. While it is true, the
     * leave-count answer in onCallBack skips the limit check and shows the ad tip unlimited.
     */
    private boolean gotoPermissionGuide;

    /**
     * The view is destroyed before playback stops. Nulling both fields keeps later lifecycle calls
     * from touching released objects, and any failure, including running out of memory, is only
     * printed.
     */
    private void releasePlayer() {
        try {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onDestroy();
                mTXCloudVideoView = null;
            }
            if (player != null) {
                player.stopPlay(true);
                player = null;
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void downloadOrSet() {
        LogUtils.logLocated("orin", "InputSkinSetActivity -> downloadOrSet");
        DebugLogger.log("InputSkinSetActivity -> downloadOrSet");
        // For images, VideoWallpaperSetter prepares the file itself and reports back through
        // onPathSelected with a result code and the chosen paths.
        if (video != null && video.getType() == EnumCollectQueryType.图片.getCode()) {
            new VideoWallpaperSetter(this, null, EnumVideoBtnClickType.设键盘皮肤.getValue(), this::onPathSelected)
                    .startSetWallpaper(video);
        } else if (video != null) {
            // The loading dialog opens before the cache check. Both the immediate applySkin branch
            // and the download callbacks close it again.
            showLoading();
            String videoUrl = video.getVideoUrl();
            if (videoUrl.startsWith("http") && !videoUrl.contains("storage/emulated/0/")) {
                videoPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + Md5Utils.md5(videoUrl) + ".mp4";
            } else {
                videoPath = videoUrl;
            }

            if (VideoFileUtils.isFileExists(videoPath)) {
                applySkin();
            } else {
                if (StringUtils.isNotEmpty(videoUrl)) {
                    // The download writes straight to videoPath, which is the same path the cache
                    // check above looks at.
                    DownloadHelper.getInstance().download(videoUrl, videoPath, new WeakCallbackProxy(downloadListener = new WeakCallbackProxy.DownloadListener() {
                        @Override
                        public void onError(Exception e) {
                            hideLoading();
                            ToastHelper.getInstance().showTextToast(GlobalApp.getAppContext().getString(R.string.download_error));
                            // Status 2 marks a failed set in the resource_set log. The reason text
                            // goes into failure_reason.
                            reportSetResult(video, 2, "视频文件下载错误");
                        }

                        @Override
                        public void onProgress(int progress) {
                            try {
                                if (loadingDialog != null) {
                                    // The label is the setting text with the percentage appended:
                                    // progress 42 gives "<text>42%". At 100 or more the label is
                                    // replaced by the finishing text.
                                    String settingText = GlobalApp.getAppContext().getString(R.string.txt_setting_ringtone);
                                    // If the dialog was closed while the download continued, the
                                    // next progress tick shows it again.
                                    if (!loadingDialog.isShowing()) loadingDialog.show();
                                    loadingDialog.setProgressText(settingText + progress + "%");
                                    if (progress >= 100) {
                                        loadingDialog.setProgressText("即将完成");
                                    }
                                }
                            } catch (Throwable e) {
                                hideLoading();
                                LogUtils.logPlain("orin", "InputSkinSetActivity -> onProgress" + e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(long total) {
                            hideLoading();
                            // A file shorter than the reported total is treated as truncated. It
                            // is deleted so the cache check cannot accept it later, and the
                            // failure path then reports the error.
                            long videoSize = VideoFileUtils.getFileLength(videoPath);
                            if (videoSize >= total) {
                                applySkin();
                            } else {
                                new File(videoPath).delete();
                                onError(new Exception());
                            }
                        }
                    }));
                }
            }
        }
    }

    /**
     * The vertical cover is used only for non-image resources that have one; every other case
     * falls back to the plain cover.
     */
    private void initPlayer() {
        if (video.getType() != EnumCollectQueryType.图片.getCode() && StringUtils.isNotEmpty(video.getCoverStand())) {
            ImageDispatcher.display(mIvCover, video.getCoverStand());
        } else {
            ImageDispatcher.display(mIvCover, video.getCover());
        }

        // The player is configured here but not bound to a view or started. initData does that
        // with the player built here.
        player = new TXVodPlayer(this);
        player.setRenderRotation(0); // 设置竖屏画面为正方向
        player.setRenderMode(0);
        player.setLoop(true); // 设置是否循环播放
        player.setAutoPlay(true);
        player.setMute(false);
    }

    /**
     * gotoGuide is read before the permission request starts. When it is true, the guide activity
     * opens with request code 998, whose result returns to onActivityResult.
     */
    private void onPermissionsGranted(boolean gotoGuide, List list) {
        if (gotoGuide) {
            ActivityUtils.startPermissionActivity(this, 998, false);
        } else {
            downloadOrSet();
        }
    }

    /**
     * When storage was denied permanently, the system settings screens open under request codes
     * 263 and 111. Otherwise the user only gets a toast asking for the permission.
     */
    private void onPermissionsDenied(List list) {
        if (PermissionChecker.hasAlwaysDeniedPermission(this, PermissionConstants.Group.STORAGE)) {
            StoragePermission permission = new StoragePermission();
            permission.setMode(permission.getDefaultMode());
            try {
                startActivityForResult(permission.getSettingIntent(), 263);
                startActivityForResult(permission.getAppDetailIntent(), 111);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
        }
    }

    /**
     * Result 1 means a path was chosen, and the first entry becomes videoPath. Any other result is
     * logged as a cancelled set.
     */
    private void onPathSelected(Integer result, String[] paths) {
        if (result == 1) {
            LogUtils.logLocated("orin", "InputSkinSetActivity -> path : " + paths[0]);
            videoPath = paths[0];
            applySkin();
        } else {
            reportSetResult(video, 2, "取消设置键盘皮肤");
        }
    }

    /**
     * The selected path is written as text into the marker file "current_input_method_path", and
     * the skin preference is switched on. The success report also spends a free count, and the
     * activity then hands over to the success screen and closes. If any step throws, the activity
     * stays open.
     */
    private void applySkin() {
        try {
            hideLoading();
            String path = AppPaths.getVideoFilesDir(this) + File.separator + "current_input_method_path";
            SpUtils.putBoolean("sp_enable_input_skin", true);
            VideoFileUtils.writeFile(new File(path), videoPath);
            reportSetResult(video, 1, "");
            startActivity(new Intent(InputSkinSetActivity.this, InputSkinSetSuccessActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Until the preference records that the reward dialog was shown, the dialog appears with the
     * limit and remaining count. Confirming dispatches the unlock, and cancelling is logged as a
     * failed set. Once the preference is set, the unlock is dispatched without a dialog.
     */
    private void showAdTip(boolean limit, int leave_count) {
        try {
            LogUtils.logLocated("orin", "InputSkinSetActivity -> showAdTip");
            DebugLogger.logWithTag("orin", "InputSkinSetActivity -> showAdTip");
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog")) { // 是否展示过激励视频弹框
                RewardAdDialog rewardAdDialog = new RewardAdDialog(this, "设键盘皮肤", limit, leave_count, new AdDialogCallback() {
                    @Override
                    public void cancel() {
                        reportSetResult(video, 2, "取消广告弹窗");
                    }

                    @Override
                    public void sure() {
                        if (skinTask != null) {
                            skinTask.dispatchUnlock();
                        }
                    }
                });
                if (!rewardAdDialog.isShowing()) {
                    rewardAdDialog.show();
                }
            } else {
                if (skinTask != null) {
                    skinTask.dispatchUnlock();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each click stores the click type, logs the click and replaces skinTask with a fresh
     * strategy. The handler depends on whether an ad must be watched, and begin() starts the
     * unlock that later reports through onCallBack or the events.
     */
    public void onSetWeChatSkinClick() {
        LogUtils.logLocated("orin", "InputSkinSetActivity -> onSetWeChatSkinClick");
        DebugLogger.log("InputSkinSetActivity-> onSetWeChatSkinClick");
        PrefsStore.getInstance().putInt("sp_click_type", EnumVideoBtnClickType.设键盘皮肤.getValue());
        reportClickLog(video);
        UnlockRequest request = new UnlockRequest(this, video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设微信QQ皮肤.getCode(), EnumTabType.动态壁纸.getCode(), this);
        skinTask = new WeChatSkinVideoAdStrategy(null, request);
        UnlockHandler handler = UnlockHandlerFactory.createHandler(skinTask.needWatchAd(), true);
        LogUtils.logLocated("orin", "needWatchAd...." + skinTask.needWatchAd());
        skinTask.setHandler(handler);
        skinTask.begin();
    }


    // 暂停播放
    public void pausePlayer() {
        // Pausing is wrapped because the view or player may already be released. Exceptions are
        // printed, not rethrown.
        try {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }
            if (player != null)
                player.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 继续播放
    public void resumePlayer() {
        if (mTXCloudVideoView != null)
            mTXCloudVideoView.onResume();
        if (player != null)
            player.resume();
    }

    /**
     * resource_type is 2 for images and 1 for everything else. The same mapping is used in
     * reportSetResult.
     */
    public void reportClickLog(Video video) {
        if (video != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("wp_click")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getCode() ? 2 : 1)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
                    .buildProperties("click_location", "set_keyboard_skin"));
        }
    }

    /**
     * Callers here pass 1 for success and 2 for failure. Only success spends a free count, and
     * that report is sent even when video is null, while the action log is not.
     */
    public void reportSetResult(Video video, int i, String failureReason) {
        if (i == 1) {
            new ApiManager().reportFreeCount();
        }
        if (video != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("resource_set")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getCode() ? 2 : 1)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
                    .buildProperties("set_type", "set_keyboard_skin")
                    .buildProperties("set_status", i)
                    .buildProperties("failure_reason", failureReason));
        }
    }

    /**
     * goOpen is evaluated once, before any permission prompt, and captured by the grant lambda.
     * Granting therefore uses the accessibility state from before the request.
     */
    public void checkPermissionAndSet() {
        LogUtils.logLocated("orin", "InputSkinSetActivity -> checkPermissionAndSet");
        DebugLogger.log("InputSkinSetActivity -> checkPermissionAndSet");
        String[] p1 = PermissionConstants.Group.STORAGE;
        boolean flag = PermissionChecker.hasPermissions(this, p1);
        boolean goOpen = isGotoPermissionGuide();

        LogUtils.logLocated("orin", "InputSkinSetActivity -> checkPermissionAndSet flag : " + flag);
        LogUtils.logLocated("orin", "InputSkinSetActivity -> checkPermissionAndSet goOpen : " + goOpen);

        if (!flag) {
            PermissionChecker.with(this)
                    .runtime()
                    .permission(p1)
                    .onGranted(list -> {
                        onPermissionsGranted(goOpen, list);
                    })
                    .onDenied(list -> {
                        onPermissionsDenied(list);
                    })
                    .start();
        } else {
            if (goOpen) {
                ActivityUtils.startPermissionActivity(this, 998, false);
            } else {
                downloadOrSet();
            }
        }
    }

    /**
     * Dismissing only happens while the dialog is showing, and any error is swallowed so callbacks
     * can call this freely.
     */
    public void hideLoading() {
        try {

            LogUtils.logLocated("orin", "InputSkinSetActivity -> hideLoading");
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Only non-image videos start playback, using videoPath as set by initParms. If the player is
     * missing, the exception is printed and the cover stays visible.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            super.initData(savedInstanceState);
            if (video != null && video.getType() != EnumCollectQueryType.图片.getCode()) {
                mIvCover.setVisibility(View.GONE);

                player.setPlayerView(mTXCloudVideoView);
                player.startPlay(videoPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // The extra is read as a Serializable Video. initPlayer runs whether or not it was
        // present.
        video = (Video) getIntent().getSerializableExtra("data");
        if (video != null) {
            videoPath = video.getVideoUrl();
        }
        LogUtils.logLocated("orin", "InputSkinSetActivity -> mOriginVideoUrl : " + videoPath);
        initPlayer();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_input_skin_set;
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    /**
     * The guide is needed when any one of the four AccessibilityController checks returns false.
     * All four are evaluated on every call.
     */
    public boolean isGotoPermissionGuide() {
        boolean flager1 = AccessibilityController.getInstance().checkAccessibilityEnabled();
        boolean flaged1 = AccessibilityController.getInstance().scrollFindDefault();
        boolean flag2 = AccessibilityController.getInstance().checkPermissionV();
        boolean flaged2 = AccessibilityController.getInstance().scrollFindExtra();
        boolean gotoFlag = !flaged1 || !flager1 || !flag2 || !flaged2;
        return gotoFlag;
    }

    /**
     * A new dialog is created on every call, with an empty message, and stored in loadingDialog.
     */
    public void showLoading() {
        try {
            LogUtils.logLocated("orin", "InputSkinSetActivity -> showLoading");
            loadingDialog = new LoadingDialog(this, "");
            loadingDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("orin", "InputSkinSetActivity -> onActivityResult: " + requestCode + "," + resultCode);
        DebugLogger.log("InputSkinSetActivity -> onActivityResult: " + requestCode + "," + resultCode);
        try {
            // The app-details result (111) always comes together with the settings result (263),
            // so it is skipped. Every other request code is handled the same way here: the
            // permission and guide state is simply re-read.
            if (requestCode == 111) {
                return;
            }
            if (permissionGuideDialog != null && permissionGuideDialog.isShowing()) {
                permissionGuideDialog.dismiss();
            }
            if (!PermissionChecker.hasPermissions(this, PermissionConstants.Group.STORAGE)) {
                ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
                return;
            }
            AccessibilityController.getInstance().setClickType(EnumVideoBtnClickType.设键盘皮肤.getValue());
            // On ROMs matched by RomUtils.isEmuiOrHonor, the thread waits 400 ms before the
            // accessibility checks are read.
            if (RomUtils.isEmuiOrHonor())
                ThreadUtils.sleepQuietly(400L);
            boolean goOpen = isGotoPermissionGuide();
            if (goOpen) {
                // If the guide dialog is dismissed, the set is logged as failed because not all
                // permissions are on. The deny callback does nothing.
                permissionGuideDialog = new ActivityPermissionGuideTipDialog(this, new ActionCallback() {
                    @Override
                    public void onDismiss() {
                        reportSetResult(video, 2, "权限未全部开启");
                    }

                    @Override
                    public void onDeny(List<String> permissions, int id) {

                    }
                });
                permissionGuideDialog.show();
            } else {
                // Both progress preference keys are cleared before the set continues, once every
                // check has passed.
                PrefsStore.getInstance().remove("sp_is_opening");
                PrefsStore.getInstance().remove("sp_has_opened_all");
                downloadOrSet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * OnAdClose and HandleClick go straight to the permission check. ShowAdTip refuses
     * VIP-exclusive resources, uses a free count if one is available, and otherwise asks the
     * server for the remaining count.
     */
    @Override
    public void onCallBack(Integer type, Integer[] integers) {
        LogUtils.logLocated("orin", "InputSkinSetActivity -> onCallBack -> " + type);
        DebugLogger.log("InputSkinSetActivity -> onCallBack -> " + type);
        AccessibilityController.getInstance().setClickType(EnumVideoBtnClickType.设键盘皮肤.getValue());
        if (type == EnumVideoSetCallBackType.OnAdClose.getCode() || type == EnumVideoSetCallBackType.HandleClick.getCode()) {
            checkPermissionAndSet();
        } else if (type == EnumVideoSetCallBackType.ShowAdTip.getCode()) {
            hideLoading();
            if (video != null && video.isVipExclusive()) {
                ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
                return;
            }

            if (DeviceInfo.useFreeCount()) {
                checkPermissionAndSet();
            } else {
                new ApiManager().queryLeaveCount(new ResultCallback<LeaveCount>() {
                    @Override
                    public void onSuccess(LeaveCount leaveCount) {
                        if (gotoPermissionGuide) {
                            showAdTip(false, 0);
                            return;
                        }
                        // With limit true and leave_count 0, nothing is shown. With limit true and
                        // leave_count 3, showAdTip(true, 3) runs. A query error shows the tip
                        // without a limit.
                        if (leaveCount.isLimit() && leaveCount.getLeave_count() <= 0) {
                            return;
                        }
                        showAdTip(leaveCount.isLimit(), leaveCount.getLeave_count());
                    }

                    @Override
                    public void onError(String message) {
                        showAdTip(false, 0);
                    }
                });
            }
        }
    }

    /**
     * The back, settings and set-skin views share this handler and are told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_settings, R.id.btn_set_skin})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_settings) {
            Intent intent = new Intent(InputSkinSetActivity.this, InputSkinSettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_set_skin) {
            onSetWeChatSkinClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * skinTask is null until the first set-skin click, so ad and VIP events that arrive earlier
     * skip the unlock branches.
     */
    private UnlockStrategy skinTask;
    /**
     * This is updated only by events that pass the time check. For example, events at 0, 150 and
     * 250 ms: the second is dropped and the third is still handled.
     */
    long lastEventTime = 0;

    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.logLocated("orin", "InputSkinSetActivity -> WatchAdEvent");
        DebugLogger.log("InputSkinSetActivity -> onEventMainThread -> WatchAdEvent");
        // ignore events arriving within 200ms of the previous one
        if (System.currentTimeMillis() - lastEventTime < 200) {
            return;
        }
        if (skinTask != null) {
            // Progress 1 is only reset to 0. Progress 2 is reset, the strategy is disabled, and
            // the set then proceeds as a handled click.
            if (skinTask.getRequest() != null && skinTask.getRequest().getProgress() == 1) {
                skinTask.getRequest().setProgress(0);
            } else if (skinTask.getRequest() != null && skinTask.getRequest().getProgress() == 2) {
                skinTask.getRequest().setProgress(0);
                skinTask.setEnabled(false);
                onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
            } else if (skinTask.isStateUnchanged() && (event == null || event.isMatched())) {
                // For VIP-only content, a VIP event proceeds directly. Otherwise a dialog offers
                // to start a VIP order with the same order-from code, and cancelling does nothing.
                if ((video != null && video.isVipExclusive()) || VipFunctionConfig.getInstance().isOrderFromEnabled(event.getOrderFrom())) {
                    if (event != null && event.isVip()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
                    } else {
                        CommonImageDialog dialog = new CommonImageDialog(this, R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onSure() {
                                LogUtils.logLocated("orin", "InputSkinSetActivity -> CommonImageDialog onSure");
                                VipOrderFlow VipOrderFlow = new VipOrderFlow(InputSkinSetActivity.this);
                                VipOrderFlow.startVipOrder(EnumOrderFrom.设微信QQ皮肤.getCode());
                            }
                        });
                        dialog.show();
                    }
                    return;
                }


                // When ads are enabled and the strategy allows them, the handler is swapped for a
                // RewardAdUnlocker and preUnlock starts the ad. When ads are disabled, the set
                // proceeds only if the event was not already handled.
                if (AdConfigManager.getInstance().isAdShowEnabled()) {
                    if (skinTask.isAdEnabled()) {
                        gotoPermissionGuide = event.isVip();
                        skinTask.setHandler(new RewardAdUnlocker());
                        skinTask.preUnlock();
                    } else {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
                    }
                } else {
                    if (!event.isHandled()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
                    }
                }
            }
        }

        lastEventTime = System.currentTimeMillis();
    }

    /**
     * A successful VIP event always proceeds to the set. A failed one does nothing when ads are
     * disabled, and otherwise repeats the VIP-only check from the ad event.
     */
    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("orin", "InputSkinSetActivity -> OpenVipEvent");
        DebugLogger.log("InputSkinSetActivity -> onEventMainThread -> " + event.toString());
        if (event.isSuccess()) {
            onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
        } else {
            if (AdConfigManager.getInstance().isAdShowEnabled()) {
                if ((video != null && video.isVipExclusive()) || VipFunctionConfig.getInstance().isOrderFromEnabled(event.getOrderFrom())) {
                    if (event != null && event.isVip()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
                    } else {
                        CommonImageDialog dialog = new CommonImageDialog(this, R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onSure() {
                                LogUtils.logLocated("orin", "InputSkinSetActivity -> CommonImageDialog onSure");
                                VipOrderFlow VipOrderFlow = new VipOrderFlow(InputSkinSetActivity.this);
                                VipOrderFlow.startVipOrder(EnumOrderFrom.设微信QQ皮肤.getCode());
                            }
                        });
                        dialog.show();
                    }
                    return;
                }

                // Unlike the ad event, this path chains the RewardAdUnlocker with setNextHandler
                // instead of replacing the handler. Every case that does not start an ad falls
                // through to a handled click.
                if (skinTask != null) {
                    if (skinTask.isStateUnchanged()) {
                        if (skinTask.isAdEnabled()) {
                            if (skinTask.getRequest() != null && skinTask.getRequest().getProgress() == 1) {
                                skinTask.getRequest().setProgress(0);
                            } else if (skinTask.getRequest() != null && skinTask.getRequest().getProgress() == 2) {
                                skinTask.getRequest().setProgress(0);
                                skinTask.setEnabled(false);
                                onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
                            } else {
                                gotoPermissionGuide = event.isVip();
                                skinTask.setNextHandler(new RewardAdUnlocker());
                                skinTask.preUnlock();
                            }
                        } else {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
                        }
                    } else {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
                    }
                } else {
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses with the activity and resumes in onResume. Both methods tolerate a
        // released player.
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayer();
    }
}
