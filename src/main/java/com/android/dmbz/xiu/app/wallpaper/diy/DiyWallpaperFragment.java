/*
 * Shows a looping preview video and lets the user pick a local video and set it as a live
 * wallpaper. On start the presenter loads a preview whose URL comes back through onSuccess to the
 * player. A picked video returns through onActivityResult under code 293, which fills videoPath
 * and video. Pressing set builds an UnlockStrategy in setTask, whose handler chain, together with
 * the ad, VIP and dialog events, reaches onCallBack, where HandleClick runs applyWallpaper. The
 * REQUEST_CODE_SET_WALLPAPER result or a WallPaperEvent then shows the success dialog, and
 * saveWallpaperState stores the choice.
 */
package com.android.dmbz.xiu.app.wallpaper.diy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdConfigManager;

import analytics.AnalyticsTracker;

import app.network.ApiManager;

import butterknife.BindView;
import butterknife.OnClick;

import callback.AdDialogCallback;
import app.request.ResultCallback;

import com.android.dmbz.xiu.app.localfile.LocalVideoSelectActivity;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.di.DiyWallpaperComponentImpl;

import app.core.RuntimeConfig;
import app.core.GuideConfig;

import app.diywallpaper.DiyWallpaperView;

import debug.DebugLogger;

import event.OpenVipEvent;
import event.PlaybackEvent;
import event.WallPaperEvent;
import event.WatchAdEvent;

import java.io.File;

import listener.OnCallBackListener;

import app.provider.DiyWallpaperModule;

import org.simple.eventbus.Subscriber;

import prefs.SpUtils;

import rom.RomUtils;

import text.StringUtils;

import unlock.RewardAdUnlocker;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WallPaperAdStrategy;

import app.util.AppPaths;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.util.VideoFileUtils;

/**
 * @描述: DIY壁纸Fragment
 */
public class DiyWallpaperFragment extends BaseFragment<DiyWallpaperPresenter> implements DiyWallpaperView, OnCallBackListener<Integer, Integer> {
    protected final String tag = getClass().getSimpleName();

    /**
     * Request code handed to the ROM-specific wallpaper route; it differs from 293, the local
     * video picker, so onActivityResult can tell the two results apart.
     */
    final static int REQUEST_CODE_SET_WALLPAPER = 260;

    /**
     * True only when the fragment's arguments carry data_from_activity; it decides the loading
     * dialog, autoplay, resuming in onResume and which PlaybackEvent instances apply.
     */
    private boolean fromActivity;

    private LoadingDialog loadingDialog;

    @BindView(R.id.vv_diy)
    TXCloudVideoView mTXCloudVideoView;

    @BindView(R.id.tv_select_or_set)
    TextView mTvSet;

    @BindView(R.id.tv_reSelect)
    TextView mTvReSelect;

    /**
     * Set only after a local video is picked; while it is null the set button opens the picker
     * instead of setting a wallpaper.
     */
    private Video video;


    private TXVodPlayer player;


    /**
     * Unlock flow created anew on each press of set; the event handlers and the reward dialog act
     * on the latest one and skip their work while it is null.
     */
    private UnlockStrategy setTask;
    /**
     * Path of the picked local video; applyWallpaper sets this file and saveWallpaperState records
     * it.
     */
    private String videoPath;


    @Override
    public void initParam(Bundle arguments) {
        if (arguments != null) {
            fromActivity = arguments.getBoolean("data_from_activity");
        }

        // The preview is requested only when a presenter was injected; its URL reaches onSuccess,
        // which hides the loading dialog shown here.
        if (mPresenter != null) {
            if (fromActivity) {
                showLoading();
            }
            mPresenter.loadPreviewVideo();
        }


    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diy_wallpaper, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initPlayer();
    }


    private void releasePlayer() {
        try {
            // The view is destroyed before the player stops, and both references are nulled so
            // later pause and resume calls do nothing.
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onDestroy();
                mTXCloudVideoView = null;
            }
            if (player != null) {
                player.stopPlay(true);
                player = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a host activity for the cache folder and the player context; without one, player stays
     * null and every player call elsewhere is skipped.
     */
    private void initPlayer() {
        try {
            if (getActivity() != null) {
                TXVodPlayConfig playConfig = new TXVodPlayConfig();
                playConfig.setCacheFolderPath(AppPaths.getVideoCacheDir(getActivity()));
                // Up to 16 played items are cached in the app's video cache folder.
                playConfig.setMaxCacheItems(16);
                player = new TXVodPlayer(getActivity());
                player.setRenderRotation(0);
                player.setRenderMode(0);

                // Looping keeps the preview repeating. Autoplay follows fromActivity here, and a
                // picked video turns it on in onActivityResult.
                player.setLoop(true);
                player.setConfig(playConfig);
                player.setAutoPlay(fromActivity);
                player.setMute(false);
                player.setPlayerView(mTXCloudVideoView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void resumePlayer() {
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onResume();
        }
        if (player != null) {
            player.resume();
        }
    }

    public void pausePlayer() {
        try {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }
            if (player != null) {
                player.pause();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.tv_select_or_set, R.id.tv_reSelect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reSelect://本地视频
                selectLocalVideo();
                break;
            case R.id.tv_select_or_set://设壁纸
                // The same button first picks a video and, once video is set, starts the
                // unlock-and-set flow.
                if (video != null) {
                    startSetWallpaper(video);
                } else {//选择本地视频
                    selectLocalVideo();
                }
                break;
        }
    }


    /**
     * 选择本地视频
     */
    private void selectLocalVideo() {
        AnalyticsTracker.track("action_diy_select_video_click", "选择本地视频");
        // 293 is the request code that onActivityResult matches for the picked video.
        startActivityForResult(
                new Intent(getActivity(), LocalVideoSelectActivity.class),
                293);
    }

    /**
     * 开始设置
     */
    public void startSetWallpaper(Video video) {
        AnalyticsTracker.track("action_diy_set_wallpaper_click", "点击设壁纸");
        // Clears the 3D-wallpaper flag before this DIY set starts.
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);
        UnlockRequest request = new UnlockRequest(getActivity(), video,
                EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设壁纸.getValue(),
                EnumTabType.DIY壁纸.getValue(), this);
        // The factory builds the first handler from needWatchAd, and begin starts the chain.
        // Because the request was given this fragment as listener, its results come back through
        // onCallBack.
        setTask = new WallPaperAdStrategy(null, request);
        UnlockHandler successor = UnlockHandlerFactory.createHandler(setTask.needWatchAd(), true);
        setTask.setHandler(successor);
        setTask.begin();
    }

    /**
     * 执行应用壁纸
     */
    private void applyWallpaper() {
        // Runs only when videoPath names an existing file; otherwise nothing happens and no
        // message is shown. The home guide flag set here is cleared again by the set result or by
        // WallPaperEvent.
        try {
            GuideConfig.getInstance().setShownOnHome(true);
            if (StringUtils.isNotEmpty(videoPath)) {
                if (VideoFileUtils.isFileExists(videoPath)) {
                    // One branch passes REQUEST_CODE_SET_WALLPAPER to a ROM-specific setter, and
                    // that code is what onActivityResult matches. The other branch uses
                    // WallpaperUtil.setWallPaper, first raising sp_set_wallpaper_ex when
                    // RomUtils.isFuntouchOs() is true.
                    if (RomUtils.isMiuiVideoDetailExported()) {
                        WallpaperUtil.setWallpaperForMiui(this, REQUEST_CODE_SET_WALLPAPER, videoPath);
                    } else {
                        if (RomUtils.isFuntouchOs()) {
                            SpUtils.putBoolean("sp_set_wallpaper_ex", true);
                        }
                        WallpaperUtil.setWallPaper(this, videoPath);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from the unlock chain: OnAdClose or HandleClick applies the wallpaper, ShowAdTip
     * first asks the server for the remaining free count, and any other type is ignored.
     */
    @Override
    public void onCallBack(Integer type, Integer[] objs) {
        //广告关闭 或者 状态被点击
        if (type.intValue() == EnumVideoSetCallBackType.OnAdClose.getType()
                || type.intValue() == EnumVideoSetCallBackType.HandleClick.getType()) {
            applyWallpaper();
        } else if (type.intValue() == EnumVideoSetCallBackType.ShowAdTip.getType()) {//显示广告提示框
            new ApiManager().queryLeaveCount(new ResultCallback<LeaveCount>() {
                @Override
                public void onSuccess(LeaveCount info) {
                    // With no limit the tip always shows; with a limit it shows only while
                    // leave_count is above zero, so a limit with 0 left shows nothing. A failed
                    // query shows the tip as unlimited with a count of 0.
                    if (!info.isLimit()) {//没有限制
                        showAdTip(info.isLimit(), info.getLeave_count());
                    } else if (info.getLeave_count() > 0) {
                        showAdTip(info.isLimit(), info.getLeave_count());
                    }
                }

                @Override
                public void onError(String msg) {
                    showAdTip(false, 0);
                }
            });
        }
    }

    /**
     * While sp_has_shown_reward_dialog is false a reward dialog asks first, and confirming it
     * dispatches the unlock while cancel does nothing. Once that pref is true, the unlock is
     * dispatched directly.
     */
    private void showAdTip(boolean isLimit, int leaveCount) {
        try {
            LogUtils.logLocated("dev", tag + " -> showAdTip");
            DebugLogger.log("dev", tag + " -> showAdTip");
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog")) {
                RewardAdDialog dialog = new RewardAdDialog(getActivity(), "设壁纸", isLimit, leaveCount, new AdDialogCallback() {
                    @Override
                    public void sure() {
                        if (setTask != null) {
                            setTask.dispatchUnlock();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                if (setTask != null) {
                    setTask.dispatchUnlock();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked video turns the button into set mode, shows the reselect button and plays the
        // file with autoplay switched on.
        if (requestCode == 293
                && resultCode == Activity.RESULT_OK
                && data != null) {
            //设为壁纸
            if (mTvSet != null) {
                mTvSet.setText("设为壁纸");
            }
            if (mTvReSelect != null) {
                mTvReSelect.setVisibility(View.VISIBLE);
            }
            //播放本地视频
            videoPath = data.getStringExtra("key_select_video_url");
            video = new Video();
            video.setVideoUrl(videoPath);
            // Without an id extra the id falls back to the current time in whole seconds; for
            // example, 5999 ms gives 5.
            video.setId(data.getIntExtra("key_select_video_id",
                    (int) (System.currentTimeMillis() / 1000)));
            video.setLocalUrl(videoPath);
            if (player != null) {
                player.setAutoPlay(true);
                player.startPlay(videoPath);
            }
        } else if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
            GuideConfig.getInstance().setShownOnHome(false);
            // Success is judged by whether either wallpaper service is now running, not by
            // resultCode. If neither runs and RomUtils.isFuntouchOs() is true, a cancel toast
            // shows and the flag is reset.
            if (!VideoWallPaperService.isVideoWallpaperRunning(getActivity()) &&
                    !WallpaperUtil.isXiaoMiWallPaperRunning(getActivity())) {
                if (RomUtils.isFuntouchOs()) {
                    ToastHelper.getInstance().showTextToastSafe("应用已取消，请重新设置");
                    SpUtils.putBoolean("sp_set_wallpaper_ex", false);
                }
            } else {
                if (mPresenter != null) {
                    mPresenter.showSuccessDialog(getActivity(), null);
                }
                saveWallpaperState();
            }
        }

    }

    /**
     * 保存wallpaper状态
     */
    protected void saveWallpaperState() {
        // Writes the path into the current_wallpaper_path file under the app's video files folder,
        // then clears the Funtouch flag, saves the video through the presenter and reports a
        // free-count use. Both the set result and WallPaperEvent call it.
        if (videoPath != null) {
            String file = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_wallpaper_path";
            VideoFileUtils.writeFile(new File(file), videoPath);
        }

        if (RomUtils.isFuntouchOs()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }

        if (mPresenter != null) {
            if (video != null) {
                mPresenter.saveWallpaperVideoDb(video, videoPath, 0);
            }
        }

        new ApiManager().reportFreeCount();
    }

    @Subscriber
    public void onEventMainThread(final WatchAdEvent event) {
        LogUtils.logLocated("dev", tag + " -> WatchAdEvent");
        DebugLogger.console(tag + " -> onEventMainThread -> WatchAdEvent");
        // Events within 200 ms of the last handled one are dropped: with the last at 1000 ms, one
        // at 1150 is ignored and one at 1250 runs. A dropped event leaves lastEventTime unchanged.
        if (System.currentTimeMillis() - lastEventTime < 200) {
            return;
        }
        if (setTask != null) {
            // The request's progress decides the outcome. 1 is reset to 0 and nothing else
            // happens. 2 is reset, the task is disabled and the wallpaper applied. Otherwise, with
            // unchanged state and a null or valid event, ads either run through a RewardAdUnlocker
            // or are skipped straight to applying.
            if (setTask.getRequest() != null && setTask.getRequest().getProgress() == 1) {
                setTask.getRequest().setProgress(0);
            } else if (setTask.getRequest() != null && setTask.getRequest().getProgress() == 2) {
                setTask.getRequest().setProgress(0);
                setTask.setEnabled(false);
                onCallBack(EnumVideoSetCallBackType.HandleClick.getType(), new Integer[]{});
            } else if (setTask.isStateUnchanged()) {
                if (event == null || event.isValid()) {
                    if (AdConfigManager.getInstance().isAdShowEnabled()) {
                        if (setTask.isAdEnabled()) {
                            setTask.setHandler(new RewardAdUnlocker());
                            setTask.preUnlock();
                        } else {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getType(), new Integer[]{});
                        }
                    } else {
                        // With ads turned off, a null event does nothing here, and only a
                        // non-cancelled event applies the wallpaper.
                        if (event != null && !event.isCanceled()) {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getType(), new Integer[]{});
                        }
                    }
                }
            }
        }
        lastEventTime = System.currentTimeMillis();
    }

    /**
     * Time of the last WatchAdEvent that got past the 200 ms filter; 0 before the first.
     */
    long lastEventTime;

    @Subscriber
    public void onEventMainThread(final OpenVipEvent event) {
        LogUtils.logLocated("dev", tag + " -> OpenVipEvent");
        DebugLogger.console(tag + " -> onEventMainThread -> " + event.toString());
        // A successful VIP purchase applies the wallpaper at once. On failure with ads enabled,
        // the same progress rules as for WatchAdEvent hold, but the reward unlocker is added
        // through setNextHandler, and every other case, a null task included, applies directly.
        // With ads disabled a failure does nothing.
        if (event.isSuccess()) {
            onCallBack(EnumVideoSetCallBackType.HandleClick.getType(), new Integer[]{});
        } else if (AdConfigManager.getInstance().isAdShowEnabled()) {
            if (setTask != null && setTask.isStateUnchanged() && setTask.isAdEnabled()) {
                if (setTask.getRequest() != null && setTask.getRequest().getProgress() == 1) {
                    setTask.getRequest().setProgress(0);
                } else if (setTask.getRequest() != null && setTask.getRequest().getProgress() == 2) {
                    setTask.getRequest().setProgress(0);
                    setTask.setEnabled(false);
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getType(), new Integer[]{});
                } else {
                    setTask.setNextHandler(new RewardAdUnlocker());
                    setTask.preUnlock();
                }
            } else {
                onCallBack(EnumVideoSetCallBackType.HandleClick.getType(), new Integer[]{});
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reduces to fromActivity or both runtime flags being on: standalone always resumes, while
        // embedded resumes only when ticket and share are both enabled.
        if ((!fromActivity && RuntimeConfig.getInstance().isTicketEnabled()
                && RuntimeConfig.getInstance().isShareEnabled()) || fromActivity) {
            resumePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Result of loadPreviewVideo: s is passed to startPlay as the preview source, and the loading
     * dialog from initParam is hidden.
     */
    @Override
    public void onSuccess(String s) {
        if (fromActivity) {
            hideLoading();
        }
        if (player != null) {
            player.startPlay(s);
        }
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component with a module holding this view, which injects
        // mPresenter; before that, calls on the presenter are skipped by their null checks.
        DiyWallpaperComponentImpl
                .builder()
                .appComponent(appComponent)
                .diyWallpaperModule(new DiyWallpaperModule(this))
                .build()
                .inject(this);
    }

    @Subscriber
    public void onEventMainThread(PlaybackEvent event) {
        try {
            LogUtils.logLocated("dev", tag + " -> position: " + event.getPosition());
            // Only events with the same fromActivity value apply, so embedded and standalone
            // instances ignore each other's events.
            if (fromActivity != event.isFromActivity()) {
                return;
            }
            // Position 3 toggles playback when share is enabled. Any other position of -1 or
            // above, such as 0 or 2, pauses, and values below -1, such as -2, resume.
            if (event.getPosition() != 3) {
                if (event.getPosition() >= -1) {
                    pausePlayer();
                } else {
                    resumePlayer();
                }
            } else {
                if (player != null && RuntimeConfig.getInstance().isShareEnabled()) {
                    if (player.isPlaying()) {
                        pausePlayer();
                    } else {
                        resumePlayer();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        try {
            // Each call creates a new dialog and keeps only the latest, so hideLoading can dismiss
            // only that one.
            loadingDialog = new LoadingDialog(getActivity(), "");
            loadingDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(WallPaperEvent event) {
        // Runs the same success steps as the set result, the dialog, clearing the guide flag and
        // saving the state, but only once a presenter exists.
        LogUtils.logLocated("dev", tag + " -> onEventMainThread -> WallPaperEvent");
        DebugLogger.console(tag + " -> onEventMainThread -> WallPaperEvent");
        if (mPresenter != null) {
            mPresenter.showSuccessDialog(getActivity(), null);
            GuideConfig.getInstance().setShownOnHome(false);
            saveWallpaperState();
        }
    }

}
