package com.android.dmbz.xiu.app.play.funny;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import app.permission.RomUtils;
import listener.ActionCallback;
import listener.DialogCallback;
import listener.PanoramaListener;
import listener.PermissionCallback;
import listener.PhoneDialogListener;
import listener.PlayCallback;

import butterknife.BindView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyPlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums$SET_STATE;
import com.android.dmbz.xiu.log.LogEnums$SET_TAB;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.FunnyPlayerWidget;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.SuccessDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import callback.ResultCallback;

import data.model.FunnyVideoView;

import debug.DebugLogger;

import java.io.File;
import java.util.List;

import prefs.SpUtils;

import state.WallpaperState;

import wallpaper.download.DownloadHelper;
import wallpaper.download.WeakCallbackProxy;

import app.util.ActivityUtils;
import app.util.AppPaths;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;

import unlock.DownloadRewardStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;

public class FunnyPlayFragment extends BaseFragment<FunnyPlayPresenter>
        implements FunnyVideoView,
        ViewPager2.PageTransformer,
        ITXVodPlayListener,
        PanoramaListener,
        ActionCallback,
        PermissionCallback,
        PhoneDialogListener,
        ResultCallback<Integer, Integer>,
        PlayCallback,
        View.OnLongClickListener,
        WeakCallbackProxy.DownloadListener,
        VideoSettingDialog.VideoSetListener {

    public static final String TAG;

    int progressValue;
    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;
    private SimpleDraweeView coverView;
    private TXCloudVideoView videoView;
    private LinearLayout bottomOperationLayout;
    private ConstraintLayout bottomLayout;
    private ConstraintLayout topLayout;

    private TXVodPlayer vodPlayer; //腾讯播放器
    private LoadingDialog loadingDialog; //loading加载弹窗


    private List<Video> videoList; //数据源（核心数据源）
    private UnlockStrategy downloadTask;
    private FunnyPlayerAdapter playerAdapter; //数据源改变--转发到适配器--刷新数据（核心适配器）
    private int pageCount;
    private int currentPosition; //视频当前位置
    private int pageIndex2;
    private LoadingDialog loadingDialog2; //loading加载弹窗

    private DelayHandler delayHandler = new DelayHandler(this);
    private int clickType; //设置类型（设置视频、设置壁纸）
    private String videoUrl;//视频路径
    private String videoPath; //视频本地存储路径
    private String audioPath; //音频本地存储路径
    private PermissionGuideTipDialog permissionGuideDialog;
    private boolean isTextLockScreen;
    private long lastClickTime2;
    private Video currentVideo;
    private ContactInfo contactInfo;
    private int source;
    private int amuseLocation;
    private int parentColumnsId;
    private int retryCount;
    private boolean wallpaperSetting;
    private int lastTab;


    private void downloadOrSetWithLoading(boolean showLoading) {
        LogUtils.logLocated("tomas", TAG + " -> downloadOrSetWithLoading ->" + showLoading);
        DebugLogger.log(TAG + " -> downloadOrSetWithLoading -> " + showLoading);

        // A lock-screen set in text mode is held back until the gesture lock has been set. If the
        // saved flag is still false and the current page's widget is not yet in gesture setting
        // mode, paging is turned off, the gesture lock is reset and the method returns before any
        // loading dialog is shown.
        if (clickType == EnumVideoBtnClickType.设锁屏.getValue() && isTextLockScreen && playerAdapter != null && currentPosition >= 0) {
            if (!SpUtils.getBoolean("wallpaper_is_set_text_lockscreen", false)) {
                FunnyPlayerWidget widget = playerAdapter.findWidget(currentPosition);
                if (mViewPagerPlayers != null && widget != null && !widget.isGestureInSettingMode()) {
                    mViewPagerPlayers.setUserInputEnabled(false);
                    widget.resetGestureLock();
                    return;
                }
            }
        }
        if (showLoading) {
            showLoading();
        }

        // When prepareVideoSource() returns false, the last branch runs and reports that the local
        // video was deleted.
        boolean hasLocalSource = prepareVideoSource();
        //——这里处理视频来电秀铃声设置——
        //step 1: 视频来电秀时候获取当前视频地址
        if ((progressValue == 1 || progressValue == 2)
                && clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
            // For a call show with progressValue 1 or 2, the stored current video path decides the
            // path. If it is non-blank but missing or not a video, the file is downloaded again to
            // that same path. A blank path goes straight to success with 0.
            String originalPath = VideoFileUtils.getCurrentVideoPathAny(getActivity());
            boolean isVideoFile = VideoFileUtils.isVideoFile(originalPath);
            //step 2: 文件不存在或不是视频时重新下载
            if (StringUtils.isNonBlank(originalPath) && (!VideoFileUtils.isFileExists(originalPath) || !isVideoFile)) {
                videoPath = originalPath;
                // The audio file name is the MD5 of videoUrl plus ".aac", so the same URL always
                // maps to the same audio file.
                audioPath = AppPaths.getAudioDir(getActivity()) + File.separator + Md5Utils.md5(videoUrl) + ".aac";
                DownloadHelper.getInstance().download(videoUrl, videoPath, new WeakCallbackProxy(this));
            } else {
                //step 3: 找到后直接设置
                onRingToneSetSuccess(0);
                // Reset so a later call does not take the call-show branch again.
                progressValue = 0;
            }
        } else if (hasLocalSource) {
            //step 1: 判断来电秀音频是否存在
            if (clickType == EnumVideoBtnClickType.设铃声.getValue() && VideoFileUtils.isFileExists(audioPath)) {
                setRingtone();
            } else if (currentVideo != null &&
                    clickType == EnumVideoBtnClickType.设铃声.getValue()
                    && StringUtils.isNonBlank(currentVideo.getAacUrl())) {
                DownloadHelper.getInstance().download(currentVideo.getAacUrl(), audioPath, new WeakCallbackProxy(this));
            } else {
                //不存在音频，检查是否存在视频
                if (VideoFileUtils.isFileExists(videoPath)) {
                    prepareRingtoneFile();
                    setRingtone();
                } else {
                    //视频不存在走下载逻辑
                    if (StringUtils.isNonBlank(videoUrl)) {
                        DownloadHelper.getInstance().download(videoUrl, videoPath, new WeakCallbackProxy(this));
                    } else {

                        // There is no URL and no local file, so no download callback will come to
                        // hide the loading dialog. It is hidden here.
                        if (mPresenter != null) {
                            mPresenter.showDownloadError();
                        }
                        hideLoading();
                    }
                }
            }

        } else {
            hideLoading();
            ToastHelper.getInstance().showTextToast("设置失败，视频从本地相册被删除了，请重新创作");
            progressValue = 0;
        }
    }

    /**
     * The call-show code goes to the video flow. Any other code goes to the wallpaper flow.
     */
    private void showSetDialog() {
        mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
            @Override
            public void onResult(Boolean isPrimary) {
            }

            @Override
            public void onTypeSelected(int code) {
                if (code == EnumVideoBtnClickType.设来电秀.getValue()) {
                    onSetVideoClick(currentVideoOf(FunnyPlayFragment.this), false, false, false, 0);
                } else {
                    onSetWallpaperClick(currentVideoOf(FunnyPlayFragment.this), false, false);
                }
            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * Calls within 1000 ms of the last accepted call are dropped. The timestamp is only updated
     * after the check passes, so dropped calls do not extend the window.
     */
    private void setRingtone() {
        //1秒内重复触发直接忽略
        if (System.currentTimeMillis() - lastClickTime2 <= 1000) {
            return;
        }
        LogUtils.logLocated("tomas", TAG + " -> setRingtone -> clickType -> " + clickType);
        DebugLogger.log(TAG + " -> setRingtone -> clickType -> " + clickType);
        lastClickTime2 = System.currentTimeMillis();
        //来电秀适配
        if (RomUtils.isMiuiVideoDetailExported() && clickType == EnumVideoBtnClickType.设来电秀.getValue() && getActivity() != null) {
            hideLoading();
            String temVideoPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_video_path";
            File temFile = new File(temVideoPath);
            VideoFileUtils.writeFile(temFile, videoPath);
            if (currentVideo != null) {
                currentVideo.setTime(temFile.lastModified() * 2);
                currentVideo.setContactName(getResources().getString(R.string.text_default));
                currentVideo.setDirPath(temVideoPath);
                //保存音频地址
                currentVideo.setAudioUrl(audioPath);
                currentVideo.setAacUrl(currentVideo.getAacUrl());
                currentVideo.setDirName("current_video_path");
                //异步处理
                ThreadUtils.executeOnPool(() -> saveSetFileInfo(temFile));
            }
            ActivityUtils.startVideoDetail(this, 118, videoPath);
            return;
        } else if (RomUtils.isMiuiVideoDetailExported() &&
                (clickType == EnumVideoBtnClickType.设壁纸.getValue() || clickType == EnumVideoBtnClickType.设锁屏.getValue() && !isTextLockScreen)) {
            hideLoading();
            WallpaperUtil.setWallpaperForMiui(this, 260, videoPath);
            return;
        }
        // The ROM check runs on the calling thread and its result is captured for the pool task.
        final boolean isEmui = RomUtils.isEmui91();
        ThreadUtils.executeOnPool(() -> applyVideoSetting(isEmui));
    }

    /**
     * 云视频
     */
    private void downloadSave(Video video) {
        DebugLogger.log(TAG + "-> downloadSave -> video -> " + video.toString());
        final UnlockHandler adHandler;
        final UnlockRequest req;
        int orderFromMode;
        if (currentVideo.getDetailShowType() == EnumShowType.头像.getValue()) {
            orderFromMode = EnumOrderFrom.设头像.a();
        } else if (currentVideo.getDetailShowType() == EnumShowType.动态昵称.getValue()) {
            orderFromMode = EnumOrderFrom.设动态昵称.a();
        } else {
            orderFromMode = EnumOrderFrom.保存本地.a();
        }
        req = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(), orderFromMode, source, this);
        downloadTask = new DownloadRewardStrategy(null, req);
        // The handler depends on needWatchAd() and must be attached before begin().
        adHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), true);
        downloadTask.setHandler(adHandler);
        downloadTask.begin();

        // Both logs are written as soon as begin() returns, without waiting for any unlock
        // callback.
        saveChargeLog(video);
        if (mPresenter != null) mPresenter.saveDownloadLog(currentVideo);

    }

    private void hideLoadingOnly() {
        hideLoading();
    }

    /**
     * Linear scan that returns the first matching id. A null list, an empty list or no match gives
     * defaultPosition.
     */
    private int findVideoPosition(int videoId, int defaultPosition) {
        if (videoList != null && !videoList.isEmpty()) {
            for (int index = 0; index < videoList.size(); index++) {
                if (videoList.get(index).getId() == videoId) {
                    return index;
                }
            }
        }
        return defaultPosition;
    }

    private void showSetError(boolean noRingtone) {
        hideLoading();
        String error = GlobalApp.getAppContext().getString(R.string.download_error);
        String message = noRingtone ? "此视频没有铃声,设置失败" : error;
        ToastHelper.getInstance().showTextToast(message);
    }

    /**
     * A position past the end falls back to 0 instead of wrapping. For example, with 5 videos,
     * position 7 gives index 0. Null or empty list gives null.
     */
    private Video getVideoAt(int position) {
        if (videoList != null && !videoList.isEmpty()) {
            int index = position >= videoList.size() ? 0 : position;
            return videoList.get(index);
        }
        return null;
    }

    private void hideLoadingAndSetWallPaper() {
        hideLoading();
        setWallPaper();
    }

    /**
     * The applying flags are raised before the file check so that every failure path, including
     * any Throwable, clears them in setWallPaperFailed(). The finally block hides the loading
     * dialog on the UI thread whatever the outcome.
     */
    private void setWallPaper() {
        LogUtils.logLocated("tomas", " -> setWallPaper");
        progressValue = 0;
        try {
            wallpaperSetting = true;
            WallpaperState.getInstance().setApplying(true);
            if (StringUtils.isNonBlank(videoPath) && VideoFileUtils.isFileExists(videoPath)) {
                LogUtils.logLocated("tomas", "WallpaperUtil.setWallPaper()");
                if (RomUtils.isWallpaperExRom()) {
                    SpUtils.putBoolean("sp_set_wallpaper_ex", true);
                }
                // A manual set turns off the auto and timed wallpaper flags.
                SpUtils.putBoolean("wallpaper_is_set_auto", false);
                SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
                WallpaperUtil.setWallPaper(this, videoPath);
            } else {
                setWallPaperFailed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setWallPaperFailed();
        } finally {
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::hideLoading);
            }
        }
    }

    private int getVideoCount() {
        return videoList != null ? videoList.size() : 0;
    }

    /**
     * The dialog sends every selected type to the wallpaper flow. Created and changed-music
     * sources save the created video. On the first success ever, they also post message 6 after
     * 200 ms, and the stored flag keeps that to once. Local videos with changed music have their
     * overlay file deleted.
     */
    private void onSetVideoSucceed() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                @Override
                public void onResult(Boolean isPrimary) {
                }

                @Override
                public void onTypeSelected(int code) {
                    onSetWallpaperClick(currentVideoOf(FunnyPlayFragment.this), false, false);
                }

                @Override
                public void dismiss() {
                }
            });
        }
        if (source != EnumTabType.创作.getValue() && source != EnumTabType.换配乐.getValue()) {
            if (source == EnumTabType.本地视频.getValue()) {
                if (currentVideo != null && currentVideo.hasChangeMusic()) {
                    currentVideo.setChangeMusic(false);
                    VideoFileUtils.deleteFile(currentVideo.getVideoOverlayUrl());
                }
            }
        } else {
            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                delayHandler.sendEmptyMessageDelayed(6, 200L);
                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
            }
            mPresenter.saveCreatedVideo(currentVideo, videoPath, source);
            currentVideo.setChangeMusic(false);
        }
        SpUtils.putBoolean("sp_video_show", true);
    }

    /**
     * Clears the same applying state as setWallPaperFailed() but logs under the auto wallpaper
     * tab. It leaves sp_set_wallpaper_ex untouched.
     */
    private void setWallPaperAutoFailed() {
        LogUtils.logLocated("tomas", TAG + " -> setWallPaperAutoFailed");
        DebugLogger.log(TAG + " -> setWallPaperAutoFailed");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showWallpaperAutoFailedToast());
        }
        WallpaperState.getInstance().setApplying(false);
        wallpaperSetting = false;
        logSetResult("自动换壁纸设置失败", LogEnums$SET_STATE.SETTING_FAILED.ordinal(),
                LogEnums$SET_TAB.SET_WALLPAPER_AUTO);
    }

    /**
     * Same steps as onSetVideoSucceed().
     */
    private void onSetVideoCompleted() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                @Override
                public void onResult(Boolean isPrimary) {
                }

                @Override
                public void onTypeSelected(int code) {
                    onSetWallpaperClick(currentVideoOf(FunnyPlayFragment.this), false, false);
                }

                @Override
                public void dismiss() {
                }
            });
        }
        if (source != EnumTabType.创作.getValue() && source != EnumTabType.换配乐.getValue()) {
            if (source == EnumTabType.本地视频.getValue()) {
                if (currentVideo != null && currentVideo.hasChangeMusic()) {
                    currentVideo.setChangeMusic(false);
                    VideoFileUtils.deleteFile(currentVideo.getVideoOverlayUrl());
                }
            }
        } else {
            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                delayHandler.sendEmptyMessageDelayed(6, 200L);
                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
            }
            mPresenter.saveCreatedVideo(currentVideo, videoPath, source);
            currentVideo.setChangeMusic(false);
        }
        SpUtils.putBoolean("sp_video_show", true);
    }

    private void setWallPaperFailed() {
        LogUtils.logLocated("tomas", TAG + " -> setWallPaperFailed");
        DebugLogger.log(TAG + " -> setWallPaperFailed");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showWallpaperFailedToast());
        }
        WallpaperState.getInstance().setApplying(false);
        wallpaperSetting = false;
        logSetResult("设置壁纸失败", LogEnums$SET_STATE.SETTING_FAILED.ordinal(),
                LogEnums$SET_TAB.SET_WALL_PAPER);
        // Undoes the flag that setWallPaper() sets on these ROMs before applying.
        if (RomUtils.isWallpaperExRom()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }
    }

    private void showWallpaperSuccessDialog() {
        SuccessDialog dialog = new SuccessDialog(getActivity(), "壁纸设置成功,第二天会自动更换", null);
        dialog.show();
    }

    /**
     * The previous skin video is deleted only when it lies under "/xiu/video" and is not the file
     * now being set. The new path is then written into the WeChat or QQ pointer file.
     */
    private void setSkinFile(String path) {
        progressValue = 0;
        String targetPath;
        if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            final String oldPath = VideoFileUtils.getCurrentWeChatSkinPath(getActivity());
            if (!TextUtils.isEmpty(oldPath) && oldPath.contains("/xiu/video") && !oldPath.endsWith(path)) {
                VideoFileUtils.deleteUnusedVideo(oldPath, clickType);
            }
            targetPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_we_chat_skin_path";
        } else {
            final String oldPath = VideoFileUtils.getCurrentQqSkinPath(getActivity());
            if (!TextUtils.isEmpty(oldPath) && oldPath.contains("/xiu/video") && !oldPath.endsWith(path)) {
                VideoFileUtils.deleteUnusedVideo(oldPath, clickType);
            }
            targetPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_qq_skin_path";
        }
        final File file = new File(targetPath);
        VideoFileUtils.writeFile(file, path);
        // The service is stopped and started only after the pointer file is written.
        MainService.stop();
        MainService.start(GlobalApp.getAppContext());
        logSetResult(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), clickType == EnumVideoBtnClickType.设微信皮肤.getValue() ? LogEnums$SET_TAB.SET_WE_CHAT_SKIN : LogEnums$SET_TAB.SET_QQ_SKIN);

        // The UI refresh is skipped once the fragment is detached or has no presenter.
        if (getActivity() != null && isAdded() && mPresenter != null) {
            getActivity().runOnUiThread(() -> refreshAfterSkinSet());
        }
    }

    private void requestRefresh() {
        refresh();
    }
}
