/*
 * Lets the user draw a gesture pattern, give each gesture node one character, and make the chosen
 * video or image the text lock screen. The set button builds a LockScreenAdStrategy. Its outcome
 * comes back through onCallBack and the WatchAdEvent and OpenVipEvent subscribers, which gate on
 * ads or VIP. checkPermissionAndSet then checks storage and the accessibility controller's
 * permissions, and refreshGestureState either resets the drawing UI or calls downloadOrSet. That
 * call caches the video if needed and ends in setLockScreenSuccess, which stores the path and the
 * lock-screen flags. A preview player is built in initParms, started in initData, paused and
 * resumed with the lifecycle, and released in onDestroy.
 */
package com.android.dmbz.xiu.app.gesturelock;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rom.RomUtils;

import callback.ActionCallback;
import callback.AdDialogCallback;
import callback.DataCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoModeType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.ActivityPermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.android.dmbz.xiu.widget.SuccessDialog;
import com.android.dmbz.xiu.widget.TextEditDialog;
import com.bz.gesturelock.view.GestureLockView;
import com.bz.gesturelock.view.GestureLockViewGroup;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.core.VipOrderFlow;

import debug.DebugLogger;

import permissions.Permissions;

import app.gesture.GestureVerifyListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import event.OpenVipEvent;

import event.WatchAdEvent;

import org.simple.eventbus.Subscriber;

import app.common.VideoWallpaperSetter;

import callback.ResultCallback;

import wallpaper.download.DownloadHelper;

import wallpaper.download.WeakCallbackProxy;

import app.util.AppPaths;
import app.util.VideoFileUtils;
import app.util.ThreadUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.ToastHelper;
import app.util.ActivityUtils;
import app.util.DeviceInfo;
import app.util.ImageDispatcher;
import app.util.VideoWallpaperHelper;
import app.util.PrefsStore;

import unlock.LockScreenAdStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.RewardAdUnlocker;

import app.network.ApiManager;

import text.StringUtils;

import prefs.SpUtils;

import com.jess.arms.di.component.AppComponent;

import app.log.LogReporter;

import app.ads.AdConfigManager;

import app.vip.VipFunctionConfig;

import accessibility.actions.AccessibilityController;

import permission.StoragePermission;

import request.PermissionChecker;

/**
 * 手势锁屏
 */
public class GestureLockSetActivity extends BaseBzShowActivity implements ResultCallback<Integer, Integer> {
    /** Held here: WeakCallbackProxy keeps only a weak reference, which would let the download's answer be collected. */
    private WeakCallbackProxy.DownloadListener downloadListener;
    @BindView(R.id.gesturelock)
    GestureLockViewGroup mGestureLockViewGroup;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.btn_set_lockscreen)
    TextView mTvSetLockScreen;

    @BindView(R.id.videoView)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.iv_cover)
    public SimpleDraweeView mIvCover;

    /**
     * Created in initPlayer and given a view and a URL only in initData for non-image items;
     * releasePlayer stops it and nulls it, so later pause or resume calls skip it.
     */
    protected TXVodPlayer vodPlayer;

    /**
     * Starts as the item's URL from initParms. downloadOrSet replaces it with a local cache path,
     * or onTextLockPathResult replaces it with the setter's result path; setLockScreenSuccess
     * writes whatever it holds at that moment.
     */
    private String videoPath;
    private Video video;

    /**
     * Replaced on every click of the set button; the event subscribers read its request progress
     * and swap its handlers, so they do nothing while it is still null.
     */
    private UnlockStrategy adWatcher;

    private ActivityPermissionGuideTipDialog permissionGuideDialog;

    /**
     * Copied from the event's isDirectSet() just before a reward-ad preUnlock. When true, the
     * later leave-count answer skips the limit check and shows the ad tip as unlimited.
     */
    private boolean settingPending;
    /**
     * Holds only the dialog from the latest showLoading call; hideLoading and the download
     * progress callback act on this one instance.
     */
    private LoadingDialog loadingDialog;
    /**
     * One character per gesture node, indexed by node id minus one, and persisted under
     * "lockscreen_text" so the config screen and later launches see the same text.
     */
    private ArrayList<String> textList;

    /**
     * 销毁播放器
     */
    private void releasePlayer() {
        // The view is destroyed before the player is stopped, and both are nulled so pausePlayer
        // and resumePlayer become no-ops; OutOfMemoryError is caught as well as Exception.
        try {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onDestroy();
                mTXCloudVideoView = null;
            }

            if (vodPlayer != null) {
                vodPlayer.stopPlay(true);
                vodPlayer = null;
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes one of two routes. Image items go through VideoWallpaperSetter, which reports a path
     * to onTextLockPathResult. Video items are cached locally first when needed. With a null video
     * nothing happens.
     */
    private void downloadOrSet() {
        LogUtils.logLocated("dev", "GestureLockActivity -> downloadOrSet");

        DebugLogger.log("GestureLockActivity -> downloadOrSet");

        if (video != null && video.getType() == EnumCollectQueryType.图片.getValue()) {
            VideoWallpaperSetter videoWallpaperSetter = new VideoWallpaperSetter(this,
                    null,
                    EnumVideoBtnClickType.设文字锁屏.getValue(),
                    (resultCode, paths) ->
                            onTextLockPathResult(resultCode, paths));
            videoWallpaperSetter.startSetWallpaper(video);
        } else if (video != null) {
            showLoading();
            String videoUrl = video.getVideoUrl();
            // A remote address maps to videoFilesDir/<md5 of the URL>.mp4, so the same URL always
            // hits the same cache file. An address that starts with http but contains
            // "storage/emulated/0/" is used as-is, as a local path.
            if (videoUrl.startsWith("http")
                    && !videoUrl.contains("storage/emulated/0/")) {
                videoPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext())
                        + File.separator
                        + Md5Utils.md5(video.getVideoUrl())
                        + ".mp4";
            } else {
                videoPath = videoUrl;
            }

            // A cached file from an earlier set skips the network entirely and goes straight to
            // success.
            if (VideoFileUtils.isFileExists(videoPath)) {
                setLockScreenSuccess();
            } else {
                // The download only starts for a non-empty URL; the listener is also kept in a
                // field because the proxy holds it weakly.
                if (StringUtils.isNotEmpty(videoUrl)) {
                    DownloadHelper.getInstance().download(videoUrl, videoPath, new WeakCallbackProxy(downloadListener = new WeakCallbackProxy.DownloadListener() {
                        @Override
                        public void onProgressUpdate(int progress) {
                            try {
                                if (loadingDialog != null) {
                                    // Builds the progress text from the string resource plus the
                                    // percent, so 42 gives "<text>42%". At 100 or more it is
                                    // replaced by the fixed finishing text, and the dialog is
                                    // re-shown if it was dismissed meanwhile.
                                    String string = GlobalApp.getAppContext().getString(R.string.txt_setting_ringtone);
                                    if (!loadingDialog.isShowing()) {
                                        loadingDialog.show();
                                    }
                                    loadingDialog.setProgressText(string + progress + "%");
                                    if (progress >= 100) {
                                        loadingDialog.setProgressText("即将完成");
                                    }
                                }
                            } catch (Throwable e) {
                                // Any failure while updating the dialog hides it and logs the
                                // message; the download itself keeps running.
                                hideLoading();
                                LogUtils.logPlain("dev", "GestureLockActivity -> onProgress" + e.getMessage());
                            }
                        }

                        @Override
                        public void onDownloadError(Exception e) {
                            hideLoading();
                            ToastHelper.getInstance()
                                    .showTextToast(GlobalApp.getAppContext()
                                            .getString(R.string.download_error));
                            // Status 2 records the set as failed, with the reason string as
                            // failure_reason.
                            logSetResult(video, 2, "视频文件下载错误");
                        }

                        @Override
                        public void onDownloadFinish(long fileSize) {
                            hideLoading();
                            // Treats the file as complete only when its length reaches the
                            // reported size. For example, 4,800,000 bytes against a reported
                            // 5,000,000 goes to onDownloadError, which hides loading, shows a
                            // toast and logs a failure.
                            if (VideoFileUtils.getFileLength(videoPath) >= fileSize) {
                                setLockScreenSuccess();
                            } else {
                                onDownloadError(new Exception());
                            }
                        }
                    }));
                }
            }
        }
    }

    private void bindTextSettingListener() {
        // In text mode, tapping a node opens the input dialog for that node; the chosen character
        // lands at the node's index in textList.
        mGestureLockViewGroup.setGestureTextSettingListener(view -> showTextInputDialog(view));
    }

    private void bindPasswordSettingListener() {
        // Drives the two-pass drawing: the first pass is checked by point count, then the second
        // pass ends in onSuccess or onFail.
        mGestureLockViewGroup.setGesturePasswordSettingListener(new GestureVerifyListener() {
            @Override
            public boolean verifyPointCount(int count) {
                LogUtils.logLocated("dev", "onFirstInputComplete");
                // Needs more than three points, i.e. at least four; a three-point drawing shows
                // the error tip and returns false so the group rejects it.
                if (count > 3) {
                    mTvState.setText("请再次绘制锁屏图案");
                    mTvState.setBackgroundResource(R.mipmap.icon_gesture_lock_tip);
                    return true;
                } else {
                    mTvState.setText("最少连接4个点，请重新输入!");
                    mTvState.setBackgroundResource(R.mipmap.icon_gesture_lock_error_tip);
                    return false;
                }
            }

            @Override
            public void onSuccess() {
                LogUtils.logLocated("dev", "onSuccess");
                Toast.makeText(GestureLockSetActivity.this, "密码设置成功!", Toast.LENGTH_SHORT).show();

                mTvState.setText("点击文字修改锁屏文案");
                mTvState.setBackgroundResource(R.mipmap.icon_gesture_lock_tip);

                mGestureLockViewGroup.setInSettingTextMode(true);

                mTvSetLockScreen.setBackgroundResource(R.drawable.btn_set_red);
                mTvSetLockScreen.setEnabled(true);
            }

            @Override
            public void onFail() {
                LogUtils.logLocated("dev", "onFail");
                // Only the tip changes on a mismatch; the button keeps whatever enabled state it
                // already had.
                mTvState.setText("与上一次绘制不同，请重新绘制");
                mTvState.setBackgroundResource(R.mipmap.icon_gesture_lock_error_tip);
            }
        });
    }

    private void initGestureLock() {
        // The default "null" string lets one equals check cover both a missing key and a stored
        // "null". The two labels only differ in wording for first-time versus returning users.
        String savedGesture = SpUtils.getString("GestureLock", "null");
        if ("null".equals(savedGesture)) {
            mTvSetLockScreen.setText("下一步");

            mTvState.setText("第一步：点击文字修改锁屏文案");
        } else {
            mTvSetLockScreen.setText("设为文字锁屏");

            mTvState.setText("点击文字修改锁屏文案");
        }

        bindPasswordSettingListener();

        bindTextSettingListener();

        // Pushes the nine characters loaded in initParms, so initParms must fill textList before
        // this runs.
        mGestureLockViewGroup.setTextList(textList);
    }

    private void initPlayer() {
        // Non-image items with a stand cover show coverStand; image items, or items without one,
        // show the regular cover.
        if (video.getType() != EnumCollectQueryType.图片.getValue() && StringUtils.isNotEmpty(video.getCoverStand())) {
            ImageDispatcher.display(mIvCover, video.getCoverStand());
        } else {
            ImageDispatcher.display(mIvCover, video.getCover());
        }

        // videoPath at this point is still the item's URL from initParms. Full-screen mode fills
        // the screen, and any other mode keeps the aspect ratio.
        int videoModeType = VideoWallpaperHelper.getVideoModeType(videoPath);
        vodPlayer = new TXVodPlayer(this);
        vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        vodPlayer.setRenderMode(videoModeType == EnumVideoModeType.全屏模式.getValue() ? TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        vodPlayer.setLoop(true);
        // The player loops, plays as soon as a URL is given and is unmuted; the URL itself is
        // supplied in initData.
        vodPlayer.setAutoPlay(true);
        vodPlayer.setMute(false);

    }

    /**
     * The first argument is the goOpen value captured before the runtime request. When true, some
     * accessibility-controller permission is missing, so the permission screen opens with code 998
     * and its result returns in onActivityResult; otherwise the set flow continues.
     */
    private void onPermissionsGranted(boolean allowStorage, List<String> permissions) {

        if (allowStorage) {
            ActivityUtils.startPermissionActivity(GestureLockSetActivity.this, 998, false);
        } else {
            refreshGestureState();
        }
    }

    private void onPermissionsDenied(List<String> permissions) {
        // When storage was denied with "don't ask again", two screens are launched back to back
        // with codes 263 and 111. Either result is handled by the non-305 branch of
        // onActivityResult; a plain denial only shows a toast.
        boolean alreadyPermission = PermissionChecker.hasAlwaysDeniedPermission(GestureLockSetActivity.this, Permissions.Groups.STORAGE);
        if (alreadyPermission) {
            StoragePermission storagePermission = new StoragePermission();
            storagePermission.setDescRes(storagePermission.getStorageDescRes());
            try {
                startActivityForResult(storagePermission.getPermissionIntent(), 263);
                startActivityForResult(storagePermission.getSettingsIntent(), 111);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
        }
    }

    /**
     * Runs on a pool thread through refreshWallpaperAsync. It first deletes the stored image
     * lock-screen path file, then copies the current system wallpaper bitmap onto the lock screen.
     */
    private static void applyWallpaperLockScreen() {
        String targetPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext())
                + File.separator
                + "current_image_lock_screen_path";

        if (VideoFileUtils.isFileExists(targetPath)) {
            VideoFileUtils.deleteFileByPath(targetPath);
        }


        try {
            BitmapDrawable bd0 = (BitmapDrawable) WallpaperManager.getInstance(GlobalApp.getAppContext()).getDrawable();
            Bitmap bitmap = bd0.getBitmap();
            // setBitmap with a which-flag only exists from API 24, so older systems just skip the
            // copy after the file delete.
            if (RomUtils.isAndroid7Plus()) {
                WallpaperManager.getInstance(GlobalApp.getAppContext())
                        .setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoWallPaperService.closeWallpaper(GlobalApp.getAppContext(), WallpaperManager.FLAG_LOCK);
        }
    }


    private void onTextLockPathResult(Integer resultCode, String[] values) {
        // Result code 3 with a first path counts as success and replaces videoPath with that path;
        // any other code logs a failed set as cancelled.
        if (resultCode == 3) {
            LogUtils.logLocated("dev", "GestureLockActivity -> path : " + values[0]);

            videoPath = values[0];

            setLockScreenSuccess();
        } else {
            logSetResult(video, 2, "取消设置文字锁屏");
        }
    }

    private void onGestureTextChosen(GestureLockView v, String text) {
        // Keeps only the first character and stores it at node id minus one, so "hello" on node 5
        // puts "h" at index 4. It is saved at once; empty input clears the group's selection
        // instead.
        if (!TextUtils.isEmpty(text)) {
            textList.set(v.getId() - 1, String.valueOf(text.charAt(0)));
            mGestureLockViewGroup.setTextList(textList);

            SpUtils.putList("lockscreen_text", textList);
        } else {
            mGestureLockViewGroup.clearSelection();
        }
    }

    private void showTextInputDialog(GestureLockView v) {
        LogUtils.logLocated("dev", " -> onInputComplete : view : " + v.getId());

        // The lambda captures the tapped node so the answer is written back to that node's slot.
        TextEditDialog dialog = new TextEditDialog(this
                , text -> onGestureTextChosen(v, text));

        dialog.show();
    }

    private void showSuccessAndFinish() {
        // Both the dialog and the background wallpaper copy depend on mPresenter being non-null.
        if (mPresenter != null) {
            new SuccessDialog(GestureLockSetActivity.this, "设置成功", null).show();

            refreshWallpaperAsync();
        }
    }

    /**
     * Final gate after permissions. With a password drawn, it moves on to downloading or setting.
     * Without one, it returns the group to drawing mode and disables the button, so the user must
     * draw a pattern before the set button works again.
     */
    private void refreshGestureState() {
        if (mGestureLockViewGroup != null) {
            if (mGestureLockViewGroup.isPasswordSet()) {
                downloadOrSet();
            } else {
                mGestureLockViewGroup.setInSettingTextMode(false);

                mTvState.setText("请绘制锁屏图案");
                mTvState.setBackgroundResource(R.mipmap.icon_gesture_lock_tip);

                mTvSetLockScreen.setText("立即设置");

                mTvSetLockScreen.setBackgroundResource(R.drawable.btn_set_c3c3c3_909090);
                mTvSetLockScreen.setEnabled(false);
            }
        }
    }

    /**
     * Ends every successful route: the cached-file hit, a finished download, and the image
     * setter's result.
     */
    private void setLockScreenSuccess() {

        LogUtils.logLocated("dev", "GestureLockActivity -> setLockScreenSuccess : " + videoPath);

        hideLoading();

        // 视频文件保存路径
        String imagePath = AppPaths.getVideoFilesDir(GestureLockSetActivity.this)
                + File.separator
                + "current_lock_screen_path";

        File file = new File(imagePath);
        VideoFileUtils.writeFile(file, videoPath);

        // 标记为已设置锁屏
        SpUtils.putBoolean("sp_has_lock_screen", true);

        // Only the text lock-screen flag is true and the interaction and replace flags are
        // cleared, so exactly one kind of lock screen is marked as set.
        SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", true);
        SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
        SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);

        MainService.enableAndStart();

        // 弹出成功提示
        SuccessDialog successDialog = new SuccessDialog(GestureLockSetActivity.this, "设置成功", null);
        successDialog.show();

        // Status 1 also makes logSetResult report a used free count to the server.
        logSetResult(video, 1, "");

        // runOnUiThread runs the lambda at once when already on the main thread and posts it
        // otherwise, since this method can be reached from a download callback.
        runOnUiThread(() -> showSuccessAndFinish());
    }

    /**
     * When "sp_has_shown_reward_dialog" is already true, the dialog is skipped and the unlock is
     * dispatched directly. Cancel logs a failure, and confirm dispatches the strategy's unlock;
     * any Throwable is swallowed.
     */
    private void showAdTip(boolean isLimit, int leaveCount) {
        try {
            LogUtils.logLocated("dev", "GestureLockActivity -> showAdTip");

            DebugLogger.logWithTag("dev", "GestureLockActivity -> showAdTip");

            boolean flag = PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog");
            if (!flag) {
                RewardAdDialog adDialog = new RewardAdDialog(this,
                        "文字锁屏", isLimit, leaveCount,
                        new AdDialogCallback() {
                            @Override
                            public void cancel() {
                                logSetResult(video, 2, "取消广告弹窗");
                            }

                            @Override
                            public void sure() {
                                if (adWatcher != null) {
                                    adWatcher.dispatchUnlock();
                                }
                            }
                        });

                if (!adDialog.isShowing()) {
                    adDialog.show();
                }
            } else {
                if (adWatcher != null) {
                    adWatcher.dispatchUnlock();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a fresh dialog with empty text, which the download listener later fills
     * with progress.
     */
    public void showLoading() {
        try {
            LogUtils.logLocated("dev", "GestureLockActivity -> showLoading");

            loadingDialog = new LoadingDialog(this, "");
            loadingDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            LogUtils.logLocated("dev", "GestureLockActivity -> hideLoading");

            // Checks isShowing first so repeated calls from several callbacks only dismiss once.
            if (loadingDialog != null && loadingDialog.isShowing()
            ) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives results from the unlock strategy, since the request is built with this activity as
     * its callback. The event subscribers also call it with HandleClick and an empty array to mean
     * "proceed with setting".
     */
    @Override
    public void onCallBack(Integer type, Integer[] values) {
        LogUtils.logLocated("dev", "GestureLockActivity -> onCallBack -> " + type);
        DebugLogger.log("GestureLockActivity -> onCallBack -> " + type);

        // The click type is recorded before branching, so the accessibility controller sees the
        // lock-screen action on every route.
        AccessibilityController.getInstance().setClickType(EnumVideoBtnClickType.设锁屏.getValue());

        if (type == EnumVideoSetCallBackType.OnAdClose.getValue()
                || type == EnumVideoSetCallBackType.HandleClick.getValue()) {
            checkPermissionAndSet();
        } else if (type == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            hideLoading();
            if (video != null && video.isVipExclusive()) {
                ToastHelper.getInstance()
                        .showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
            } else {
                if (DeviceInfo.useFreeCount()) {
                    checkPermissionAndSet();
                } else {
                    new ApiManager().queryLeaveCount(new DataCallback<LeaveCount>() {
                        @Override
                        public void onSuccess(LeaveCount data) {
                            if (settingPending) {
                                showAdTip(false, 0);
                                return;
                            }

                            // A limited account with nothing left ends silently, e.g. isLimit true
                            // with 0 left; isLimit true with 3 left shows the tip with 3. A query
                            // error falls back to an unlimited tip.
                            if (data.isLimit() && data.getLeave_count() <= 0) {
                                return;
                            }

                            showAdTip(data.isLimit(), data.getLeave_count());
                        }

                        @Override
                        public void onError(String desc) {
                            showAdTip(false, 0);
                        }
                    });
                }
            }
        }
    }

    /**
     * goOpen is evaluated once, before any runtime request, so the granted callback acts on the
     * permission state seen at that moment.
     */
    public void checkPermissionAndSet() {
        LogUtils.logLocated("dev", "GestureLockActivity -> checkPermissionAndSet");

        DebugLogger.log("GestureLockActivity -> checkPermissionAndSet");

        String[] mPermissions = Permissions.Groups.STORAGE;

        boolean flag = PermissionChecker.hasPermissions(GestureLockSetActivity.this, mPermissions);
        boolean goOpen = isGotoPermissionGuide();

        LogUtils.logLocated("dev", "GestureLockActivity -> checkPermissionAndSet" + " flag : " + flag);
        LogUtils.logLocated("dev", "GestureLockActivity -> checkPermissionAndSet" + " goOpen : " + goOpen);

        if (!flag) {
            PermissionChecker.with(GestureLockSetActivity.this).runtime()
                    .permission(mPermissions)
                    .onGranted(permissions -> onPermissionsGranted(goOpen, permissions))
                    .onDenied(permissions -> onPermissionsDenied(permissions))
                    .start();

        } else {
            // With storage already granted, no request is made; the guide screen opens first if
            // any controller permission is missing, and otherwise the set continues.
            if (goOpen) {
                ActivityUtils.startPermissionActivity(GestureLockSetActivity.this, 998, false);
            } else {
                refreshGestureState();
            }
        }
    }

    public void refreshWallpaperAsync() {
        ThreadUtils.executeOnPool(() -> applyWallpaperLockScreen());
    }

    @Override
    public void initParms(Bundle parms) {

        video = (Video) getIntent().getSerializableExtra("data");
        if (video != null) {
            videoPath = video.getVideoUrl();
        }

        LogUtils.logLocated("dev", "GestureLockActivity -> mOriginVideoUrl : " + videoPath);

        textList = SpUtils.getStringList("lockscreen_text");
        if (textList.isEmpty()) {
            textList = new ArrayList<>();
            textList.add("唯");
            textList.add("有");
            textList.add("热");
            textList.add("爱");
            textList.add("抵");
            textList.add("岁");
            textList.add("月");
            textList.add("漫");
            textList.add("长");

            SpUtils.putList("lockscreen_text", textList);
        }

        initPlayer();

        initGestureLock();

    }

    /**
     * True if any one of the three checks fails; for example, locker and other granted but push
     * missing still returns true.
     */
    public boolean isGotoPermissionGuide() {
        boolean lockerRes = AccessibilityController.getInstance().hasLockerPermission();
        boolean otherRes = AccessibilityController.getInstance().hasOtherPermission();
        boolean pushRes = AccessibilityController.getInstance().hasPushPermission();

        return !lockerRes || !otherRes || !pushRes;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_gesture_lock;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            // Starts playback only for non-image items and hides the cover so the video view
            // shows; any Throwable is swallowed so a missing player does not crash the screen.
            super.initData(savedInstanceState);

            if (video != null && video.getType() != EnumCollectQueryType.图片.getValue()) {
                mIvCover.setVisibility(View.GONE);

                vodPlayer.setPlayerView(mTXCloudVideoView);
                vodPlayer.startPlay(videoPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void pausePlayer() {
        try {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }

            if (vodPlayer != null) {
                vodPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike pausePlayer, this runs without a try block.
     */
    public void resumePlayer() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }

        if (vodPlayer != null) {
            vodPlayer.resume();
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * resource_type is 2 for image items and 1 for everything else; nothing is logged for a null
     * video.
     */
    public void logWallpaperClick(Video video) {

        if (video != null) {
            LogReporter.getInstance().saveUserActionLog(
                    new UserActionLogSaveReq("wp_click")
                            .buildProperties("resource_id", video.getId())
                            .buildProperties("resource_name", video.getName())
                            .buildProperties("resource_author", video.getCreator())
                            .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getValue() ? 2 : 1)
                            .buildProperties("category_id", video.getCategoryId())
                            .buildProperties("category_name", video.getCategory())
                            .buildProperties("click_location", "set_text_lock_screen")
            );
        }
    }

    /**
     * result 1 means success and 2 failure. The free-count report for success is sent even when
     * video is null, while the action log needs a non-null video.
     */
    public void logSetResult(Video video, int result, String msg) {

        if (result == 1) {
            new ApiManager().reportFreeCount();
        }

        if (video != null) {
            LogReporter.getInstance().saveUserActionLog(
                    new UserActionLogSaveReq("resource_set")
                            .buildProperties("resource_id", video.getId())
                            .buildProperties("resource_name", video.getName())
                            .buildProperties("resource_author", video.getCreator())
                            .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getValue() ? 2 : 1)
                            .buildProperties("category_id", video.getCategoryId())
                            .buildProperties("category_name", video.getCategory())
                            .buildProperties("set_type", "set_text_lock_screen")
                            .buildProperties("set_status", result)
                            .buildProperties("failure_reason", msg)
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        LogUtils.logLocated("dev", "GestureLockActivity -> onActivityResult: " + requestCode + "," + resultCode);
        DebugLogger.log("GestureLockActivity -> onActivityResult: " + requestCode + "," + resultCode);

        try {
            // Code 305 is the return from the config screen started in onClick; it reloads the
            // saved characters because that screen may have changed them.
            if (requestCode == 305) {
                if (mGestureLockViewGroup != null) {
                    textList = SpUtils.getStringList("lockscreen_text");
                    mGestureLockViewGroup.setTextList(textList);
                }
            } else {
                // Every other request code, including 998, 263 and 111, is treated as a return
                // from a permission screen.
                if (permissionGuideDialog != null && permissionGuideDialog.isShowing()) {
                    permissionGuideDialog.dismiss();
                }

                String[] mPermissions = Permissions.Groups.STORAGE;

                boolean flag = PermissionChecker.hasPermissions(GestureLockSetActivity.this, mPermissions);

                // Without storage the flow stops with a toast; the user has to press the set
                // button again.
                if (!flag) {
                    ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
                    return;
                }

                AccessibilityController.getInstance().setClickType(EnumVideoBtnClickType.设锁屏.getValue());

                if (RomUtils.isEmuiOrHonor()) {
                    // Sleeps 400 ms on EMUI or Honor before re-checking permissions; this blocks
                    // the calling thread.
                    ThreadUtils.sleepQuietly(400);
                }

                boolean goOpen = isGotoPermissionGuide();

                // If anything is still missing, the guide dialog appears and its dismissal logs a
                // failed set; when everything is granted, the two opening prefs are cleared and
                // setting continues.
                if (goOpen) {

                    permissionGuideDialog = new ActivityPermissionGuideTipDialog(this, new ActionCallback() {
                        @Override
                        public void onDeny(List<String> denies, int type) {
                        }

                        @Override
                        public void onDismiss() {

                            logSetResult(video, 2, "权限未全部开启");
                        }
                    });

                    permissionGuideDialog.show();
                } else {
                    PrefsStore.getInstance().remove("sp_is_opening");
                    PrefsStore.getInstance().remove("sp_has_opened_all");

                    refreshGestureState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timestamp of the last WatchAdEvent that got past the 200 ms check; it is written at the end
     * of that handler.
     */
    long lastEventTime;

    /**
     * Records the click type, logs the click, then builds a request with this activity as its
     * result callback. The handler is chosen by whether an ad must be watched, and begin() starts
     * the flow; its outcome arrives through onCallBack or the event subscribers.
     */
    public void onSetLockScreenClick() {

        LogUtils.logLocated("dev", "GestureLockActivity -> onSetLockScreenClick");
        DebugLogger.log("GestureLockActivity-> onSetLockScreenClick");

        PrefsStore.getInstance().putInt("sp_click_type", EnumVideoBtnClickType.设锁屏.getValue());

        logWallpaperClick(video);

        UnlockRequest unlockRequest = new UnlockRequest(this, video
                , EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设文字锁屏.getValue(),
                EnumTabType.动态壁纸.getValue(), GestureLockSetActivity.this);

        adWatcher = new LockScreenAdStrategy(null, unlockRequest);
        UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(adWatcher.needWatchAd(), true);
        LogUtils.logLocated("dev", "needWatchAd...." + adWatcher.needWatchAd());
        adWatcher.setHandler(unlockHandler);
        adWatcher.begin();
    }

    @OnClick({R.id.btn_set_lockscreen
            , R.id.tv_setting
            , R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_set_lockscreen) {
            onSetLockScreenClick();
        } else if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_setting) {
            // The config screen's result is matched by code 305 in onActivityResult.
            Intent intent = new Intent(GestureLockSetActivity.this, GestureLockConfigActivity.class);
            startActivityForResult(intent, 305);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the player and view are released last.
        releasePlayer();
    }

    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.logLocated("dev", "GestureLockActivity -> WatchAdEvent");
        DebugLogger.log("GestureLockActivity -> onEventMainThread -> WatchAdEvent");

        // 忽略 200ms 内的重复事件
        if ((System.currentTimeMillis() - lastEventTime) < 200) {
            return;
        }

        if (adWatcher != null) {
            // Progress 1 is reset to 0 with no further action. Progress 2 is reset too, but it
            // also disables the strategy and proceeds as a click.
            if (adWatcher.getRequest() != null
                    && adWatcher.getRequest().getProgress() == 1) {
                adWatcher.getRequest().setProgress(0);
            } else if (adWatcher.getRequest() != null && adWatcher.getRequest().getProgress() == 2) {
                adWatcher.getRequest().setProgress(0);
                adWatcher.setEnabled(false);
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
            } else if (adWatcher.isStateUnchanged()) {
                // When the state is unchanged, VIP-only content is set directly for direct-set
                // events; otherwise a dialog offers the VIP order.
                if (event == null || event.shouldHandle()) {
                    if ((video != null && video.isVipExclusive())
                            || VipFunctionConfig.getInstance().isOrderFromEnabled(event.getFunctionKey())) {
                        if (event != null && event.isDirectSet()) {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                        } else {
                            new CommonImageDialog(GestureLockSetActivity.this, R.drawable.icon_hd_vip,
                                    "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSure() {
                                    LogUtils.logLocated("dev", "GestureLockActivity -> CommonImageDialog onSure");

                                    VipOrderFlow vipOrderFlow = new VipOrderFlow(GestureLockSetActivity.this);
                                    vipOrderFlow.startVipOrder(EnumOrderFrom.设文字锁屏.getValue());
                                }
                            }).show();
                        }
                        return;

                    } else {

                        // With ads off globally, the set proceeds unless the event was cancelled.
                        // With ads on, an ad-enabled strategy switches to the reward unlocker
                        // after saving settingPending, and a strategy without ads proceeds
                        // directly.
                        if (!AdConfigManager.getInstance().isAdShowEnabled()) {
                            if (!event.isCancelled()) {
                                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                            }
                        } else {
                            if (adWatcher.isAdEnabled()) {
                                settingPending = event.isDirectSet();

                                adWatcher.setHandler(new RewardAdUnlocker());
                                adWatcher.preUnlock();
                            } else {
                                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                            }
                        }


                    }
                }
            }
        }

        lastEventTime = System.currentTimeMillis();
    }

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("dev", "GestureLockActivity -> OpenVipEvent");
        DebugLogger.log("GestureLockActivity -> onEventMainThread -> " + event.toString());
        if (event.isVipOpened()) {
            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
        } else {
            if (AdConfigManager.getInstance().isAdShowEnabled()) {
                if ((video != null && video.isVipExclusive()) || VipFunctionConfig.getInstance().isOrderFromEnabled(event.getFunctionKey())) {
                    if (event.isDirectSet()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {
                        new CommonImageDialog(GestureLockSetActivity.this, R.drawable.icon_hd_vip,
                                "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSure() {
                                LogUtils.logLocated("dev", "GestureLockActivity -> CommonImageDialog onSure");

                                VipOrderFlow vipOrderFlow = new VipOrderFlow(GestureLockSetActivity.this);
                                vipOrderFlow.startVipOrder(EnumOrderFrom.设文字锁屏.getValue());
                            }
                        }).show();
                    }
                } else {
                    // Mirrors the WatchAdEvent progress handling, but it requires isAdEnabled up
                    // front and chains the reward unlocker with setNextHandler instead of
                    // replacing the handler.
                    if (adWatcher != null && adWatcher.isStateUnchanged() && adWatcher.isAdEnabled()) {
                        if (adWatcher.getRequest() != null
                                && adWatcher.getRequest().getProgress() == 1) {
                            adWatcher.getRequest().setProgress(0);
                        } else if (adWatcher.getRequest() != null
                                && adWatcher.getRequest().getProgress() == 2) {
                            adWatcher.getRequest().setProgress(0);
                            adWatcher.setEnabled(false);
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                        } else {
                            settingPending = event.isDirectSet();

                            adWatcher.setNextHandler(new RewardAdUnlocker());
                            adWatcher.preUnlock();
                        }
                    } else {
                        // Without an eligible ad strategy the set proceeds directly.
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    }

                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses both the view and the player so playback stops while the screen is hidden.
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the preview that was paused in onPause.
        resumePlayer();
    }
}
