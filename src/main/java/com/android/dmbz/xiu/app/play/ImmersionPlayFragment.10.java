package com.android.dmbz.xiu.app.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import device.RomUtils;

import callback.PlayCallback;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.ActionCallback;
import callback.PhoneDialogListener;
import callback.OnDialogActionListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.category.list.CategoryListActivity;
import com.android.dmbz.xiu.app.gesturelock.GestureLockSetActivity;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.search.result.SearchResultActivity;
import com.android.dmbz.xiu.dmbzui.adapter.PlayerAdapter;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.MainfestPermissionDialog;
import com.android.dmbz.xiu.widget.PlayerWidget;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.ui.view.RewardAdDialog1;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.immersion.ImmersionPlayView;

import java.io.File;
import java.util.List;

import config.AppConfig2;
import app.core2.GuideConfig;
import event.AdShowEvent;
import event.FirstFrameEvent;
import event.GuideEvent;
import event.PlayStateEvent;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import wallpaper.download.WeakCallbackProxy;

import app.util.AppPaths;
import app.util.ActivityUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.ToastHelper;
import app.util.PrefsStore;

import app.log.LogReporter;
import bus.EventBusHelper;
import debug.DebugLogger;
import result.ResultCallback;
import analytics.AnalyticsTracker;

import unlock.UnlockStrategy;

/**
 * Full-screen vertical pager of videos. Each page has its own player, and this fragment tracks the
 * one on the selected page. Playback follows the page and lifecycle changes, and further pages are
 * requested as the user nears the end of the loaded list.
 */
@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter> implements
        ImmersionPlayView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback,
        PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, OnDialogActionListener, PlayCallback,
        View.OnLongClickListener, WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {

    public static final String TAG = ImmersionPlayFragment.class.getSimpleName();

    @BindView(R.id.view_cover)
    View mCover;
    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;
    @BindView(R.id.ll_default)
    FrameLayout mLayoutDefault;
    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;
    @BindView(R.id.fl_guide)
    FrameLayout mLayoutGuide;
    @BindView(R.id.iv_scroll_guide)
    LottieAnimationView mIvScrollGuide;

    private List<Video> videoList;
    private Video currentVideo;
    private TXCloudVideoView videoView;
    private TXVodPlayer mTXVodPlayer;
    private PlayerAdapter mAdapter;
    private VideoSettingDialog bottomDialog;
    private SaveVideoDialog tipDialog;
    private boolean createPreview, isDeny, editing, orientationLandscape, mHasPaused;
    private int columnsId, pcolumnsId, secondColumnsId, tabType, hotColumnsId;
    private int clickType;
    private String downloadUrl;
    private List<ContactInfo> contactList;
    private ContactInfo contactInfo;
    private boolean deleting;
    private boolean isAutoPlay;
    private int currentIndex2;
    private int mPageSize;
    private int mLastPreloadPosition;
    private ConstraintLayout bottomLayout;
    private RewardAdDialog1 rewardAdDialog;
    private boolean isAdPlaying;
    private UnlockStrategy adController;
    private int loadedCount;
    private int pageLimit;
    private boolean firstPage = true;
    private boolean fullScreen;
    private int from;
    private boolean adShowing;
    private boolean firstTab;
    private boolean isCurrentPage;
    private SimpleDraweeView coverView2;
    private ImageView pauseIcon;
    private boolean adWatched;
    private boolean autoPlaying;
    private boolean dialogShowing;
    private boolean initialLoad = true;
    private boolean canAutoPlay = true;
    private GuideHandler mainHandler = new GuideHandler(this);
    private PlayHandler playHandler = new PlayHandler(this);

    @Override
    public void onClick() {
        // The state is read before toggling, so the icon reflects the old state: if it was
        // playing, it is now paused and the icon shows; if it was paused, it now plays and the
        // icon hides.
        boolean playing = mTXVodPlayer != null && mTXVodPlayer.isPlaying();
        if (playing) {
            pausePlayback();
        } else {
            resumePlay();
        }
        if (pauseIcon != null) {
            pauseIcon.setVisibility(!playing ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDeny(List<String> permissions, int requestCode) {
        // Request code 0 with permissions still missing opens the settings screen and stops here.
        // Code 1 shows the dialog only while attached; every other case, including code 1 when
        // detached, falls through to openBasicPermissions.
        if (requestCode == 0 && mPresenter != null && mPresenter.hasMissingPermissions()) {
            //打开授权界面
            ActivityUtils.startPermissionActivityForFragment(this, 999, false);
            return;
        }
        if (requestCode == 1 && getActivity() != null) {
            MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, this, null);
            dialog.show();
        } else {
            openBasicPermissions(permissions);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Everything is caught so that a failure while handling one event never escapes into the
        // player's callback.
        try {
            if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                LogUtils.logLocated("neil", TAG + " ->  playEvent -> PLAY_EVT_RCV_FIRST_I_FRAME");
                // The first-frame event and the follow-up jumps happen only once, on the first
                // frame ever rendered. autoPlaying is never reset in this class.
                if (!autoPlaying) {
                    autoPlaying = true;
                    EventBusHelper.getInstance().post(new FirstFrameEvent());
                    jumpWallHelperIfNeeded();
                    showWebPayDetailPage();
                }
                // Players on other pages also send events here, so the cover is changed only for
                // the current player. It stays visible only for picture items.
                if (mTXVodPlayer != null
                        && mTXVodPlayer == player
                        && coverView2 != null && currentVideo != null) {
                    coverView2.setVisibility(currentVideo.getType() == EnumCollectQueryType.图片.getValue() ? View.VISIBLE : View.GONE);
                }
                if (currentVideo != null) {
                    currentVideo.startPlay();
                }
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                onPlayProgress(player, param);
            } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                LogUtils.logLocated("neil", TAG + " ->  playEvent -> PLAY_EVT_VOD_PLAY_PREPARED");
                // Prepared players stay paused unless they belong to the current page. At index 0
                // the adapter's own player must also match, when it has one.
                if (canAutoPlay && mTXVodPlayer != null && mTXVodPlayer == player) {
                    PlayerInfo playerInfo = currentIndex2 == 0 ? mAdapter.getPlayerInfo(currentIndex2) : null;
                    if (currentIndex2 > 0 || playerInfo == null || playerInfo.txVodPlayer == player) {
                        mTXVodPlayer.resume();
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
                // The guide is requested on every prepare, whether or not playback resumed.
                showHighlightGuide(R.id.ll_set_dynamic_wallpaper);
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                if (mLayoutDefault != null && mLayoutDefault.getVisibility() == View.VISIBLE) {
                    mLayoutDefault.setVisibility(View.GONE);
                }
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                // Loading from players on other pages is ignored.
                if (mTXVodPlayer != null && mTXVodPlayer == player) {
                    mainHandler.sendEmptyMessageDelayed(4, 50L);
                }
            } else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
                hideVideoLoading();
            } else if (event < 0) {
                handlePlayerLogEvent(player, event);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            DebugLogger.logError(TAG + " -> onPlayEvent error: " + throwable.getMessage());
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logLocated("neil", TAG + " -> onResume -> columnsId: " + columnsId + ", PColumnsId: " + pcolumnsId + ", source: " + tabType + ", mIsVisible: " + isCurrentPage + ", mHasStopped: " + adShowing + ", mIsAd: " + isAdPlaying + ", mIsStop: " + isAutoPlay);
        DebugLogger.log(TAG + " -> onResume -> columnsId: " + columnsId + ", source: " + tabType + ", mIsVisible: " + isCurrentPage + ", mHasStopped: " + adShowing + ", mIsAd: " + isAdPlaying + ", mIsStop: " + isAutoPlay);
        // Cleared again in onPause, so it is true only while resumed.
        adWatched = true;
        // An empty list after a load error on ColorOS reloads instead of resuming. This also skips
        // the play-state event below.
        if (deleting && getVideoCount() == 0 && RomUtils.isColorOs() && mPresenter != null) {
            LogUtils.logLocated("neil", TAG + " 1 .....");
            mPresenter.dropDown();
            return;
        }
        // adShowing is set by onStop and mHasPaused by onPause. Resuming clears both, so the same
        // stop is not resumed twice. Playback never resumes while an ad or auto-play is active.
        if (((isCurrentPage && (adShowing || mHasPaused)) || !editing) && !isAdPlaying && !isAutoPlay) {
            LogUtils.logLocated("neil", TAG + " 2 .....");
            LogUtils.logLocated("neil", TAG + " -> onResume ->  mIsVisible: " + isCurrentPage + ", mHasStopped: " + adShowing + ", mHasPaused: " + mHasPaused + ", mIsImmersion: " + editing + ", mIsAd: " + isAdPlaying + ", mIsStop: " + isAutoPlay);
            resumePlay();
            hideLoadingIcon();
            mHasPaused = false;
            adShowing = false;
        }
        // Delivered directly rather than through the bus, so it runs synchronously on this thread.
        onEventMainThread(new PlayStateEvent(1));
        // Runs after the resume above, so a loaded ad on the first tab leaves playback paused.
        if (firstTab && GuideConfig.getInstance().isAdLoaded()) {
            pausePlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logLocated("neil", TAG + " -> onStop -> columnsId: " + columnsId + ", source: " + tabType);
        pausePlayback();
        if (rewardAdDialog != null) {
            rewardAdDialog.dismiss();
        }
        adShowing = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logLocated("neil", TAG + " -> onPause -> columnsId: " + columnsId + ", source: " + tabType);
        pausePlayback();
        mHasPaused = true;
        adWatched = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logLocated("neil", TAG + " -> onDestroy");
    }

    @Override
    public void onDestroyView() {
        LogUtils.logLocated("neil", TAG + " -> onDestroyView -> columnsId: " + columnsId + ", source: " + tabType);
        DebugLogger.log(TAG + " -> onDestroyView -> columnsId: " + columnsId + ", source: " + tabType);
        // Reset so that a recreated view starts from the first page with no preload history.
        currentIndex2 = 0;
        mLastPreloadPosition = 0;
        // Cancels the delayed guide highlight posted by onPageSelected, so it cannot run against
        // destroyed views.
        ThreadUtils.cancelDelayed();
        if (tabType != EnumTabType.发布详情.getValue()
                && tabType != EnumTabType.收藏.getValue()
                && tabType != EnumTabType.创作.getValue()
                && tabType != EnumTabType.影集模板.getValue()) {
            // These tab types skip the final sync of the current video.
            syncCurrentVideo();
        }
        // The player is released before the handlers are cleared and before super tears the view
        // down.
        releasePlayer();
        try {
            mainHandler.removeMessages(2);
            mainHandler.removeMessages(4);
            mainHandler.removeCallbacksAndMessages(null);
            playHandler.removeCallbacksAndMessages(null);
            PrefsStore.getInstance().putBoolean("key_scroll_guide", false);
            GuideConfig.getInstance().setGuideEnabled(true);
            AppConfig2.getInstance().setChannel(null);
        } catch (Throwable throwable) {
            LogUtils.logException("neil", TAG + " -> onDestroy", throwable);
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
        handleDismiss(LogReporter.getInstance().getLastAction());
    }

    public void onPageSelected(int position) {
        try {
            LogUtils.logLocated("neil", TAG + " -> newCode -> ViewPager -> onPageSelected: " + position);
            DebugLogger.log(TAG + " -> newCode -> ViewPager -> onPageSelected: " + position);
            // From here on the first page is no longer the initial load.
            initialLoad = false;
            if (mAdapter != null) {
                mAdapter.setAutoPlay(false);
            }
            // On column 2 the very first selection skips the sync; every later selection syncs the
            // page being left.
            if (pcolumnsId == 2 && firstPage) {
                firstPage = false;
            } else {
                syncCurrentVideo();
            }
            hideVideoLoading();
            currentVideo = getVideoAt(position);
            if (currentVideo != null) {
                currentVideo.setPosition(position);
            }
            refreshCurrentVideo();
            LogUtils.logLocated("neil", TAG + " -> onPageSelectedHandler -> video: " + currentVideo);
            if (mTXVodPlayer != null) {
                LogUtils.logLocated("neil", TAG + " -> mTXVodPlayer stopPlay 1");
                // This stops the previous page's player; mTXVodPlayer is switched to the new
                // page's player further down.
                mTXVodPlayer.stopPlay(true);
            }
            // 预加载下页数据
            if (position > mLastPreloadPosition && (position - mLastPreloadPosition) > 2) {
                if (currentIndex2 != (position + 1) && (position % (mPageSize - 1)) == 0 && fullScreen) {
                    LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据1: " + position + "," + currentIndex2 + "," + columnsId + "," + mPageSize);
                    mLastPreloadPosition = position;
                    mPresenter.loadVideoPage(position, true);
                } else if (position == getVideoCount() - 1 && fullScreen) {
                    // 预加载数据2
                    LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据2: " + position + "," + currentIndex2 + "," + columnsId + "," + mPageSize);
                    mLastPreloadPosition = position;
                    mPresenter.loadVideoPage(position, false);
                }
            } else if (currentIndex2 > 0 && position >= currentIndex2 && position >= getVideoCount() - 1 && fullScreen) {
                // 预加载数据3
                LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据3: " + position + "," + currentIndex2 + "," + columnsId + "," + mPageSize);
                mLastPreloadPosition = position;
                mPresenter.loadVideoPage(position, false);
            }
            currentIndex2 = position;
            if (currentVideo != null) {
                // Example: at position 5 with loadedCount 3, loadedCount becomes 9. Recommended
                // items and an open dialog reset it to 0.
                if (currentVideo.isRecommend() || currentVideo.isHasRecommend() || dialogShowing) {
                    loadedCount = 0;
                } else if (loadedCount <= currentIndex2) {
                    loadedCount = 4 + currentIndex2;
                }
            }
            showCategoryHint(position);
            PlayerWidget playerWidget = mAdapter.findWidget(currentIndex2);
            if (playerWidget != null) {
                PlayerInfo playerInfo = playerWidget.getPlayerInfo();
                if (playerInfo != null) {
                    mTXVodPlayer = playerInfo.txVodPlayer;
                }
                coverView2 = playerWidget.mIvCover;
                pauseIcon = playerWidget.mIvStartPlay;
                if (currentVideo.getVideoType() != EnumVideoType.广告视频.getValue()) {
                    playerWidget.refreshOverlay();
                }
            }
            // 广告弹窗
            if (position % mPageSize == 0) {
                EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.详情页沉浸式视频.getCode()));
            }
            if (currentVideo != null) {
                // Play statistics start fresh for every selected page.
                currentVideo.resetPlayDuration();
                currentVideo.resetRepeatCount();
                currentVideo.resetCompletePlayCount();
                if (coverView2 != null && tabType == EnumTabType.收藏.getValue()) {
                    coverView2.setVisibility(currentVideo.getType() == EnumCollectQueryType.图片.getValue() ? View.VISIBLE : View.GONE);
                }
                if (currentVideo.getType() == EnumCollectQueryType.图片.getValue()) {
                    // Delayed so the new page's views exist before the highlight is shown.
                    // onDestroyView cancels it.
                    ThreadUtils.postDelayed(this::showWallpaperGuideHighlight, 100L);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        onResumeVideo();
        // Returning true consumes the long press so no click follows it.
        return true;
    }

    @Override
    public void onError(Throwable throwable) {
        DebugLogger.log(TAG + " -> onError -> " + throwable.getMessage());
        // The error layout shows only when nothing is loaded. deleting lets the next onResume
        // reload on ColorOS.
        if (mPresenter != null && getVideoCount() == 0 && mLayoutDefault != null && mTvErrorHint != null) {
            deleting = true;
            mLayoutDefault.setVisibility(View.VISIBLE);
            if (RomUtils.isColorOs()) {
                mTvErrorHint.setText("网络错误，如果你身边没有Wifi网络，请允许使用移动网络。设置好了，就可以点我重新加载啦！");
                // Only ColorOS gets the longer hint and tap-to-reload.
                mTvErrorHint.setOnClickListener(view -> onDropDown(view));
            }
        }
    }

    @Override
    public void onSuccess(List<Video> videoList, int currentPage, int nextPosition) {
        try {
            LogUtils.logLocated("neil", TAG + " -> newCode -> onSuccess -> size: " + (videoList != null ? videoList.size() : 0));
            DebugLogger.log(TAG + " -> newCode -> onSuccess -> size: " + (videoList != null ? videoList.size() : 0));
            deleting = false;
            // The list is replaced, not appended. The adapter gets the page and next position so
            // it can place the new items.
            this.videoList = videoList;
            if (mAdapter != null) {
                mAdapter.setNewData(videoList, currentPage, nextPosition);
            }
            // Past the first page, currentVideo is kept up to date by onPageSelected.
            if (currentIndex2 == 0) {
                currentVideo = getVideoAt(currentIndex2);
                hideLoadingDialog();
            }
            resetLastErrorVideo();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(GuideEvent event) {

    }

    @OnClick({R.id.fl_guide})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_guide) {
            // Drops the pending message so the guide does not come back after being dismissed.
            mainHandler.removeMessages(2);
            mLayoutGuide.setVisibility(View.GONE);
            PrefsStore.getInstance().putBoolean("key_scroll_guide", false);
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (mIvScrollGuide != null) {
                    mIvScrollGuide.g();
                }
            }
        }
    }

    @Override
    public void onSimilarVideoClick(int type, boolean needLogin) {
        DebugLogger.log(TAG + " -> onSimilarVideoClick");
        if (currentVideo != null) {
            if (type == EnumTabType.同分类.getValue()) {
                // The click log below is written even when the category is empty and no screen
                // opens.
                if (TextUtils.isEmpty(currentVideo.getCategory())) {
                    ToastHelper.getInstance().showTextToastQuietly("暂无同类视频");
                } else {
                    Intent intent = new Intent(mContext, CategoryListActivity.class);
                    intent.putExtra("data_title", "系列壁纸");
                    // The clicked tab type is passed as the parent column id.
                    intent.putExtra("data_pcolumns_id", type);
                    intent.putExtra("data_columns_id", columnsId);
                    intent.putExtra("data_second_columns_id", secondColumnsId);
                    intent.putExtra("data_video_id", currentVideo.getId());
                    intent.putExtra("data_category", currentVideo.getCategory());
                    startActivity(intent);
                    LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(
                            "tab_click").buildProperties("tab_type", "similar"));
                }
                if (mPresenter != null) {
                    mPresenter.saveResourceClickLog(currentVideo, "", "similar");
                }
            } else if (type == EnumTabType.同标签.getValue()) {
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("data_pcolumns_id", pcolumnsId);
                // The keyword is the channel from AppConfig2, which onDestroyView sets to null.
                String keyword = AppConfig2.getInstance().getChannel();
                intent.putExtra("data_search_keyword", keyword);
                intent.putExtra("data_from", 3);
                launchActivity(intent);
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(
                        "tab_click").buildProperties("tab_type", "tag"));
                if (mPresenter != null) {
                    mPresenter.saveResourceClickLog(currentVideo, keyword, "tag");
                }
            }
        }
    }

    @Override
    public void onSelectPart() {
        // The cached contacts are cleared so they are picked again for the new click type.
        contactList = null;
        contactInfo = null;
        clickType = EnumVideoBtnClickType.指定联系人.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        refreshOnResume();
        mPresenter.saveContactsLog(currentVideo);
    }

    @Override
    public void saveVideo() {
        LogUtils.logLocated("neil", TAG + " -> saveVideo");
        DebugLogger.log(TAG + " -> saveVideo");
        if (mPresenter != null && currentVideo != null) {
            String videoPath = currentVideo.getVideoOverlayUrl();
            // The target path is computed once and then reused by later saves. An overlay already
            // stored in the app's video folder is reused as is; otherwise the file is named by the
            // MD5 of the overlay path plus ".mp4".
            if (TextUtils.isEmpty(downloadUrl)) {
                if (StringUtils.isNonBlank(videoPath) && videoPath.contains(AppPaths.getVideoFilesDir(getActivity()))) {
                    downloadUrl = videoPath;
                    LogUtils.logLocated("neil", "mVideoPath2: ," + downloadUrl);
                } else {
                    downloadUrl = (AppPaths.getVideoFilesDir(getActivity()) + File.separator + Md5Utils.md5(videoPath)) + ".mp4";
                }
            }
            boolean success = mPresenter.saveCreationCopy(currentVideo, downloadUrl, tabType);
            ToastHelper.getInstance().showResToast(success ? R.string.save_success : R.string.save_failed);
            currentVideo.setChangeMusic(false);
        }
        // The screen always closes with RESULT_OK, even when the save failed or nothing was saved.
        createPreview = false;
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onTextLockScreenClick(Video video, boolean needLogin) {
        if (needLogin) {
            AnalyticsTracker.onEvent("action_click_text_lockscreen", "点击文字锁");
            if (mPresenter != null) {
                mPresenter.saveSetHistoryInBackground(video);
            }
            clickType = EnumVideoBtnClickType.设文字锁屏.getValue();
            Intent intent = new Intent(getActivity(), GestureLockSetActivity.class);
            intent.putExtra("data", video);
            startActivity(intent);
        } else {
            // The second argument is the inverse of canShowVipAd.
            setLockScreenClick(video, !canShowVipAd(), true);
        }
    }

    @Override
    public void refresh() {
        try {
            LogUtils.logLocated("neil", TAG + " -> refresh");
            // Setting the adapter again rebuilds every page. The current index is then restored
            // without a scroll animation, so no page-change animation plays.
            mViewPagerPlayers.setAdapter(mAdapter);
            mViewPagerPlayers.setCurrentItem(currentIndex2, false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
