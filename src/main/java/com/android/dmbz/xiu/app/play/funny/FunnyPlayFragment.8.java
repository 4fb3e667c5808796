package com.android.dmbz.xiu.app.play.funny;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import permission.PermissionManager;
import rom.RomUtils;
import callback.PlayCallback;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.ActionCallback;
import callback.PhoneDialogListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyPlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import com.android.dmbz.xiu.widget.FunnyPlayerWidget;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.List;

import config.AppConfig2;
import app.core2.GuideConfig;

import event.PageEvent;
import event.StateEvent;
import event.FirstFrameEvent;

import org.simple.eventbus.Subscriber;

import wallpaper.download.WeakCallbackProxy;

import app.util.AppPaths;
import app.util.VideoFileUtils;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.VideoWallpaperHelper;
import app.util.PrefsStore;
import app.util.ActivityUtils;
import debug.DebugLogger;
import storage.SpUtils;

import app.log.LogReporter;

import result.ResultCallback;

import bus.EventBusHelper;

import unlock.UnlockStrategy;
import unlock.WallPaperAdStrategy;
import unlock.UnlockHandler;
import unlock.UnlockRequest;
import unlock.UnlockHandlerFactory;

public class FunnyPlayFragment extends BaseFragment<FunnyPlayPresenter> implements PermissionManager, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, PlayCallback, View.OnLongClickListener, WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {

    // assigned in the class's static initializer
    public static final String TAG;
    @BindView(R.id.ll_default)
    FrameLayout mLayoutDefault;
    @BindView(R.id.fl_guide)
    FrameLayout mLayoutGuide;
    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;
    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;
    @BindView(R.id.iv_scroll_guide)
    LottieAnimationView mIvScrollGuide;
    @BindView(R.id.view_cover)
    View mCover;

    private boolean hasMore;

    private FunnyPlayerAdapter playerAdapter;

    private int clickType;

    private boolean hasSelection;

    private List<ContactInfo> contactList;

    private ContactInfo contactInfo;

    private int currentPosition;

    private SimpleDraweeView coverView;

    private boolean hasError;

    private boolean autoPlayEnabled = true;

    private int source;

    private LoadingDialog loadingDialog2;

    private String videoUrl;

    private TXVodPlayer vodPlayer;

    private int retryCount;

    private int columnsId;

    private int pageCount;

    private int pageIndex2;

    private int insertGap;

    private TXCloudVideoView videoView;

    private Video currentVideo;

    private boolean isTimeSet;

    private boolean isRegistered;

    private boolean isAd;

    int progressValue;

    private boolean isRingtonePlaying;

    private boolean isAutoPlay = true;

    private List<Video> videoList;

    private PermissionGuideTipDialog permissionGuideDialog;

    private LinearLayout bottomOperationLayout;

    private ConstraintLayout topLayout;

    private ConstraintLayout bottomLayout;

    private int amuseLocation;

    private UnlockStrategy downloadTask;

    private boolean firstFrameRendered;

    private FunnyPlayHandler mainHandler = new FunnyPlayHandler(this);

    private boolean isTextLockScreen;

    private int lastTab;

    private boolean isFirstTab;

    private int parentColumnsId;

    private long lastClickTime2;

    @Override
    public void onDeny(List<String> noGrantList, int inThisMethodNoGrantLength) {
        // No denials from this request while the presenter still reports missing permissions sends
        // the user to the permission screen. A single denial gets the manifest dialog, and
        // anything else gets the guide.
        if (inThisMethodNoGrantLength == 0 && mPresenter != null && mPresenter.hasMissingPermissions()) {
            ActivityUtils.startPermissionActivityForFragment(this, 999, false);
        } else {
            if (inThisMethodNoGrantLength == 1 && getActivity() != null) {
                new MainfestPermissionDialog(this, clickType, this, null).show();
            } else {
                openBasicPermissionGuide(noGrantList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logLocated("neil", TAG + " -> onDestroy");
    }

    @Override
    public void onDestroyView() {
        LogUtils.logLocated("neil", TAG + " -> onDestroyView -> columnsId: " + columnsId + ", source: " + source);
        DebugLogger.log(TAG + " -> onDestroyView -> columnsId: " + columnsId + ", source: " + source);
        // Paging state is reset, so a recreated view starts load checks from page 0.
        currentPosition = 0;
        pageIndex2 = 0;
        // Detail, favorite, creation and album-template sources do not report the shown video on
        // exit.
        if (source != EnumTabType.发布详情.getValue()
            && source != EnumTabType.收藏.getValue()
            && source != EnumTabType.创作.getValue()
            && source != EnumTabType.影集模板.getValue()) {
            reportVideoShown();
        }
        releasePlayer();
        // Handler cleanup and config resets are wrapped, so a throw here still lets
        // super.onDestroyView run.
        try {
            mainHandler.removeMessages(2);
            mainHandler.removeMessages(4);
            GuideConfig.getInstance().setGuideEnabled(true);
            AppConfig2.getInstance().setChannel(null);
        } catch (Throwable e) {
            LogUtils.logException("neil", TAG + " -> onDestroy", e);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.logLocated("neil", TAG + " -> onDetach");
    }

    @Override
    public void onDismiss() {
        onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
    }

    @Override
    public void onError(Throwable e) {
        DebugLogger.log(TAG + " -> onError -> " + e.getMessage());
        // The error screen appears only when nothing is loaded. Later failures are only logged.
        if (mPresenter != null && getVideoCount() == 0 && mLayoutDefault != null && mTvErrorHint != null) {
            // hasError makes onResume call dropDown to reload on ColorOS.
            hasError = true;
            mLayoutDefault.setVisibility(View.VISIBLE);
            if (RomUtils.isColorOs()) {
                mTvErrorHint.setText("网络错误，如果你身边没有Wifi网络，请允许使用移动网络。设置好了，就可以点我重新加载啦！");
                mTvErrorHint.setOnClickListener((v) -> onDropDownClick(v));
            }
        }
    }

    @Subscriber
    public void onEventMainThread(StateEvent event) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press.
        onReleaseHook();
        return true;
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * Runs on every page change: it stops the old player, moves currentVideo, may request the next
     * batch of videos and sets up the new page's widget. Any throw inside is caught and printed,
     * and the remaining steps for that page are skipped.
     */
    public void onPageSelected(int position) {
        try {
            LogUtils.logLocated("neil", TAG + " -> newCode -> ViewPager -> onPageSelected: " + position);
            DebugLogger.log(TAG + " -> newCode -> ViewPager -> onPageSelected: " + position);
            autoPlayEnabled = false;
            // Only the first selection under parentColumnsId 2 skips the report. Clearing
            // isAutoPlay makes every later selection report.
            if (parentColumnsId == 2 && isAutoPlay) {
                isAutoPlay = false;
            } else {
                // This is called before currentVideo moves to the new page.
                reportVideoShown();
            }
            resetLoadingView();
            currentVideo = getVideoByPosition(position);
            if (currentVideo != null) {
                currentVideo.setPosition(position);
            }
            recordVideoView();
            LogUtils.logLocated("neil", TAG + " -> onPageSelectedHandler -> video: " + currentVideo);
            // Stops the previous page's player before vodPlayer is pointed at the new widget's
            // player below.
            if (vodPlayer != null) {
                LogUtils.logLocated("neil", TAG + " -> mTXVodPlayer stopPlay 1");
                vodPlayer.stopPlay(true);
            }
            // Loads more only once the user is more than two pages past the last load point
            // (pageIndex2). This keeps one batch from being requested again on each swipe.
            if (position > pageIndex2 && position - pageIndex2 > 2) {
                // This skips a one-page swipe back (old position equals new plus one). With
                // pageCount 10, the check fires at positions 9, 18, 27 and so on.
                if (currentPosition != position + 1
                        && position % (pageCount - 1) == 0) {
                    if (hasMore) {
                        LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据1: " + position + "," + currentPosition + "," + columnsId + "," + pageCount);
                        // Records the load point, so that the next request needs at least three
                        // more pages of travel.
                        pageIndex2 = position;
                        mPresenter.queryVideos(position, true);
                    }
                } else if (position == getVideoCount() - 1) {
                    if (hasMore) {
                        LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据2: " + position + "," + currentPosition + "," + columnsId + "," + pageCount);
                        pageIndex2 = position;
                        mPresenter.queryVideos(position, false);
                    }
                }
            } else if (currentPosition > 0 && position >= currentPosition && position >= getVideoCount() - 1) {
                if (hasMore) {
                    LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据3: " + position + "," + currentPosition + "," + columnsId + "," + pageCount);
                    pageIndex2 = position;
                    mPresenter.queryVideos(position, false);
                }
            }
            currentPosition = position;
            if (currentVideo != null) {
                // Recommended videos or an active selection reset the gap. Otherwise, once the
                // position reaches insertGap, it moves four pages ahead: at position 5 with
                // insertGap 3 it becomes 9.
                if (currentVideo.isRecommend()
                        || currentVideo.isHasRecommend()
                        || hasSelection) {
                    insertGap = 0;
                } else if (insertGap <= currentPosition) {
                    insertGap = currentPosition + 4;
                }
            }
            FunnyPlayerWidget widget = playerAdapter.findWidget(currentPosition);//获取当前播放对象
            if (widget != null) {
                PlayerInfo playerInfo = widget.getPlayerInfo();
                if (playerInfo != null) {
                    vodPlayer = playerInfo.txVodPlayer;
                }
                coverView = widget.mIvCover;
                // && binds tighter than ||, so ad videos take this branch even on static-wallpaper
                // tabs.
                if (source != EnumTabType.静态壁纸.getValue()
                        && parentColumnsId != EnumTabType.静态壁纸.getValue()
                        || currentVideo.getVideoType() == EnumVideoType.广告视频.getValue()) {
                    if (currentVideo != null && currentVideo.getListShowType() == 7) {
                        widget.initGestureText();
                    }
                } else {
                    widget.restoreBarsVisibility();
                }
            }
            // Per-video counters restart each time a page is selected, so play statistics cover
            // only the current viewing.
            if (currentVideo != null) {
                currentVideo.resetPlayDuration();
                currentVideo.resetRepeatCount();
                currentVideo.resetCompletePlayCount();
                if (coverView != null && source == EnumTabType.收藏.getValue()) {
                    coverView.setVisibility(currentVideo.getType() == EnumCollectQueryType.图片.getValue() ? View.VISIBLE : View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logLocated("neil", TAG + " -> onPause -> columnsId: " + columnsId + ", source: " + source);
        pausePlayback();
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        try {
            if (event == 2003) {
                LogUtils.logLocated("neil", TAG + " ->  playEvent -> PLAY_EVT_RCV_FIRST_I_FRAME");
                // firstFrameRendered is never cleared here, so the event and onFirstFrame run at
                // most once per fragment instance.
                if (!firstFrameRendered) {
                    firstFrameRendered = true;
                    EventBusHelper.getDefault().post(new FirstFrameEvent());
                    onFirstFrame();
                }
                // Players preloaded for other pages also report events. Only the current page's
                // player may change the cover or resume.
                if (vodPlayer != null && vodPlayer == player && coverView != null && currentVideo != null) {
                    coverView.setVisibility(currentVideo.getType() == EnumCollectQueryType.图片.getValue() ? View.VISIBLE : View.GONE);
                }
                if (currentVideo != null) {
                    currentVideo.startPlay();
                }
            } else if (event == 2005) {
                onPlayerEvent(player, param);
            } else if (event == 2013) {
                if (vodPlayer != null && vodPlayer == player) {
                    PlayerInfo info = null;
                    // At position 0 the adapter's own player must match, or be missing, before
                    // resuming.
                    if (currentPosition == 0) {
                        info = playerAdapter.getPlayerInfo(currentPosition);
                    }
                    if (currentPosition > 0
                            || info == null
                            || info.txVodPlayer == player) {
                        vodPlayer.resume();
                        if (mCover != null && mCover.getVisibility() == View.VISIBLE) {
                            mCover.setVisibility(View.GONE);
                        }
                        if (mLayoutDefault != null && mLayoutDefault.getVisibility() == View.VISIBLE) {
                            mLayoutDefault.setVisibility(View.GONE);
                        }
                    }
                }
                if (videoView != null) {
                    videoView.onResume();
                }
            } else if (event == 2004) {
                if (mLayoutDefault != null && mLayoutDefault.getVisibility() == View.VISIBLE) {
                    mLayoutDefault.setVisibility(View.GONE);
                }
                if (currentVideo != null) {
                    currentVideo.increaseRepeatCount();
                    currentVideo.addCompletePlayCount();
                }
            } else if (event == 2007) {
                if (vodPlayer != null && vodPlayer == player) {
                    // This delayed message is removed in onDestroyView, so it cannot fire after
                    // the view is gone.
                    mainHandler.sendEmptyMessageDelayed(4, 50);
                }
            } else if (event == 2014) {
                resetLoadingView();
            } else if (event < 0) {
                onPlayError(player, event);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLogger.error(TAG + " -> onPlayEvent error: " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logLocated("neil", TAG + " -> onResume -> columnsId: " + columnsId + ", PColumnsId: " + parentColumnsId + ", source: " + source + ", mIsAd: " + this.isAd + ", mIsStop: " + isRingtonePlaying);
        DebugLogger.log(TAG + " -> onResume -> columnsId: " + columnsId + ", source: " + source + ", mIsAd: " + this.isAd + ", mIsStop: " + isRingtonePlaying);
        // On ColorOS, returning from settings after a load error reloads the list and returns
        // early. Player resume and the page event are skipped.
        if (hasError && getVideoCount() == 0 && RomUtils.isColorOs() && mPresenter != null) {
            LogUtils.logLocated("neil", TAG + " 1 .....");
            mPresenter.dropDown();
            return;
        }
        // The player is not resumed while an ad or a ringtone has playback.
        if (!isAd && !isRingtonePlaying) {
            LogUtils.logLocated("neil", TAG + " 2 .....");
            LogUtils.logLocated("neil", TAG + " -> onResume -> mIsAd: " + this.isAd + ", mIsStop: " + isRingtonePlaying);
            resumePlayer();
        }
        onEventMainThread(new PageEvent(1));
        // Pauses right after resuming when this is the first tab and an ad has loaded.
        if (isFirstTab && GuideConfig.getInstance().isAdLoaded()) {
            pausePlayback();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logLocated("neil", TAG + " -> onStop -> columnsId: " + columnsId + ", source: " + source);
        pausePlayback();
    }

    @Override
    public void onSuccess(List<Video> videos, int pageCount, int pageIndex) {
        try {
            LogUtils.logLocated("neil", TAG + " -> newCode -> onSuccess -> size: " + (videos != null ? videos.size() : 0));
            DebugLogger.log(TAG + " -> newCode -> onSuccess -> size: " + (videos != null ? videos.size() : 0));
            hasError = false;
            // The whole list is replaced, not appended.
            videoList = videos;
            if (playerAdapter != null) {
                playerAdapter.setNewData(videos, pageCount, pageIndex);
            }
            // Away from position 0, currentVideo is kept as onPageSelected set it. The loading
            // dialog is hidden only for the first page.
            if(currentPosition == 0){
                currentVideo = getVideoByPosition(currentPosition);
                hideLoadingDialog();
            }
            resetLastErrorVideo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.fl_guide)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_guide) {
            mainHandler.removeMessages(2);
            mLayoutGuide.setVisibility(View.GONE);
            // Persisting false keeps the guide from showing again.
            PrefsStore.getInstance().putBoolean("key_preview_guide", false);
            if (getActivity() != null && !getActivity().isFinishing() && mIvScrollGuide != null) {
                mIvScrollGuide.g();
            }
        }
    }

    @Override
    public void onSimilarVideoClick(int position, boolean withAnim) {
        DebugLogger.log(TAG + " -> onSimilarVideoClick");
    }

    public void onSetVideoClick(Video video, boolean isTimeSet, boolean needUnlock, boolean guideAccess, int selectedRingTone) {
        try {
            LogUtils.logLocated("neil", TAG + " -> onSetVideoClick");
            this.isTimeSet = isTimeSet;
            // These flags are recorded even when the video is missing or not an ordinary video. In
            // those cases no set flow starts.
            isRegistered = true;
            progressValue = selectedRingTone;
            PrefsStore.getInstance().putBoolean("sp_give_up_accessibility", false);
            if (video != null) {
                DebugLogger.log(TAG + " -> onSetVideoClick -> video -> " + video.toString());
                if (video.getVideoType() == EnumVideoType.普通视频.getValue()) {
                    clickType = EnumVideoBtnClickType.设来电秀.getValue();
                    onSetButtonClick(video, needUnlock, guideAccess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectPart() {
        // Earlier contact picks are dropped before a new partial selection. The click type is
        // persisted so it survives leaving the screen.
        this.contactList = null;
        this.contactInfo = null;
        this.clickType = EnumVideoBtnClickType.指定联系人.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        resetSelection();
        mPresenter.saveContactsLog(currentVideo);
    }

    public void onSetWallpaperClick(Video video, boolean needVip, boolean guideAccess) {
        // video must be non-null, because toString is called on it directly.
        LogUtils.logLocated("neil", TAG + " -> onSetWallPaperClick -> " + video.toString());
        DebugLogger.log(TAG + " -> onSetWallPaperClick -> " + video.toString());
        clickType = EnumVideoBtnClickType.设壁纸.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        //关闭3Dui壁纸
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);
        // This must come before the request is built, because the order source is read from
        // currentVideo's detail show type.
        this.currentVideo = video;
        saveChargeLog(video);
        UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(),
                currentVideo.getDetailShowType() == EnumShowType.时间壁纸.getValue() ? EnumOrderFrom.设时间渐变壁纸.getValue()
                        : EnumOrderFrom.设壁纸.getValue(), source, this);
        this.downloadTask = new WallPaperAdStrategy(null, request);
        // The unlock handler depends on whether an ad must be watched and on needVip.
        UnlockHandler factHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), needVip);
        this.downloadTask.setHandler(factHandler);
        // guideAccess enters the strategy through begin. Otherwise startFlow runs.
        if (guideAccess)
            downloadTask.begin();
        else
            downloadTask.startFlow();
        if (mPresenter != null)
            mPresenter.saveDesktopLogAsync(video);
    }

    @Override
    public void onVideoSelected(Video video, boolean onlyForText) {
        isTextLockScreen = onlyForText;
        // The VIP flag passed on is the inverse of shouldShowVipAd.
        onSetLockScreenClick(video, !shouldShowVipAd(), true);
    }

    public void onSetWallpaperAutoClick(Video video, boolean needVip, boolean guideAccess) {
        LogUtils.logLocated("neil", TAG + " -> onSetWallpaperAutoClick -> " + video.toString());
        DebugLogger.log(TAG + " -> onSetWallpaperAutoClick -> " + video.toString());
        // An active gravity wallpaper blocks automatic switching.
        if(VideoWallpaperHelper.hasGravityWallpaper()){
            ToastHelper.getInstance().showTextToastSilently("请在设置中先关闭3D重力壁纸，再进行设置哦！");
            return;
        }
        String videoPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_wallpaper_path";
        int size = WallPaperDatabase.getInstance().getDao().getCount();
        // Auto-switch needs either a current wallpaper file or at least one stored wallpaper row.
        if (!VideoFileUtils.isFileExists(videoPath) && size <= 0) {
            ToastHelper.getInstance().showTextToastSilently("请先至少设置一张壁纸哦！快去设壁纸吧！");
        } else {
            clickType = EnumVideoBtnClickType.自动换.getValue();
            PrefsStore.getInstance().putInt("sp_click_type", clickType);
            this.currentVideo = video;
            saveChargeLog(video);
            UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(),
                    EnumOrderFrom.自动换壁纸.getValue(), source, this);
            this.downloadTask = new WallPaperAdStrategy(null, request);
            UnlockHandler factHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), needVip);
            this.downloadTask.setHandler(factHandler);
            if (guideAccess)
                downloadTask.begin();
            else
                downloadTask.startFlow();
            if (mPresenter != null)
                mPresenter.saveSetWallPaperLogAsync(video);
        }
    }

    @Override
    public void refresh() {
        try {
            LogUtils.logLocated( "neil", TAG + " -> refresh");
            // The adapter is set again and the saved page restored without animation, so the
            // rebuilt pager stays on the same video.
            mViewPagerPlayers.setAdapter(playerAdapter);
            mViewPagerPlayers.setCurrentItem(currentPosition, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowRewardCancel() {
        try {
            LogUtils.logLocated( "neil", TAG + " -> onShowRewardCancel");
            String message = LogReporter.getInstance().getKeyPrefix();
            // An empty log prefix falls back to a fixed cancel message.
            if (TextUtils.isEmpty(message)) {
                message = "取消其他情况广告解锁";
            }
            logSetResult(message, LogEnums.SET_STATE.UN_SETTING.ordinal(), mPresenter != null ? mPresenter.convertSetTab(clickType) : LogEnums.SET_TAB.SET_VIDEO);
            // Clears the pending-resume and splash flags, so a cancelled ad does not trigger them
            // later.
            GuideConfig.getInstance().setPendingResume(false);
            GuideConfig.getInstance().setSplashShown(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
