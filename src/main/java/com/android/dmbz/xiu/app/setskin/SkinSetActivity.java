/*
 * Previews a video or image and applies it as a WeChat or QQ chat skin with a chosen transparency.
 * The set button builds an UnlockRequest and strategy in onSetSkinClick. The strategy's results
 * come back through onCallBack, and through the WatchAdEvent and OpenVipEvent subscribers, which
 * route to checkPermissionAndSet. That method checks storage and the accessibility-based guide,
 * then downloadOrSet either hands an image to VideoWallpaperSetter or caches the video locally.
 * applySkin then records the file and transparency and starts MainService skin checking. isWeChat,
 * videoFilePath and adTask are shared across these steps, and the player follows the resume, pause
 * and destroy callbacks.
 */
package com.android.dmbz.xiu.app.setskin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.permission.PermissionGuide;
import rom.RomUtils;

import callback.ActionCallback;
import callback.AdDialogCallback;
import callback.RequestCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.setskin.set.SkinSettingActivity;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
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
import com.android.dmbz.xiu.widget.WallPaperSetSuccessDialog;
import com.beizi.ad.internal.utilities.SPUtils;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.core.VipOrderFlow;

import debug.DebugLogger;

import app.core.PermissionConstants;

import java.io.File;
import java.util.List;

import event.OpenVipEvent;
import event.WatchAdEvent;

import org.simple.eventbus.Subscriber;

import app.common.VideoWallpaperSetter;

import callback.ResultCallback;

import wallpaper.download.DownloadHelper;
import wallpaper.download.WeakCallbackProxy;

import app.util.AppPaths;
import app.util.ActivityUtils;
import app.util.DeviceInfo;
import app.util.ImageDispatcher;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import unlock.RewardAdUnlocker;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WeChatSkinAdStrategy;
import unlock.WeChatSkinVideoAdStrategy;

import app.network.ApiManager;

import text.StringUtils;

import request.PermissionChecker;

import permission.StoragePermission;

import app.ads.AdConfigManager;

import app.vip.VipFunctionConfig;

import app.log.LogReporter;

import accessibility.actions.AccessibilityController;

import prefs.SpUtils;

import analytics.AnalyticsTracker;

import com.jess.arms.di.component.AppComponent;

/**
 * 视频皮肤设置页面
 */
public class SkinSetActivity extends BaseBzShowActivity implements ResultCallback<Integer, Integer> {
    /** Held here: WeakCallbackProxy keeps only a weak reference, which would let the download's answer be collected. */
    private WeakCallbackProxy.DownloadListener downloadListener;
    @BindView(R.id.iv_cover)
    public SimpleDraweeView mIvCover;
    @BindView(R.id.videoView)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.tv_apply_we_chat)
    TextView mTvApplyWeChat;
    @BindView(R.id.tv_apply_qq)
    TextView mTvApplyQQ;
    @BindView(R.id.iv_skin_bg)
    ImageView mIvSkinBg;
    @BindView(R.id.sk_skin)
    SeekBar mSbSkin;
    @BindView(R.id.tv_skin_progress)
    TextView mTvSkinProgress;
    /**
     * Item passed in the "data" extra; it may be null, and several branches fall back to image
     * behaviour or skip reporting when it is.
     */
    private Video video;
    /**
     * Starts as the item's URL and is later replaced by the local file that applySkin records: a
     * cache path, the URL itself when already local, or a path picked in VideoWallpaperSetter.
     */
    private String videoFilePath;
    private LoadingDialog loadingDialog;

    protected TXVodPlayer player;
    /**
     * Chooses the target for every later step: preference keys, pointer file, report labels and
     * strategy class. It is read at the moment each step runs, so switching mid-flow changes later
     * steps.
     */
    private boolean isWeChat = true;
    /**
     * Final seek bar value, clamped to at least 10, that applySkin stores; it defaults to 40 until
     * the user releases the thumb.
     */
    private int transparency = 40;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_skin_set;
    }

    @Override
    public void initParms(Bundle parms) {
        // initData starts playback on player, so it relies on initPlayer having created the player
        // here.
        video = (Video) getIntent().getSerializableExtra("data");
        if (null != video) {
            // Until downloadOrSet runs, the path is the remote URL, which initPlayer's fit-mode
            // lookup and initData's startPlay both use.
            videoFilePath = video.getVideoUrl();
        }
        LogUtils.logLocated("neil", "SkinSetActivity -> mOriginVideoUrl : " + videoFilePath);
        initPlayer();

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            super.initData(savedInstanceState);
            // Only non-图片 items play video; hiding the cover lets the TXCloudVideoView show
            // through.
            if (null != video && video.getType() != EnumCollectQueryType.图片.getValue()) {
                mIvCover.setVisibility(View.GONE);
                player.setPlayerView(mTXCloudVideoView);//视频覆盖
                player.startPlay(videoFilePath);
            }
            mSbSkin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The clamp changes only the shown value, not the SeekBar. For example,
                    // progress 3 shows "10%" and alpha 0.1, so the preview never fully vanishes.
                    if (i <= 10) {
                        i = 10;
                    }
                    // A null item takes the image branch, so the cover's alpha is changed rather
                    // than the video view's.
                    if (null == video || video.getType() == EnumCollectQueryType.图片.getValue()) {
                        mTvSkinProgress.setText(i + "%");
                        mIvCover.setAlpha(i * 0.01f);
                    } else {
                        if (null != mTXCloudVideoView) {
                            mTvSkinProgress.setText(i + "%");
                            mTXCloudVideoView.setAlpha(i * 0.01f);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LogUtils.logLocated("neil", "SkinSetActivity -> progress : " + seekBar.getProgress());
                    // The stored value updates only on release and is clamped again here, because
                    // the clamp in onProgressChanged only changed a local parameter.
                    transparency = seekBar.getProgress();
                    if (transparency <= 10) {
                        transparency = 10;
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void releasePlayer() {
        try {
            // Both references are nulled so that a later pausePlayer or resumePlayer sees null and
            // does nothing.
            if (null != mTXCloudVideoView) {
                mTXCloudVideoView.onDestroy();
                mTXCloudVideoView = null;
            }
            if (null != player) {
                player.stopPlay(true);
                player = null;
            }
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放视频播放器
        releasePlayer();
    }

    private void downloadOrSet() {
        LogUtils.logLocated("neil", "SkinSetActivity -> downloadOrSet");
        DebugLogger.log("SkinSetActivity -> downloadOrSet");
        // Images skip the download: VideoWallpaperSetter reports back through onFileSelected,
        // which calls applySkin.
        if (null != video && video.getType() == EnumCollectQueryType.图片.getValue()) {
            // 如果是静态图片，就直接设置图片
            new VideoWallpaperSetter(this, null, isWeChat ?
                    EnumVideoBtnClickType.设微信皮肤.getValue() : EnumVideoBtnClickType.设QQ皮肤.getValue(),
                    this::onFileSelected).startSetWallpaper(video);
        } else if (null != video) {
            //视频下载
            showLoading();
            String videoUrl = video.getVideoUrl();
            // Remote URLs map to <video dir>/<md5 of URL>.mp4, so the same URL always reuses one
            // cached file. URLs that are not http, or that already contain storage/emulated/0/,
            // are used as the path directly.
            if (videoUrl.startsWith("http") && !videoUrl.contains("storage/emulated/0/")) {
                videoFilePath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator +
                        Md5Utils.md5(video.getVideoUrl()) + ".mp4";
            } else {
                videoFilePath = videoUrl;
            }
            // A cached file goes straight to applySkin, which also dismisses the loading dialog
            // shown just above.
            if (VideoFileUtils.isFileExists(videoFilePath)) {
                applySkin();
            } else if (StringUtils.isNotEmpty(videoUrl)) {
                // 视频下载
                DownloadHelper.getInstance().download(videoUrl, videoFilePath,
                        new WeakCallbackProxy(downloadListener = new WeakCallbackProxy.DownloadListener() {
                            @Override
                            public void onError4(Exception e) {
                                hideLoading();
                                ToastHelper.getInstance().showTextToast(GlobalApp.getAppContext().getString(R.string.download_error));
                                reportSetResult(video, 2, "视频文件下载错误");
                            }

                            @Override
                            public void onProgress2(int i) {
                                // The dialog is shown again if it was dismissed. Its text is the
                                // ringtone-setting string plus the percent, e.g. "…57%", and it
                                // switches to "即将完成" once i reaches 100.
                                try {
                                    if (null != loadingDialog) {
                                        String loadingTxt = GlobalApp.getAppContext().getString(R.string.txt_setting_ringtone);
                                        if (!loadingDialog.isShowing()) {
                                            loadingDialog.show();
                                        }
                                        loadingDialog.setProgressText(loadingTxt + i + "%");
                                        if (i >= 100) {
                                            loadingDialog.setProgressText("即将完成");
                                        }
                                    }
                                } catch (Throwable e) {
                                    hideLoading();
                                    LogUtils.logPlain("neil", "SkinSetActivity -> onProgress" + e.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess2(long l) {
                                hideLoading();
                                // The file on disk must be at least the reported length l. For
                                // example, 900 bytes against l = 1000 is routed to onError4, which
                                // reports a download failure with status 2.
                                long fileLength = VideoFileUtils.getFileLength(videoFilePath);
                                if (fileLength >= l) {
                                    applySkin();
                                } else {
                                    onError4(new Exception());
                                }
                            }
                        }));
            }

        }
    }

    private void initPlayer() {
        // A video with a stand cover uses getCoverStand; images, and videos without one, use
        // getCover.
        if (video.getType() != EnumCollectQueryType.图片.getValue() && StringUtils.isNotEmpty(video.getCoverStand())) {
            ImageDispatcher.display(mIvCover, video.getCoverStand());
        } else {
            ImageDispatcher.display(mIvCover, video.getCover());
        }
        // videoFilePath is still the item URL here. A full-screen mode fills the screen; any other
        // mode keeps the aspect ratio.
        int videoFitMode = VideoWallpaperHelper.getVideoModeType(videoFilePath);
        player = new TXVodPlayer(this);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.setRenderMode(videoFitMode == EnumVideoModeType.全屏模式.getValue() ? TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // 设置循环播放
        player.setLoop(true);
        // 开始处理完成之后自动播放
        player.setAutoPlay(true);
        // 设置是否静音，可根据自己需求进行赋值
        player.setMute(false);
    }


    private void onPermissionGranted(boolean goOpen, @NonNull List<String> permissions) {
        // goOpen was computed before the permission request, so it reflects the accessibility
        // state at click time. Request 998 comes back through onActivityResult, which checks
        // everything again.
        if (goOpen) {
            ActivityUtils.startPermissionActivity(this, 998, false);
        } else {
            downloadOrSet();
        }
    }

    private void onPermissionDenied(@NonNull List<String> permissions) {
        // When the storage group was denied with "don't ask again", two screens open in order. The
        // guide (request 111) is launched last and sits above the storage screen (263).
        boolean alwaysDenied = PermissionChecker.hasAlwaysDeniedPermission(this, PermissionConstants.Group.STORAGE);
        if (alwaysDenied) {
            StoragePermission storage = new StoragePermission();
            storage.setGuideDescRes(storage.getStorageDescRes());
            try {
                startActivityForResult(storage.getIntent(), 263);
                startActivityForResult(storage.getGuideIntent(), 111);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without "don't ask again" only a toast appears; the flow stops and no result is
            // reported.
            ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");

        }
    }

    private void onFileSelected(Integer type, String[] paths) {
        // Type 1 takes paths[0] as the file to apply. Any other type is reported as a status 2
        // cancellation for the current target.
        if (type == 1) {
            LogUtils.logLocated("neil", "SkinSetActivity -> path : " + paths[0]);
            videoFilePath = paths[0];
            applySkin();
        } else {
            if (isWeChat) {
                reportSetResult(video, 2, "取消设置微信皮肤");
            } else {
                reportSetResult(video, 2, "取消设置QQ皮肤");
            }
        }
    }

    /**
     * The path argument is ignored; this only logs the click and opens the tutorial video.
     */
    private void onWallpaperSetClick(String path) {
        AnalyticsTracker.track("action_click_set_wallpaper_after_weixin_qq_skin_set", "设置微信QQ皮肤后点击设置壁纸按钮");
        playCourse();
    }

    private void applySkin() {
        try {
            // This is reached both from the cache path and from download success, so the loading
            // dialog is closed here.
            hideLoading();
            String filePath;
            if (isWeChat) {
                String currentSkinVideo = VideoFileUtils.getCurrentWeChatSkinPath(this);
                //将之前的视频删除
                if (!TextUtils.isEmpty(currentSkinVideo) && currentSkinVideo.contains("/xiu/video")
                        && !currentSkinVideo.endsWith(videoFilePath)) {
                    VideoFileUtils.deleteUnusedVideo(currentSkinVideo, EnumVideoBtnClickType.设微信皮肤.getValue());
                }
                // This fixed-name file is overwritten at the writeFile call below with the chosen
                // video's path, one file per target.
                filePath = AppPaths.getVideoFilesDir(this) + File.separator + "current_we_chat_skin_path";
                // Transparency and the enable flag are stored under per-target keys, e.g.
                // "data_wechat_transparency" and "sp_enable_wechat_skin" for WeChat.
                SpUtils.putInt("data_wechat_transparency", transparency);
                SpUtils.putBoolean("sp_enable_wechat_skin", true);
            } else {
                String currentSkinVideo = VideoFileUtils.getCurrentQqSkinPath(this);
                //将之前的视频删除
                if (!TextUtils.isEmpty(currentSkinVideo) && currentSkinVideo.contains("/xiu/video") &&
                        !currentSkinVideo.endsWith(videoFilePath)) {
                    VideoFileUtils.deleteUnusedVideo(currentSkinVideo, EnumVideoBtnClickType.设QQ皮肤.getValue());
                }
                filePath = AppPaths.getVideoFilesDir(this) + File.separator + "current_qq_skin_path";
                SpUtils.putInt("data_qq_transparency", transparency);
                SpUtils.putBoolean("sp_enable_qq_skin", true);
            }
            //存储最新的视频
            VideoFileUtils.writeFile(new File(filePath), videoFilePath);

            //开始皮肤检测
            MainService.enableAndStart();
            MainService.startCheckSkinService(GlobalApp.getAppContext());
            // The flag defaults to true. The first success anywhere shows
            // WallPaperSetSuccessDialog with the tutorial link; later ones show a plain
            // SuccessDialog.
            Boolean isFirst = (Boolean) SPUtils.get(this, "wallpaper_is_first_set_wechat_qq", Boolean.TRUE);
            if (isFirst) {
                SPUtils.put(this, "wallpaper_is_first_set_wechat_qq", Boolean.FALSE);
                new WallPaperSetSuccessDialog(this, this::onWallpaperSetClick).show();
            } else {
                new SuccessDialog(this, "设置成功", null).show();
            }
            // Status 1 also triggers reportFreeCount inside reportSetResult. An exception earlier
            // in this method is swallowed, so nothing is reported.
            reportSetResult(video, 1, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playCourse() {
        String url;
        // The tutorial clip is chosen by ROM family: MIUI, then ColorOS, otherwise a common clip.
        // It opens with the application context.
        if (RomUtils.isMiuiRom()) {
            url = "http://media.example/mp4/skin_lock/xiaomi.mp4";
        } else if (RomUtils.isColorOs()) {
            url = "http://media.example/mp4/skin_lock/oppo.mp4";
        } else {
            url = "http://media.example/mp4/skin_lock/common.mp4";
        }
        PlayerVideoActivity.start(GlobalApp.getAppContext(), url);
    }

    /**
     * Strategy for the current click; onSetSkinClick replaces it each time, and the dialog and
     * event handlers act on whichever one is current.
     */
    private UnlockStrategy adTask;

    private void showAdTip(boolean supportWeChatQQUnlockAd, int leaveCount) {
        try {
            LogUtils.logLocated("neil", "SkinSetActivity -> showAdTip");
            DebugLogger.logWithTag("neil", "SkinSetActivity -> showAdTip");
            // The reward dialog appears only while "sp_has_shown_reward_dialog" is false;
            // otherwise the unlock is dispatched at once.
            boolean hasShown = PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog");
            if (!hasShown) {
                String name = isWeChat ? "微信皮肤" : "QQ皮肤";
                // Confirming dispatches the current strategy's unlock; cancelling reports a status
                // 2 failure.
                RewardAdDialog dialog = new RewardAdDialog(this, name, supportWeChatQQUnlockAd, leaveCount, new AdDialogCallback() {
                    @Override
                    public void cancel() {
                        reportSetResult(video, 2, "取消广告弹窗");
                    }

                    @Override
                    public void sure() {
                        if (null != adTask) {
                            adTask.dispatchUnlock();
                        }
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                if (null != adTask) {
                    adTask.dispatchUnlock();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置微信/QQ皮肤
     */
    public void onSetSkinClick() {
        LogUtils.logLocated("neil", "SkinSetActivity -> onSetWeChatSkinClick");
        DebugLogger.log("SkinSetActivity-> onSetWeChatSkinClick");
        int type = isWeChat ? EnumVideoBtnClickType.设微信皮肤.getValue() : EnumVideoBtnClickType.设QQ皮肤.getValue();
        // The click type is stored before the strategy runs.
        PrefsStore.getInstance().putInt("sp_click_type", type);
        reportWallpaperClick(video);
        // Passing this as the callback routes the strategy's results into onCallBack.
        UnlockRequest request = new UnlockRequest(this, video, EnumAdShowType.解锁功能激励视频.getCode(),
                EnumOrderFrom.设微信QQ皮肤.getValue(), isWeChat, EnumTabType.动态壁纸.getValue(), this);
        // WeChat uses WeChatSkinVideoAdStrategy and QQ uses WeChatSkinAdStrategy.
        if (isWeChat) {
            // 微信皮肤
            adTask = new WeChatSkinVideoAdStrategy(null, request);
        } else {
            // qq皮肤
            adTask = new WeChatSkinAdStrategy(null, request);
        }
        // The handler is picked by whether the strategy needs an ad, and must be set before begin.
        UnlockHandler handler = UnlockHandlerFactory.createHandler(adTask.needWatchAd(), true);
        LogUtils.logLocated("neil", "needWatchAd...." + adTask.needWatchAd());
        adTask.setHandler(handler);
        adTask.begin();

    }


    /**
     * Called from onPause; after releasePlayer both fields are null and nothing happens.
     */
    public void pausePlayer() {
        try {
            if (null != mTXCloudVideoView) {
                mTXCloudVideoView.onPause();
            }
            if (player != null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlayer() {
        // Called from onResume; like pausePlayer, it skips released references.
        if (null != mTXCloudVideoView) {
            mTXCloudVideoView.onResume();
        }
        if (player != null) {
            player.resume();
        }

    }


    /**
     * 设置微信/QQ皮肤-点击上报
     */
    public void reportWallpaperClick(Video video) {
        // resource_type is 2 for 图片 and 1 otherwise. A null item sends nothing.
        String type = isWeChat ? "set_we_chat_skin" : "set_qq_skin";
        if (null != video) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("wp_click")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getValue() ? 2 : 1)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
                    .buildProperties("click_location", type));
        }
    }

    public void checkPermissionAndSet() {
        LogUtils.logLocated("neil", "SkinSetActivity -> checkPermissionAndSet");
        DebugLogger.log("SkinSetActivity -> checkPermissionAndSet");
        String[] permissions = PermissionConstants.Group.STORAGE;
        // There are three outcomes. Missing storage triggers a request: granting continues in
        // onPermissionGranted, denying goes to onPermissionDenied. With storage granted, the guide
        // opens (request 998) when a check fails; otherwise the item is downloaded or set.
        boolean flag = PermissionChecker.isPermissionGranted(this, permissions);
        boolean goOpen = isGotoPermissionGuide();
        LogUtils.logLocated("neil", "SkinSetActivity -> checkPermissionAndSet flag : " + flag);
        LogUtils.logLocated("neil", "SkinSetActivity -> checkPermissionAndSet goOpen : " + goOpen);
        if (!flag) {
            PermissionChecker.newRequest(this).create()
                    .permissions(permissions).onGranted(permissions1 ->
                            onPermissionGranted(goOpen, permissions1))
                    .onDenied(this::onPermissionDenied).start();
        } else {
            if (goOpen) {
                // 跳转到权限引导页面
                ActivityUtils.startPermissionActivity(this, 998, false);
            } else {
                downloadOrSet();
            }
        }
    }

    /**
     * 设置结果上报
     */
    public void reportSetResult(Video video, int setStatus, String failureReason) {
        // Status 1 means success and 2 a failure or cancel. A success calls reportFreeCount even
        // when the item is null; the log entry itself is skipped for a null item.
        if (setStatus == 1) {
            new ApiManager().reportFreeCount();
        }
        String clickLocation = isWeChat ? "set_we_chat_skin" : "set_qq_skin";
        if (null != video) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("resource_set")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getValue() ? 2 : 1)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
                    .buildProperties("set_type", clickLocation)
                    .buildProperties("set_status", setStatus)
                    .buildProperties("failure_reason", failureReason));

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        resumePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    public void hideLoading() {
        try {
            LogUtils.logLocated("neil", "SkinSetActivity -> hideLoading");
            // Does nothing when no dialog exists or it is already closed.
            if (null != loadingDialog) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from the event's unlocked state just before the reward ad runs. queryLeaveCount's
     * success then skips the leave-count check and shows the tip with (false, 0).
     */
    private boolean watchAdFlag;

    public boolean isGotoPermissionGuide() {
        // All five checks run every time. Below Android 10 the accessibility-enabled check counts;
        // from 10 on checkModernOsPermission replaces it.
        boolean flag = AccessibilityController.getInstance().checkAccessibilityEnabled();
        boolean checkPermission = AccessibilityController.getInstance().checkModernOsPermission();
        boolean scrollFindHome = AccessibilityController.getInstance().scrollFindDefault();
        boolean commonPermission = AccessibilityController.getInstance().checkCommonPermission();
        boolean scrollFindMore = AccessibilityController.getInstance().scrollFindExtra();
        // Returns true when any counted check fails. For example, on Android 11 with only
        // scrollFindExtra false, the result is true and the guide is needed.
        return !RomUtils.isAndroid10Plus() ? !scrollFindHome || !flag || !commonPermission || !scrollFindMore :
                !scrollFindHome || !checkPermission || !commonPermission || !scrollFindMore;
    }

    /**
     * Kept in a field so a later onActivityResult can close a tip left open from an earlier
     * return.
     */
    private ActivityPermissionGuideTipDialog permissionGuideDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("neil", "SkinSetActivity -> onActivityResult: " + requestCode + "," + resultCode);
        DebugLogger.log("SkinSetActivity -> onActivityResult: " + requestCode + "," + resultCode);
        try {
            // Every request code (111, 263, 998 or any other) is handled the same way: close any
            // old tip, then check storage again.
            if (permissionGuideDialog != null && permissionGuideDialog.isShowing()) {
                permissionGuideDialog.dismiss();
            }
            // 是否获取外部储存权限
            boolean hasStorage = PermissionChecker.isPermissionGranted(this, PermissionConstants.Group.STORAGE);
            if (!hasStorage) {
                ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
                return;
            }
            int type = isWeChat ? EnumVideoBtnClickType.设微信皮肤.getValue() : EnumVideoBtnClickType.设QQ皮肤.getValue();
            AccessibilityController.getInstance().setClickType(type);
            // On EMUI or Honor ROMs, the calling thread is blocked for 400 ms before the
            // accessibility checks below.
            if (RomUtils.isEmuiOrHonor()) {
                ThreadUtils.sleepQuietly(400L);
            }
            if (isGotoPermissionGuide()) {
                permissionGuideDialog =
                        new ActivityPermissionGuideTipDialog(SkinSetActivity.this, new ActionCallback() {
                            @Override
                            public void onDeny(List<String> list, int type) {

                            }

                            @Override
                            public void onDismiss() {
                                // Closing the tip reports a status 2 failure for the current item.
                                reportSetResult(video, 2, "权限未全部开启");
                            }
                        });
                permissionGuideDialog.show();
            } else {
                // 权限全部开启继续下载视频
                PrefsStore.getInstance().remove("sp_is_opening");
                PrefsStore.getInstance().remove("sp_has_opened_all");
                downloadOrSet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallBack(Integer type, Integer[] subType) {
        LogUtils.logLocated("neil", "SkinSetActivity -> onCallBack -> " + type);
        DebugLogger.log("SkinSetActivity -> onCallBack -> " + type);
        int typeValue = isWeChat ? EnumVideoBtnClickType.设微信皮肤.getValue() : EnumVideoBtnClickType.设QQ皮肤.getValue();
        AccessibilityController.getInstance().setClickType(typeValue);
        // Ad close and HandleClick both go on to the permission check and setting.
        if (type == EnumVideoSetCallBackType.OnAdClose.getValue()
                || type == EnumVideoSetCallBackType.HandleClick.getValue()) {
            checkPermissionAndSet();
        } else if (type == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            hideLoading();
            // VIP-exclusive items stop here with a toast and no report.
            if (null != video && video.isVipExclusive()) {
                ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
                return;
            }
            // While free uses remain, the ad tip is skipped entirely.
            if (DeviceInfo.useFreeCount()) {
                checkPermissionAndSet();
            } else {
                new ApiManager().queryLeaveCount(new RequestCallback<LeaveCount>() {
                    @Override
                    public void onSuccess(LeaveCount data) {
                        if (watchAdFlag) {
                            showAdTip(false, 0);
                            return;
                        }
                        // 判断剩余次数是否限制
                        if (!data.isLimit() || data.getLeave_count() > 0) {
                            showAdTip(data.isLimit(), data.getLeave_count());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        showAdTip(false, 0);
                    }
                });
            }

        }
    }

    @OnClick({R.id.tv_apply_qq, R.id.tv_apply_we_chat, R.id.btn_set_skin,
            R.id.iv_back, R.id.tv_settings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_we_chat:
                // Switching target changes only isWeChat and the visuals; a flow already running
                // picks up the new value at its next step.
                isWeChat = true;
                mIvSkinBg.setImageResource(R.mipmap.bg_wechat_skin_setting);
                mTvApplyWeChat.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_selected), null, null, null);
                mTvApplyQQ.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_unselect), null, null, null);
                break;
            case R.id.tv_apply_qq:
                isWeChat = false;
                mIvSkinBg.setImageResource(R.mipmap.bg_qq_skin_setting);
                mTvApplyWeChat.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_unselect), null, null, null);
                mTvApplyQQ.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_selected), null, null, null);
                break;
            case R.id.btn_set_skin:
                onSetSkinClick();
                break;
            case R.id.tv_settings:
                // 跳转到设置页
                startActivity(new Intent(this, SkinSettingActivity.class));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 显示加载弹窗
     */
    public void showLoading() {
        try {
            LogUtils.logLocated("neil", "SkinSetActivity -> showLoading");
            // Each call replaces the reference with a new dialog, so hideLoading only closes the
            // most recent one.
            loadingDialog = new LoadingDialog(this, "");
            loadingDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last fully handled WatchAdEvent, used to drop repeats.
     */
    long lastEventTime;

    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.logLocated("neil", "SkinSetActivity -> WatchAdEvent");
        DebugLogger.log("SkinSetActivity -> onEventMainThread -> WatchAdEvent");
        // Events within 200 ms of the last handled one are dropped. The VIP branch below returns
        // early, so it leaves the timestamp unchanged.
        if (System.currentTimeMillis() - lastEventTime < 200) {
            return;
        }
        if (null != adTask) {
            // Progress 1 is reset to 0 and nothing else happens. Progress 2 is reset, the strategy
            // is disabled, and the flow continues as a HandleClick.
            if (null != adTask.getRequest() && adTask.getRequest().getProgress() == 1) {
                adTask.getRequest().setProgress(0);
            } else if (null != adTask.getRequest() && adTask.getRequest().getProgress() == 2) {
                adTask.getRequest().setProgress(0);
                adTask.setEnabled(false);
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
            } else {
                // Past this point the event acts only when the strategy's state is unchanged and
                // the event is null or completed.
                if (adTask.isStateUnchanged() && (null == event || event.isCompleted())) {
                    // VIP-gated items continue only if the event says unlocked; otherwise a VIP
                    // dialog offers to start an order.
                    if ((null != video && video.isVipExclusive()) || VipFunctionConfig.getInstance()
                            .isOrderFromEnabled(event.getOrderFrom())) {
                        if (null != event && event.isUnlocked()) {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
                        } else {
                            //显示VIP弹窗
                            CommonImageDialog dialog = new CommonImageDialog(this,
                                    R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null,
                                    null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                                @Override
                                public void onSure() {
                                    LogUtils.logLocated("neil", "SkinSetActivity -> CommonImageDialog onSure");
                                    new VipOrderFlow(SkinSetActivity.this).startVipOrder(EnumOrderFrom.设微信QQ皮肤.getValue());
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            dialog.show();
                        }
                        return;
                    } else if (AdConfigManager.getInstance().isAdShowEnabled()) {
                        // With ads enabled, the unlocked state is remembered, the handler is
                        // swapped to RewardAdUnlocker and the pre-unlock step runs. If the task's
                        // ads are off, the flow proceeds directly.
                        if (adTask.isAdEnabled()) {
                            watchAdFlag = event.isUnlocked();
                            adTask.setHandler(new RewardAdUnlocker());
                            adTask.preUnlock();
                        } else {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
                        }

                    } else if (!event.isCanceled()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
                    }
                }
            }
        }
        lastEventTime = System.currentTimeMillis();
    }

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("neil", "SkinSetActivity -> OpenVipEvent");
        DebugLogger.log("SkinSetActivity -> onEventMainThread -> " + event.toString());
        // A successful VIP purchase proceeds at once. A failure is acted on only while ads are
        // enabled and otherwise ignored.
        if (event.isSuccess()) {
            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
        } else {
            if (AdConfigManager.getInstance().isAdShowEnabled()) {
                // VIP-gated items follow the same unlocked-or-dialog rule as in the WatchAdEvent
                // handler.
                if ((null != video && video.isVipExclusive()) || VipFunctionConfig.getInstance()
                        .isOrderFromEnabled(event.getOrderFrom())) {
                    if (event.isUnlocked()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
                    } else {
                        //显示VIP弹窗
                        CommonImageDialog dialog = new CommonImageDialog(this, R.drawable.icon_hd_vip,
                                "该功能仅会员付费使用，开通会员解锁全部功能", null,
                                null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onSure() {
                                LogUtils.logLocated("neil", "SkinSetActivity -> CommonImageDialog onSure");
                                new VipOrderFlow(SkinSetActivity.this).startVipOrder(EnumOrderFrom.设微信QQ皮肤.getValue());
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.show();
                    }
                } else if (null != adTask && adTask.isStateUnchanged() && adTask.isAdEnabled()) {
                    // Progress 1 and 2 are handled as in the WatchAdEvent handler. Otherwise the
                    // reward unlocker is chained with setNextHandler instead of replacing the
                    // handler, and the pre-unlock step runs.
                    if (null != adTask.getRequest() && adTask.getRequest().getProgress() == 1) {
                        adTask.getRequest().setProgress(0);
                    } else if (null != adTask.getRequest() && adTask.getRequest().getProgress() == 2) {
                        adTask.getRequest().setProgress(0);
                        adTask.setEnabled(false);
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
                    } else {
                        watchAdFlag = event.isUnlocked();
                        adTask.setNextHandler(new RewardAdUnlocker());
                        adTask.preUnlock();
                    }
                } else {
                    // Reached when no strategy exists, its state changed, or its ads are off; the
                    // flow then proceeds as a click.
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
                }
            }
        }
    }
}
