/*
 * Shows a vertically paged list of videos in a ViewPager2 and drives setting the selected item as
 * a 3D or gravity wallpaper, gated by reward ads and membership checks. The presenter loads pages
 * and calls back onSuccess, onError and hasMore, while onPageSelected keeps currentVideo and
 * currentPosition in step and asks the presenter for further pages. A set request starts in
 * onSetWallPaperClick and passes through an UnlockStrategy that reports back through onCallBack
 * and event-bus events. It then runs handleClick, the zip copy and setWallPaper, and ends in a
 * success or failure log. currentVideo, clickType and adManager are the state these steps share.
 */
package com.android.dmbz.xiu.app.play.panorama;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.dmbzui.adapter.PanoramaPlayAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.req.ChargeLogReq;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.CustomDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.PanomaraPlayWidget;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.de.dmbz.wallpager.parallax.SetWallpaperSurfaceView;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.ui.view.VideoRewardAdDialog;

import accessibility.actions.AccessibilityController;

import com.jess.arms.di.component.AppComponent;

import app.network.ApiManager;

import callback.CallBack;

import app.core.RuntimeConfig;
import app.core.GuideConfig;
import config.IntentKeys;

import debug.DebugLogger;

import app.di.DaggerPanoramaPlayComponent;

import event.AdShowEvent;
import event.OpenVipEvent;
import event.OpenVipFailEvent;
import event.RewardAdEvent;
import event.SetSuccessEvent;
import event.WakeVideoEvent;
import event.WallPaperEvent;
import event.WatchAdEvent;

import permissions.Permission;

import launcher.ActivityLauncher;
import prefs.SpUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import callback.DialogCallback;
import listener.LoadCallback;
import callback.PanoramaListener;
import app.request.ResultCallback;

import wallpaper.download.WallpaperLoader;

import app.core.VipOrderFlow;


import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import app.log.LogReporter;

import rom.RomUtils;

import unlock.DelegatingUnlockHandler;
import unlock.RewardAdUnlocker;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WallPaperAdStrategy;

import app.util.AppPaths;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoWallpaperHelper;

import app.play.video.VideoListView;

import app.vip.VipFunctionConfig;
import app.ads.AdConfigManager;

import request.PermissionChecker;

/**
 * Acts as the view, page transformer, widget listener and unlock callback at once, so the adapter,
 * the ViewPager2 and each UnlockRequest call back into this one instance.
 */
public class PanoramaPlayFragment extends BaseFragment<PanoramaPlayPresenter> implements VideoListView, ViewPager2.PageTransformer, PanoramaListener, CallBack<Integer, Integer> {
    public static final String TAG = "PanoramaPlayFragment";

    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;
    @BindView(R.id.iv_scroll_guide)
    LottieAnimationView mIvScrollGuide;
    @BindView(R.id.ll_default)
    FrameLayout mLayoutDefault;

    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;
    @BindView(R.id.fl_empty)
    FrameLayout mLayoutEmpty;
    @BindView(R.id.view_cover)
    View mCover;
    @BindView(R.id.fl_guide)
    FrameLayout mLayoutGuide;
    /**
     * Rebuilt on each onSetWallPaperClick; the callback and event handlers act on whichever
     * strategy the last click created, and most of them check it for null first.
     */
    private UnlockStrategy adManager;
    private boolean wallpaperRecommend;
    private PanoramaPlayAdapter adapter;
    private int columnsId;
    private int amuseLocation;
    private int videoId;
    private int pageIndex;
    private int pageSize;
    /**
     * Index of the page last handled by onPageSelected; reset to 0 in onDestroyView, and used by
     * refresh and reloadAdapter to return to the same page.
     */
    private int currentPosition;
    /**
     * Page index at which the last queryVideos call was made; onPageSelected measures the gap from
     * it so one position does not trigger repeated loads.
     */
    private int lastPreloadPosition;
    /**
     * Starts from the launch bundle and is then updated by the presenter through hasMore(); the
     * first two preload branches in onPageSelected require it.
     */
    private boolean hasMore;
    private boolean lazyLoad;
    private boolean initialized;
    /**
     * Copied from event.isVip() before a reward-ad unlock; when true, a leave-count reply shows
     * the ad tip with no limit instead of checking the remaining count.
     */
    private boolean needAd;
    private GuideHandler guideHandler = new GuideHandler(this);
    private boolean loadError;
    private List<Video> videos;
    private int moduleLog;
    private boolean firstTab;
    private boolean dataShown;
    private boolean recommendTab;
    private boolean restoring;
    private boolean showHotspotHint;
    private int compilationId;
    private Video currentVideo;
    private SetWallpaperSurfaceView wallpaperSurface;
    private SimpleDraweeView coverImage;
    private RelativeLayout operationLayout;
    private ConstraintLayout bottomMenu;
    private int pcolumnsId;
    private int source;
    private int clickType;
    private int from;
    private String category;
    private String topic;
    private String keyword;
    private int searchKeywordId;
    private int searchKeywordPos;
    /**
     * True from setWallPaper until a failure or a handled WallPaperEvent; WallPaperEvent is
     * ignored while it is false, so only a set started here is reported as success.
     */
    private boolean waitingWallpaperSet;
    private LoadingDialog loadingDialog;
    /**
     * When true, the next OpenVipEvent only shows a success toast and clears it, and WatchAdEvent
     * skips its unlock steps and also clears it.
     */
    private boolean openVipPending;
    private VideoRewardAdDialog rewardAdDialog;
    /**
     * Time of the last WatchAdEvent that got past the 200 ms guard; events arriving within 200 ms
     * of it are dropped.
     */
    long lastEventTime;
    /**
     * Registered in initViewPager2 and unregistered in releaseResources; only page selection is
     * forwarded, to the fragment's own onPageSelected.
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
            PanoramaPlayFragment.this.onPageSelected(position);
        }
    };


    /**
     * Returns true when it has handled back itself: for the EnumTabType.收藏 source it hands the
     * presenter's collected ids back to the caller with RESULT_OK and finishes the activity. Any
     * other source returns false so the host handles back normally.
     */
    public boolean onBackPressed() {
        if (source == EnumTabType.收藏.getValue() && getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra(IntentKeys.EXTRA_RESULT, (Serializable) mPresenter.getCollectedIds());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * Entry to the actual set step, reached from onCallBack, onAdClose and the event handlers once
     * unlocking allows it. It records clickType with the accessibility controller and clears the
     * two guide flags. When the overlay check passes, or there is no activity, it goes straight to
     * the download; otherwise it first asks for the storage group and continues only on grant.
     */
    @SuppressLint("WrongConstant")
    public void handleClick() {
        LogUtils.debug("rowan", TAG + " -> handleClick -> source -> " + source + " -> clickType -> " + clickType);
        DebugLogger.log(TAG + " -> handleClick -> source -> " + source + " -> clickType -> " + clickType);
        AccessibilityController.getInstance().setClickType(clickType);
        GuideConfig.getInstance().setPendingResume(false);
        GuideConfig.getInstance().setSplashShown(false);

        if (AccessibilityController.getInstance().checkOverlayPermission() || getActivity() == null) {
            downloadOrSetWithLoading(true);
        } else {
            PermissionChecker.with(getActivity())
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(this::onPermissionGranted)
                    .onDenied(PanoramaPlayFragment::onStoragePermissionDenied)
                    .start();
        }
    }

    /**
     * Continues the same path handleClick takes directly, with the loading dialog shown.
     */
    private void onPermissionGranted(List permissions) {
        downloadOrSetWithLoading(true);
    }

    /**
     * Callback from WallpaperLoader.copyToSdCard; the path is not used because setWallPaper takes
     * the id from currentVideo.
     */
    private void onDownloadFinished(String path) {
        setWallPaper();
    }

    /**
     * Re-enters handleClick after an ad closes; onCallBack and the OpenVipEvent and WatchAdEvent
     * handlers route here.
     */
    public void onAdClose() {
        DebugLogger.log(TAG + " -> onAdClose");
        LogUtils.debug("rowan", TAG + " -> onAdClose");
        handleClick();
    }

    private static void onStoragePermissionDenied(List permissions) {
        ToastHelper.getInstance().showTextToastSilently("请授予读写外部存储权限");
    }

    @Override
    public void onClick() {
    }


    /**
     * Copies launch arguments into the fields that initData and setUpData read; with a null bundle
     * every field keeps its Java default. Defaults differ per key: page index 1, from 0, source
     * EnumTabType.列表栏目 and module log EnumMouldLogType.来电秀. recommendTab is derived from source
     * rather than read, and makes setUpData open at position 0.
     */
    @Override
    public void initParam(Bundle params) {
        if (params != null) {
            lazyLoad = params.getBoolean("lazy_load");
            firstTab = params.getBoolean("is_first_tab");
            columnsId = params.getInt("data_columns_id");
            amuseLocation = params.getInt("data_amuse_location");
            from = params.getInt("data_from", 0);
            pcolumnsId = params.getInt("data_pcolumns_id");
            compilationId = params.getInt("data_compilation_Id");
            source = params.getInt("data_module", EnumTabType.列表栏目.getValue());
            moduleLog = params.getInt("data_module_log", EnumMouldLogType.来电秀.getValue());
            recommendTab = source == EnumTabType.精选.getValue() || source == EnumTabType.推荐.getValue() || source == EnumTabType.秀友原创.getValue();
            videoId = params.getInt("data_video_id");
            pageIndex = params.getInt("data_page_index", 1);
            hasMore = params.getBoolean("data_has_more");
            category = params.getString("data_category");
            topic = params.getString("data_topic");
            wallpaperRecommend = params.getBoolean("data_is_wallpaper_recommend", false);
            searchKeywordId = params.getInt("data_search_keyword_id");
            searchKeywordPos = params.getInt("data_search_keyword_pos");
            keyword = params.getString("data_search_keyword");
        }
    }

    @NonNull
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.debug("rowan", TAG + " -> initView -> columnsId: " + columnsId + ", source: " + source);
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        return inflater.inflate(R.layout.fragment_panorama, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the generated Dagger component from the app component and this fragment, then
        // injects this fragment's fields.
        DaggerPanoramaPlayComponent
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }


    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * Marks the fragment initialized, fixes pageSize at 20 and asks the presenter to load the
     * first page with all launch parameters, then calls setUpData. onPageSelected's preload and ad
     * steps compute modulo pageSize, so it must be set before pages are selected.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        LogUtils.debug("rowan", TAG + " -> initData -> columnsId: " + columnsId + ", source: " + source);
        DebugLogger.log(TAG + " -> initData -> columnsId: " + columnsId + ", source: " + source);
        initialized = true;
        if (mPresenter != null) {
            pageSize = 20;

            mPresenter.initData(columnsId, amuseLocation, pcolumnsId, pageIndex, source, from, searchKeywordId, keyword, searchKeywordPos, pageSize, firstTab, category, topic, compilationId, wallpaperRecommend);
        }
        setUpData();
    }

    public void setUpData() {
        // Pages are built only once the fragment is not lazy, initData has run and the pager is
        // bound; otherwise the call returns with dataShown false.
        dataShown = !lazyLoad && initialized && mViewPagerPlayers != null;
        if (!dataShown) {
            return;
        }
        LogUtils.debug("rowan", TAG + " -> setUpData -> columnsId: " + columnsId + ", source: " + source + ", currrentPosition: " + currentPosition);
        initViewPager2();
        // Recommend tabs always open on the first page; others jump to the requested video id,
        // falling back to 0 when videos is empty or the id is missing. Example: ids [7, 12, 30]
        // with videoId 12 give position 1.
        currentPosition = recommendTab ? 0 : findVideoPosition(videoId, 0);

        // getVideoAt wraps an index at or past the end to 0, and returns null when nothing is
        // loaded yet.
        currentVideo = getVideoAt(currentPosition);
        if (currentPosition >= 0) {
            mViewPagerPlayers.setCurrentItem(currentPosition, false);
        }
        if (showHotspotHint) {
            showHotspotHint = false;
            if (currentVideo != null) {
                // The cache key is the prefix, columnsId and video id run together, e.g. columnsId
                // 5 and id 12 give sp_has_shown_hotspot_video_512.
                GuideConfig.getInstance().putCached("sp_has_shown_hotspot_video_" + columnsId + currentVideo.getId(), 1);
            }
        }
    }

    /**
     * Linear search by id returning the first match; position is the fallback returned for an
     * empty list or no match.
     */
    private int findVideoPosition(int videoId, int position) {
        if (videos == null || videos.isEmpty()) {
            return position;
        }
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getId() == videoId) {
                return i;
            }
        }
        return position;
    }

    @Override
    public void showMessage(@NonNull String message) {
        ActivityLauncher.showSnackbar(message);
    }

    /**
     * Only request code 260 is handled. The outcome is decided by whether the live wallpaper is
     * now running: on Funtouch OS the video wallpaper service is checked, elsewhere the 3D
     * wallpaper. Running counts as success, with the default result dialog and the success log;
     * not running is logged as cancelled. The shown-on-home flag is cleared first in both cases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("rowan", TAG + " -> onActivityResult: " + requestCode + "," + resultCode);
        DebugLogger.log(TAG + " -> onActivityResult: " + requestCode + "," + resultCode);

        if (requestCode == 260) {
            try {
                GuideConfig.getInstance().setShownOnHome(false);

                if (RomUtils.isFuntouchOs()) {
                    if (getActivity() != null && VideoWallPaperService.isVideoWallpaperRunning(getActivity())) {
                        if (mPresenter != null) {
                            // The dialog callbacks are empty, so the dialog's buttons lead to no
                            // further step here.
                            mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                                @Override
                                public void onResult(Boolean saveChargeAction) {
                                }

                                @Override
                                public void onAction(int id) {
                                }

                                @Override
                                public void dismiss() {
                                }
                            });
                        }
                        onSetWallPaperSuccess();
                    } else {
                        logSetResult("取消设置壁纸", LogEnums.SET_STATE.UN_SETTING.ordinal(), LogEnums.SET_TAB.SET_WALL_PAPER);
                        // This inner check repeats the outer Funtouch test, so in this branch the
                        // toast shows on every cancel.
                        if (RomUtils.isFuntouchOs()) {
                            ToastHelper.getInstance().showTextToastSafe("应用已取消，请重新设置");
                        }
                    }

                } else {
                    if (getActivity() != null && WallpaperUtil.is3DWallPaperRunning(getActivity())) {
                        if (mPresenter != null) {
                            mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                                @Override
                                public void onResult(Boolean saveChargeAction) {
                                }

                                @Override
                                public void onAction(int id) {
                                }

                                @Override
                                public void dismiss() {
                                }
                            });
                        }
                        onSetWallPaperSuccess();
                    } else {
                        logSetResult("取消设置壁纸", LogEnums.SET_STATE.UN_SETTING.ordinal(), LogEnums.SET_TAB.SET_WALL_PAPER);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Tapping the guide overlay dismisses it for good: the pending message 2 is dropped, the
     * overlay hidden, and its preference turned off so updateGuideVisibility keeps it hidden. The
     * lottie animation is also stopped while the activity is alive.
     */
    @OnClick({R.id.fl_guide})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_guide) {
            guideHandler.removeMessages(2);
            mLayoutGuide.setVisibility(View.GONE);
            PrefsStore.getInstance().putBoolean("key_gravity_guide", false);
            if (getActivity() != null && !getActivity().isFinishing() && mIvScrollGuide != null) {
                mIvScrollGuide.cancelAnimation();
            }
        }
    }


    /**
     * Holds the fragment weakly so a queued message cannot keep a destroyed fragment alive;
     * messages are ignored once the fragment is gone or its activity is finishing. Message 2 hides
     * the guide overlay and turns its preference off, the same as tapping it.
     */
    private static class GuideHandler extends Handler {
        private final WeakReference<PanoramaPlayFragment> fragmentRef;

        public GuideHandler(PanoramaPlayFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PanoramaPlayFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                LogUtils.debug("rowan", TAG + " -> GuideHandler -> msg -> " + msg.what);
                DebugLogger.log(TAG + " -> GuideHandler -> msg -> " + msg.what);
                if (msg.what == 2 && fragment.mLayoutGuide != null && fragment.mLayoutGuide.getVisibility() != View.GONE) {
                    fragment.mLayoutGuide.setVisibility(View.GONE);
                    PrefsStore.getInstance().putBoolean("key_gravity_guide", false);
                }
            }
        }
    }

    /**
     * Bound to the error hint on ColorOS in onError; asks the presenter to reload.
     */
    private void onRetryClick(View view) {
        mPresenter.dropDown();
    }

    /**
     * Creates the dialog lazily and reuses it until hideLoading drops it; with no live activity it
     * returns without showing anything, and hideLoading then has nothing to dismiss.
     */
    public void showLoading() {
        LogUtils.debug("rowan", TAG + " -> showLoading");
        if (loadingDialog == null) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    @Override
    public void hasMore(boolean hasMore) {
        LogUtils.debug("rowan", TAG + " -> hasMore: " + hasMore + ", columnsId: " + columnsId);
        this.hasMore = hasMore;
    }

    /**
     * Runs after a WakeVideoEvent; a null or empty list leaves currentVideo unchanged.
     */
    private void setFirstVideo(List<Video> videoList) {
        if (videoList != null && !videoList.isEmpty()) {
            currentVideo = videoList.get(0);
        }
    }

    private static void showSetFailedToast() {
        ToastHelper.getInstance().showTextToastSilently("设置失败");
    }

    /**
     * Final step after the zip is copied. It marks a set as pending so WallPaperEvent is accepted,
     * stores the chosen id under sp_4d_wallpaper_id and clears the auto and timed wallpaper flags.
     * It then hands off to WallpaperUtil: on Funtouch OS through setWallPaper after raising both
     * 3D flags, elsewhere through set3DWallPaper. Any exception, including a null currentVideo,
     * goes to onSetWallPaperFailed, and the loading dialog is hidden on the UI thread in every
     * case.
     */
    private void setWallPaper() {
        LogUtils.debug("rowan", TAG + " -> setWallPaper");
        try {
            waitingWallpaperSet = true;
            GuideConfig.getInstance().setShownOnHome(true);
            SpUtils.putInt("sp_4d_wallpaper_id", currentVideo.getId());
            LogUtils.debug("rowan", "WallpaperUtil.set3DWallPaper()");
            SpUtils.putBoolean("wallpaper_is_set_auto", false);
            SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
            if (RomUtils.isFuntouchOs()) {
                SpUtils.putBoolean("sp_set_3d_wallpaper", true);
                SpUtils.putBoolean("sp_set_3d_wallpaper_ex", true);
                WallpaperUtil.setWallPaper(this, null);
            } else {
                WallpaperUtil.set3DWallPaper(this);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            onSetWallPaperFailed();

        } finally {
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::hideLoading);
            }
        }
    }

    /**
     * Undoes setWallPaper's state. Both 3D flags and the shown-on-home flag are cleared, and
     * waitingWallpaperSet is reset so a late WallPaperEvent is not taken as success. It then posts
     * a toast to the UI thread and logs the failure.
     */
    private void onSetWallPaperFailed() {
        LogUtils.debug("rowan", TAG + " -> setWallPaperFailed");
        DebugLogger.log(TAG + " -> setWallPaperFailed");
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);
        SpUtils.putBoolean("sp_set_3d_wallpaper_ex", false);
        if (getActivity() != null) {
            getActivity().runOnUiThread(PanoramaPlayFragment::showSetFailedToast);
        }
        GuideConfig.getInstance().setShownOnHome(false);
        waitingWallpaperSet = false;
        logSetResult("设置壁纸失败", LogEnums.SET_STATE.SETTING_FAILED.ordinal(), LogEnums.SET_TAB.SET_WALL_PAPER);
    }

    /**
     * Shared by onActivityResult and the WallPaperEvent handler. It clears the 3D flags, logs
     * success through doSaveSetLog, redraws the list only when columnsId equals the wallpaper tab
     * value, and has the presenter save the video as the set wallpaper.
     */
    private void onSetWallPaperSuccess() {
        LogUtils.debug("rowan", TAG + " -> setWpSuccess");
        DebugLogger.log(TAG + " -> setWpSuccess");
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);
        SpUtils.putBoolean("sp_set_3d_wallpaper_ex", false);
        logSetResult(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_WALL_PAPER);
        if (columnsId == EnumTabType.壁纸.getValue()) {
            adapter.notifyDataSetChanged();
        }

        if (mPresenter != null) {
            mPresenter.saveWallpaperVideoDb(currentVideo, "", 0);
        }
    }

    @Override
    public void onSetLockScreenClick(Video video) {

    }

    @Override
    public void onCreatorClick(Video video) {
        DebugLogger.log(TAG + "-> onCreatorClick -> video -> " + video.toString());
    }

    @Override
    public void onRankClick(Video video) {
        DebugLogger.log(TAG + " -> onRankClick");
    }

    @Override
    public void onHotClick(Video video) {
        DebugLogger.log(TAG + " -> onHotClick");
    }

    @Override
    public void onHightClick(Video video) {
        DebugLogger.log(TAG + "-> onHightClick");
    }

    @Override
    public void onShareClick(Video video) {

    }

    @Override
    public void onCommentClick(Video video) {

    }

    @Override
    public void onSetAudioClick(Video video) {
        DebugLogger.log(TAG + "-> onSetAudioClick");
    }

    /**
     * The ad is requested only when the VIP offer is unavailable, and forceHandleClick true makes
     * onSetWallPaperClick call begin rather than startFlow.
     */
    @Override
    public void onSetGravityWallpaperClick(Video video) {
        onSetWallPaperClick(video, !canOpenVip(), true);
    }

    @Override
    public void onAutoChangeClick(Video video) {

    }

    @Override
    public void onSetWeChatCallClick(Video video) {

    }

    @Override
    public void onDeleteClick() {
        showDeleteConfirmDialog();
    }

    /**
     * Starts a set. It records clickType in a field and in prefs, makes the video current and
     * saves the charge log before the unlock begins, since saveChargeLog reads clickType. The new
     * UnlockRequest carries this fragment as its callback, so the strategy reports back through
     * onCallBack. The first handler depends on whether the strategy wants an ad and on showAd, and
     * forceHandleClick picks begin over startFlow. SetSuccessEvent re-enters here with both flags
     * false.
     */
    public void onSetWallPaperClick(@NonNull Video video, boolean showAd, boolean forceHandleClick) {
        LogUtils.debug("rowan", TAG + " -> onSetWallPaperClick -> " + video.toString());
        DebugLogger.log(TAG + " -> onSetWallPaperClick -> " + video.toString());
        clickType = EnumVideoBtnClickType.设壁纸.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        currentVideo = video;
        saveChargeLog(video);
        UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(), EnumOrderFrom.设3D壁纸.getValue(), source, this);
        adManager = new WallPaperAdStrategy(null, request);
        UnlockHandler nextHandler = UnlockHandlerFactory.createHandler(adManager.needWatchAd(), showAd);
        adManager.setHandler(nextHandler);
        if (forceHandleClick) {
            adManager.begin();
        } else {
            adManager.startFlow();
        }
        if (mPresenter != null) {
            mPresenter.saveSetWallpaperLogAsync(video);
        }
    }

    @Override
    public void onSetWeChatSkinClick(Video video, int from) {
        DebugLogger.log(TAG + "-> onSetWeChatSkinClick");
    }

    @Override
    public void onLikeClick(Video video, boolean flag) {

    }

    /**
     * Builds the event path as ev.charge.<module>.<action> from moduleLog and clickType; for
     * example moduleLog 壁纸 with clickType 设壁纸 gives ev.charge.wp.set_gravity_wp. An unmatched
     * module falls back to history and an unmatched click type to set_video. The request is stored
     * in prefs under data_charge_log, and the presenter is told of the action with the same
     * status.
     */
    public void saveChargeLog(@NonNull Video video) {
        ChargeLogReq log = new ChargeLogReq();
        String name = "";
        if (moduleLog == EnumMouldLogType.来电秀.getValue()) {
            name = "ev.charge." + "ldx";
        } else if (moduleLog == EnumMouldLogType.铃声.getValue()) {
            name = "ev.charge." + "ring";
        } else if (moduleLog == EnumMouldLogType.壁纸.getValue()) {
            name = "ev.charge." + "wp";
        } else if (moduleLog == EnumMouldLogType.创作.getValue()) {
            name = "ev.charge." + "create";
        } else if (moduleLog == EnumMouldLogType.我的作品.getValue()) {
            name = "ev.charge." + "production";
        } else if (moduleLog == EnumMouldLogType.我的喜欢.getValue()) {
            name = "ev.charge." + "collect";
        } else if (moduleLog == EnumMouldLogType.趣味.getValue()) {
            name = "ev.charge." + "amuse";
        } else {
            name = "ev.charge." + "history";
        }
        String status = "set_video";
        if (clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
            status = "set_video";
        } else if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
            status = "download_local";
        } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
            status = "set_gravity_wp";
        } else if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
            status = "set_ring";
        } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            status = "set_lock_screen";
        } else if (clickType == EnumVideoBtnClickType.设微信来电.getValue()) {
            status = "set_we_chat";
        } else if (clickType == EnumVideoBtnClickType.设充电视频.getValue()) {
            status = "set_power_video";
        } else if (clickType == EnumVideoBtnClickType.自动换.getValue()) {
            status = "set_auto_wp";
        } else if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            status = "set_we_chat_skin";
        }
        name = name + "." + status;
        log.ev_path = name;
        log.resource_id = video.getId();
        log.resource_type = video.gainResourceType();
        log.resource_name = video.getName();
        log.resource_author = video.getCreator();
        log.resource_category_id = video.getCategoryId();
        log.resource_category = video.getCategory();
        log.pcolumns_id = pcolumnsId;
        log.amuse_id = columnsId;
        log.amuse_location = amuseLocation;
        log.keyword = keyword;
        // position is the value onPageSelected last stamped on this video.
        log.position = video.getPosition();
        // enter_id carries the column only for wallpaper-recommend launches and is 0 otherwise.
        log.enter_id = wallpaperRecommend ? columnsId : 0;
        LogUtils.debug("rowan", "saveChargeVideoLog....." + log.toString());
        PrefsStore.getInstance().putObject("data_charge_log", log);
        if (mPresenter != null) {
            mPresenter.logCollectAction(currentVideo, "", status);
        }
    }

    @Override
    public void onCollect(boolean collected, Video video, int from) {
        DebugLogger.log(TAG + " -> onCollect");
        if (mPresenter != null) {
            mPresenter.onCollectClick(collected, video);
        }
    }

    @Override
    public void onMouldMakeClick(Video video) {
        DebugLogger.log(TAG + "-> onMouldMakeClick -> video -> " + video.toString());
    }

    @Override
    public void showEmpty() {
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackClick(int type, boolean flag) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onSetPowerVideoClick(Video video) {

    }

    /**
     * Reattaches the existing adapter and jumps back to currentPosition without animation; any
     * exception, such as an unbound pager, is only printed.
     */
    @Override
    public void refresh() {
        try {
            mViewPagerPlayers.setAdapter(adapter);
            mViewPagerPlayers.setCurrentItem(currentPosition, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Brings back the bound page's operation layout and bottom menu only when restoring is set, a
     * video is current and ads are off; for recommend tabs it also hides the host's tab bar when
     * asked. restoring is cleared after each call that does not throw, so the restore happens at
     * most once per setting of the flag.
     */
    private void restoreView(boolean handleBottomBar) {
        try {
            LogUtils.debug("rowan", " -> restoreView");
            if (currentVideo != null && restoring && !RuntimeConfig.getInstance().isAdsOn()) {
                if (operationLayout != null) {
                    operationLayout.setVisibility(View.VISIBLE);
                }
                if (bottomMenu != null) {
                    bottomMenu.setVisibility(View.VISIBLE);
                }
                if (recommendTab && getActivity() != null && handleBottomBar) {
                    ((MainActivity) getActivity()).setTabBarVisible(false);
                }
            }
            restoring = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Dismisses and forgets the dialog so the next showLoading builds a fresh one; with no dialog
     * it does nothing.
     */
    public void hideLoading() {
        LogUtils.debug("rowan", TAG + " -> hideLoading");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public boolean isFavoriteTab() {
        return source == EnumTabType.收藏.getValue();
    }

    /**
     * Does nothing without a current video; otherwise it shows a confirm dialog whose buttons lead
     * to onDeleteConfirmed and onDeleteCancelled.
     */
    private void showDeleteConfirmDialog() {
        if (currentVideo != null) {
            int id = currentVideo.getId();
            LogUtils.debug("rowan", TAG + " -> showDeleteConfirmDialog -> id -> " + id);
            DebugLogger.log(TAG + " -> showDeleteConfirmDialog -> id -> " + id);

            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setMessage(R.string.delete_wallpaper_tips);
            builder.setPositiveButton(R.string.sure, (dialog, which) -> onDeleteConfirmed(dialog, which));
            builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> onDeleteCancelled(dialog, which));
            builder.create().show();
        }
    }

    /**
     * Passes the current video to the presenter's setWallpaper, then finishes the activity with
     * RESULT_OK.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        LogUtils.debug("rowan", "showDeleteConfirmDialog..." + currentVideo.toString());
        mPresenter.setWallpaper(currentVideo);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Runs when the reward dialog is declined. It logs an unset result whose reason is the
     * reporter's key prefix, or the fixed text when that prefix is empty. The set tab comes from
     * the presenter, or SET_VIDEO without one. It then clears the same guide flags as handleClick.
     */
    @Override
    public void onShowRewardCancel() {
        try {
            LogUtils.debug("rowan", TAG + " -> onShowRewardCancel");
            String logPrefix = LogReporter.getInstance().getKeyPrefix();
            String setResult = TextUtils.isEmpty(logPrefix) ? "取消其他情况广告解锁" : logPrefix;
            logSetResult(setResult, LogEnums.SET_STATE.UN_SETTING.ordinal(), mPresenter != null ? mPresenter.getSetTab(clickType) : LogEnums.SET_TAB.SET_VIDEO);
            GuideConfig.getInstance().setPendingResume(false);
            GuideConfig.getInstance().setSplashShown(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Dismisses the reward dialog if one was created; onPause calls it so the dialog is closed
     * when the fragment stops being in front.
     */
    public void pause() {
        try {
            LogUtils.debug("rowan", TAG + " -> pause");
            if (rewardAdDialog != null) {
                rewardAdDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSetRingClick(Video video, boolean onlySetAudio) {

    }

    /**
     * Reached from the reward dialog, or directly from showAdTip once that dialog has been shown
     * before; it lets the current strategy dispatch the unlock.
     */
    @Override
    public void onShowRewardClick() {
        LogUtils.debug("rowan", TAG + " -> onShowRewardClick");
        if (adManager != null) {
            adManager.dispatchUnlock();
        }
    }

    @Override
    public void onEmptyClick() {

    }

    public void onProgressChanged(int progress, boolean fromUser) {

    }

    /**
     * Shorthand for doSaveSetLog with no permission string.
     */
    private void logSetResult(String logSetResult, int ordinal, LogEnums.SET_TAB setTab) {
        doSaveSetLog(logSetResult, null, ordinal, setTab);
    }

    /**
     * Writes a set-result record, an analytics action and the set history for currentVideo through
     * the presenter; nothing is logged without a presenter or a current video. reportFreeCount is
     * called only when setState equals the success state's value.
     */
    private void doSaveSetLog(String action, String permission, int setState, LogEnums.SET_TAB setTab) {
        if (mPresenter != null && currentVideo != null) {
            LogUtils.debug("rowan", TAG + " -> doSaveSetLog -> reason: " + action + ", permissions: " + permission + ", setState: " + LogEnums.SET_STATE.of(setState).name() + ", setTab: " + setTab.name());
            mPresenter.saveSetLog(currentVideo, action, permission, setState, setTab, 0);
            mPresenter.logSetAction(currentVideo, setTab, setState, action);
            if (LogEnums.SET_STATE.SETTING_SUCCESS.getValue() == setState) {
                new ApiManager().reportFreeCount();
            }
            mPresenter.saveSetHistory(currentVideo);
        }
    }


    /**
     * True only when the VIP-offer preference is on, reward-video unlock is enabled in the ad
     * config and the can_not_open_vip preference is off.
     */
    private boolean canOpenVip() {
        return PrefsStore.getInstance().getBoolean("sp_ad_dialog_show_open_vip")
                && AdConfigManager.getInstance().isUnlockRewardVideoEnabled()
                && !PrefsStore.getInstance().getBoolean("can_not_open_vip");
    }

    /**
     * Without network it shows an error toast and hides the loader. With a current video it copies
     * that id's zip into the gravity parallax directory and continues in onDownloadFinished; for
     * id 42 the target is the directory for "42" plus the separator and 42.zip. With no current
     * video it just hides the loader and no set happens.
     */
    private void downloadOrSetWithLoading(boolean showLoading) {
        LogUtils.debug("rowan", TAG + " -> downloadOrSetWithLoading ->" + showLoading);
        DebugLogger.log(TAG + " -> downloadOrSetWithLoading -> " + showLoading);
        if (showLoading) {
            showLoading();
        }
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ToastHelper.getInstance().showResToastSilently(R.string.net_error);
            hideLoading();
        } else if (currentVideo != null) {
            new WallpaperLoader(getActivity(), this::onDownloadFinished).copyToSdCard(AppPaths.getGravityParallaxDir(String.valueOf(currentVideo.getId())) + File.separator + currentVideo.getId() + ".zip", currentVideo.getId());
        } else {
            hideLoading();
        }
    }

    public void onSetResult(int res, boolean isSet) {

    }

    @Override
    public void onDownloadClick(Video video, boolean simpleDownload) {

    }

    @Override
    public void onKeywordClick(String keyword) {
    }

    /**
     * Receives steps from the unlock strategy. HandleClick goes on to the set, except when
     * clickType is -1 and the splash flag is set, where the ringtone helper runs and a toast shows
     * instead; either way the strategy is then disabled. ShowAdTip decides whether to offer the
     * reward dialog. OnAdClose hands off to a DelegatingUnlockHandler when the order preference,
     * verification and product config all hold, and otherwise goes straight to onAdClose.
     */
    @Override
    public void onCallBack(Integer id, Integer[] args) {
        LogUtils.debug("rowan", TAG + " -> onCallBack -> " + id);
        DebugLogger.log(TAG + " -> onCallBack -> " + id);
        AccessibilityController.getInstance().setClickType(clickType);
        if (id == EnumVideoSetCallBackType.HandleClick.getValue()) {
            if (clickType == -1 && GuideConfig.getInstance().isSplashShown()) {
                VideoWallpaperHelper.applyVideoRingtone(null, null);
                if (mPresenter != null) {
                    mPresenter.showSetToast(getActivity());
                }
            } else {
                handleClick();
            }
            if (adManager != null) {
                adManager.setEnabled(false);
            }
        } else if (id == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            // Vip-only videos stop here with a toast, and no ad is offered.
            if (currentVideo != null && currentVideo.isVipExclusive()) {
                ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
                return;
            }
            // When useFreeCount returns true the set proceeds at once; otherwise the server's
            // remaining count decides.
            if (DeviceInfo.useFreeCount()) {
                handleClick();
            } else {
                new ApiManager().queryLeaveCount(new ResultCallback<LeaveCount>() {
                    @Override
                    public void onSuccess(LeaveCount result) {
                        if (needAd) {
                            showAdTip(false, 0);
                            return;
                        }
                        // Limited with nothing left shows nothing: isLimit true with leave_count 0
                        // returns, while leave_count 3 shows the tip with 3. A failed query falls
                        // back to an unlimited tip.
                        if (result.isLimit() && result.getLeave_count() <= 0) {
                            return;
                        }
                        showAdTip(result.isLimit(), result.getLeave_count());
                    }

                    @Override
                    public void onError(String message) {
                        showAdTip(false, 0);
                    }
                });
            }
        } else if (id == EnumVideoSetCallBackType.OnAdClose.getValue()) {
            if (adManager != null) {
                adManager.setEnabled(false);
            }
            if (PrefsStore.getInstance().getBoolean("sp_show_adv_order")) {
                boolean isVerified = DeviceInfo.checkVerified();
                boolean configedProduct = PrefsStore.getInstance().getBoolean("configed_product");
                if (isVerified && configedProduct) {
                    DelegatingUnlockHandler handler = new DelegatingUnlockHandler();
                    // The OpenVipEvent and WatchAdEvent handlers treat a request progress of 2 by
                    // resetting it and calling onAdClose.
                    adManager.setRequestProgress(2);
                    adManager.setHandler(handler);
                    adManager.preUnlock();
                } else {
                    onAdClose();
                }
            } else {
                onAdClose();
            }
        }
    }

    /**
     * Counts 0 when no list has arrived.
     */
    private int getVideoCount() {
        return videos != null ? videos.size() : 0;
    }

    /**
     * Shows the reward dialog, with this fragment as its listener, only while the preference
     * sp_has_shown_reward_dialog is unset; once it is set the tip is skipped and onShowRewardClick
     * runs directly.
     */
    private void showAdTip(boolean isLimit, int leaveCount) {
        try {
            LogUtils.debug("rowan", TAG + " -> showAdTip");
            DebugLogger.logWithTag("rowan", TAG + " -> showAdTip");
            boolean hasShown = PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog");
            if (!hasShown) {
                if (getActivity() != null) {
                    rewardAdDialog = new VideoRewardAdDialog(getActivity(), clickType, isLimit, leaveCount, this);
                    rewardAdDialog.show();
                }
            } else {
                onShowRewardClick();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * An index at or past the end wraps to the first item, e.g. position 5 with 3 videos returns
     * videos[0].
     */
    private Video getVideoAt(int position) {
        if (videos == null || videos.isEmpty()) {
            return null;
        }
        if (position >= videos.size()) {
            position = 0;
        }
        return videos.get(position);
    }

    /**
     * Reacts only when nothing is loaded, so a failure while a list is shown leaves the pages in
     * place. loadError lets onResume retry on ColorOS, where the hint text also becomes
     * tap-to-retry.
     */
    @Override
    public void onError(Throwable throwable) {
        LogUtils.debug("rowan", TAG + " -> onError -> " + throwable.getMessage());
        DebugLogger.log(TAG + " -> onError -> " + throwable.getMessage());
        if (mPresenter != null && getVideoCount() == 0) {
            if (mLayoutDefault != null && mTvErrorHint != null) {
                loadError = true;
                mLayoutDefault.setVisibility(View.VISIBLE);
                if (RomUtils.isColorOs()) {
                    mTvErrorHint.setText("网络错误，如果你身边没有Wifi网络，请允许使用移动网络。设置好了，就可以点我重新加载啦！");
                    mTvErrorHint.setOnClickListener(this::onRetryClick);
                }
            }
        }
    }

    /**
     * Replaces the list reference with the presenter's data, the same object releaseResources
     * later clears. Before setUpData has built an adapter only the list is stored, and
     * initViewPager2 feeds it in later. The current video is refreshed only while on page 0.
     */
    @Override
    public void onSuccess(List<Video> data, int hotIndex, int recIndex) {
        try {
            LogUtils.debug("rowan", TAG + " -> newCode -> onSuccess -> size: " + (data != null ? data.size() : 0));
            DebugLogger.log(TAG + " -> newCode -> onSuccess -> size: " + (data != null ? data.size() : 0));
            loadError = false;
            videos = data;
            if (adapter != null) {
                adapter.setNewData(data, hotIndex, recIndex);
            }
            if (currentPosition == 0) {
                currentVideo = getVideoAt(currentPosition);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the adapter with stable ids, sets vertical paging, registers the page callback and
     * makes this fragment the page transformer, then loads the current list.
     */
    private void initViewPager2() {
        try {
            if (mViewPagerPlayers != null) {
                LogUtils.debug("rowan", TAG + " -> newCode -> initViewPager2");
                DebugLogger.log(TAG + " -> newCode -> initViewPager2");
                adapter = new PanoramaPlayAdapter(this.getActivity(), this, source);
                adapter.setHasStableIds(true);
                mViewPagerPlayers.setAdapter(adapter);
                mViewPagerPlayers.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                mViewPagerPlayers.registerOnPageChangeCallback(pageChangeCallback);
                // Swiping is turned off when both the tab and the current video come from the
                // wallpaper tab, so the user stays on that one item.
                if (source == EnumTabType.壁纸.getValue() && currentVideo != null && currentVideo.getSource() == EnumTabType.壁纸.getValue()) {
                    mViewPagerPlayers.setUserInputEnabled(false);
                }
                mViewPagerPlayers.setPageTransformer(this);
                // On Android 6 or lower, item prefetch is turned off on the inner RecyclerView
                // that ViewPager2 keeps as its first child.
                if (RomUtils.isAndroid6OrLower()) {
                    ((RecyclerView) mViewPagerPlayers.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
                }

                adapter.setNewData(videos, 0, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps in a fresh adapter and restores currentPosition, leaving orientation, transformer and
     * page callback as initViewPager2 set them. Used after network recovery and a WakeVideoEvent.
     */
    private void reloadAdapter() {
        try {
            LogUtils.debug("rowan", TAG + " -> reloadAdapter");
            DebugLogger.log(TAG + " -> reloadAdapter");
            if (mViewPagerPlayers != null) {
                adapter = new PanoramaPlayAdapter(this.getActivity(), this, source);
                adapter.setHasStableIds(true);
                mViewPagerPlayers.setAdapter(adapter);
                mViewPagerPlayers.setCurrentItem(currentPosition, false);
                adapter.setNewData(videos, 0, 0);
            }
        } catch (Throwable e) {
            LogUtils.logException("rowan", TAG + " -> reloadAdapter", e);
            DebugLogger.logError(TAG + " -> reloadAdapter", e.getMessage());
        }
    }

    /**
     * ViewPager2 calls this for each attached page on every scroll step, so the binding below can
     * run more than once for the same page.
     */
    @Override
    public void transformPage(@NonNull View page, float position) {
        // Only the fully visible page is bound
        if (position != 0) {
            return;
        }
        try {
            String videoName = "";
            String videoCover = "";
            if (currentVideo != null) {
                videoName = currentVideo.getName();
                videoCover = currentVideo.getCover();
            }
            LogUtils.debug("rowan", TAG + " -> transformPage -> currentPosition: " + currentPosition + ", videoName: " + videoName + ", videoCover: " + videoCover);
            DebugLogger.log(TAG + " -> transformPage -> currentPosition: " + currentPosition + ", videoName: " + videoName + ", videoCover: " + videoCover);
            restoreView(true);

            // These fields now point at the page in view; restoreView above ran against the
            // previously bound page's views, since the fields are replaced only after it.
            coverImage = page.findViewById(R.id.iv_cover);
            operationLayout = page.findViewById(R.id.rl_panorama_operation);
            bottomMenu = page.findViewById(R.id.cl_bottom_menu);
            wallpaperSurface = page.findViewById(R.id.wallpaper_surface_view);
            try {
                // Gravity videos register the surface and load the wallpaper; once loaded, the
                // surface starts with the current id and the cover image is hidden.
                if (currentVideo != null && currentVideo.isGravity()) {
                    wallpaperSurface.register();
                    new WallpaperLoader((Activity) mContext, new LoadCallback<String>() {
                        @Override
                        public void onLoaded(String result) {
                            wallpaperSurface.start(currentVideo.getId());
                            coverImage.setVisibility(View.GONE);
                        }
                    }).loadWallpaper(currentVideo);
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }

            updateGuideVisibility(mLayoutGuide, 2, "key_gravity_guide", true);
        } catch (Throwable throwable) {
            LogUtils.logPlain(TAG, "transformPage error: " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }


    /**
     * Shows view when the preference key is true or missing and hides it otherwise. Visibility
     * changes only when it differs, so with clearAnim the animation starts once per change from
     * hidden to shown.
     */
    private void updateGuideVisibility(FrameLayout view, int what, String key, boolean clearAnim) {
        if (view == null) {
            return;
        }
        if (PrefsStore.getInstance().getBooleanOrDefault(key, true)) {
            if (view.getVisibility() != View.VISIBLE) {
                if (clearAnim) {
                    mIvScrollGuide.playAnimation();
                }
                view.setVisibility(View.VISIBLE);
            }
        } else if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the selected item current and stamps its position, logs a play and decides whether to
     * fetch the next page. It then updates currentPosition, refreshes the bound widget's cover and
     * operation views, and posts an ad-show event every pageSize pages.
     */
    public void onPageSelected(int position) {
        try {
            LogUtils.debug("rowan", TAG + " -> newCode -> ViewPager -> onPageSelected: " + position);
            DebugLogger.log(TAG + " -> newCode -> ViewPager -> onPageSelected: " + position);
            currentVideo = getVideoAt(position);
            if (currentVideo != null) {
                currentVideo.setPosition(position);
            }
            if (mPresenter != null) {
                mPresenter.logPlayAction(currentVideo);
            }
            LogUtils.debug("rowan", TAG + " -> onPageSelectedHandler -> video: " + currentVideo);

            // Preload the next page before the end of the loaded list is reached
            if (position > lastPreloadPosition && position - lastPreloadPosition > 2) {
                if (currentPosition != (position + 1) && (position % (pageSize - 1)) == 0 && hasMore) {
                    LogUtils.debug("rowan", TAG + " -> newCode -> 预加载数据1: " + position + "," + currentPosition + "," + columnsId + "," + pageSize);
                    lastPreloadPosition = position;
                    mPresenter.queryVideos(position, true);
                } else if (position == (getVideoCount() - 1) && hasMore) {
                    LogUtils.debug("rowan", TAG + " -> newCode -> 预加载数据2: " + position + "," + currentPosition + "," + columnsId + "," + pageSize);
                    lastPreloadPosition = position;
                    mPresenter.queryVideos(position, false);
                }
            } else if (currentPosition > 0 && position >= currentPosition && position >= (getVideoCount() - 1)) {
                LogUtils.debug("rowan", TAG + " -> newCode -> 预加载数据3: " + position + "," + currentPosition + "," + columnsId + "," + pageSize);
                lastPreloadPosition = position;
                mPresenter.queryVideos(position, false);
            }

            // Set after the preload checks, which compare position with the previous value.
            currentPosition = position;

            // findWidget may return null for a page not yet bound, and the cover field then stays
            // as transformPage set it.
            PanomaraPlayWidget widget = adapter.findWidget(position);
            if (widget != null) {
                coverImage = widget.mIvCover;
                widget.updateOperationVisibility();
            }
            // With pageSize 20 this posts at positions 0, 20, 40 and so on.
            if (position % pageSize == 0) {
                EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), Integer.valueOf(EnumAdShowType.详情页沉浸式视频.getValue())));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * On ColorOS a failed, empty load retries on return and skips the wake check; otherwise a
     * WakeVideoEvent is handled directly, as if posted.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("rowan", TAG + " -> onResume -> columnsId: " + columnsId + ", source: " + source);
        DebugLogger.log(TAG + " -> onResume -> columnsId: " + columnsId + ", source: " + source);
        if (loadError && getVideoCount() == 0 && RomUtils.isColorOs()) {
            if (mPresenter != null) {
                mPresenter.dropDown();
                return;
            }
        }
        onEventMainThread(new WakeVideoEvent(1));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug("rowan", TAG + " -> onPause -> columnsId: " + columnsId + ", source: " + source);
        pause();
    }

    /**
     * Resets paging state so a recreated view starts from page 0, and releases the pager callback,
     * widgets and list. It also cancels the guide message, turns the gravity guide preference off,
     * re-enables guides and clears the runtime channel before the base class tears down.
     */
    @Override
    public void onDestroyView() {
        LogUtils.debug("rowan", TAG + " -> onDestroyView -> columnsId: " + columnsId + ", source: " + source);
        DebugLogger.log(TAG + " -> onDestroyView -> columnsId: " + columnsId + ", source: " + source);
        currentPosition = 0;
        lastPreloadPosition = 0;
        releaseResources();
        try {
            guideHandler.removeMessages(2);
            PrefsStore.getInstance().putBoolean("key_gravity_guide", false);
            GuideConfig.getInstance().setGuideEnabled(true);
            RuntimeConfig.getInstance().setChannel(null);
        } catch (Throwable throwable) {
            LogUtils.logException("rowan", TAG + " -> onDestroy", throwable);
        }
        super.onDestroyView();
    }

    /**
     * videos.clear() empties the list object itself, which is the one handed to onSuccess.
     */
    private void releaseResources() {
        try {
            DebugLogger.log(TAG + " -> clear");
            if (mViewPagerPlayers != null && pageChangeCallback != null) {
                mViewPagerPlayers.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            if (adapter != null) {
                adapter.clearWidgets();
            }
            if (videos != null) {
                videos.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the network-error action with data is handled; the data is read as a Boolean, and true
     * shows a mobile-network toast. The error layout is hidden and the adapter rebuilt so the
     * pages reload.
     */
    @Subscriber
    public void onEventMainThread(AdShowEvent event) {
        if (event.matches("action_network_error") && event.getData() != null) {
            try {
                boolean isMobile = (Boolean) event.getData();
                if (isMobile) {
                    ToastHelper.getInstance().showTextToastSilently("移动网络播放");
                }
                mLayoutDefault.setVisibility(View.GONE);
                reloadAdapter();
            } catch (Throwable e) {
                LogUtils.logException("rowan", TAG + " -> onEventMainThread", e);
            }
        }
    }

    /**
     * Accepted only while setWallPaper's request is pending. It shows the default result dialog
     * for the wallpaper click type, records success and clears the pending flag so repeats are
     * ignored.
     */
    @Subscriber
    public void onEventMainThread(WallPaperEvent event) {
        LogUtils.debug("rowan", TAG + " -> onEventMainThread -> WallPaperEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WallPaperEvent");
        if (mPresenter != null && waitingWallpaperSet) {
            mPresenter.showSetResultDefault(getActivity(), currentVideo, EnumVideoBtnClickType.设壁纸.getValue(), new DialogCallback() {
                @Override
                public void onResult(Boolean saveChargeAction) {
                }

                @Override
                public void onAction(int id) {
                }

                @Override
                public void dismiss() {
                }
            });
            GuideConfig.getInstance().setShownOnHome(false);
            onSetWallPaperSuccess();
            waitingWallpaperSet = false;
        }
    }

    /**
     * Handles the outcome of an open-VIP step. A pending marker consumes one event and only toasts
     * success, and success proceeds to the set. Otherwise, with ads enabled, vip-only videos
     * either proceed for members or get the open-VIP dialog. For other videos an unchanged
     * strategy proceeds when its ad is off, resets progress 1, turns progress 2 into onAdClose, or
     * else chains a RewardAdUnlocker and pre-unlocks.
     */
    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.debug("rowan", TAG + " -> OpenVipEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> " + event.toString());
        if (openVipPending) {
            if (event.isSuccess()) {
                ToastHelper.getInstance().showTextToast("开通会员成功");
            }
            openVipPending = false;
            return;
        }
        if (event.isSuccess()) {
            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
        } else if (AdConfigManager.getInstance().isAdShowEnabled()) {
            if (currentVideo != null && currentVideo.isVipExclusive()) {
                if (event.isVip()) {
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                } else {
                    new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSure() {
                            LogUtils.debug("rowan", TAG + " -> CommonImageDialog onSure");
                            new VipOrderFlow(getActivity()).startVipOrder(event.getOrderFrom());
                        }
                    }).show();
                }
                return;
            }
            if (adManager != null && adManager.isStateUnchanged()) {
                if (!adManager.isAdEnabled()) {
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                } else {
                    if (adManager.getRequest() != null && adManager.getRequest().getProgress() == 1) {
                        adManager.getRequest().setProgress(0);
                    } else if ((adManager.getRequest() != null && adManager.getRequest().getProgress() == 2)) {
                        adManager.getRequest().setProgress(0);
                        adManager.setEnabled(false);
                        onAdClose();
                    } else {
                        needAd = event.isVip();
                        UnlockHandler nextHandler = new RewardAdUnlocker();
                        adManager.setNextHandler(nextHandler);
                        adManager.preUnlock();
                    }
                }
            }
        }
    }

    /**
     * Handles progress 1 and 2 as OpenVipEvent does. Otherwise, with no VIP step pending, an
     * unchanged strategy and a null or successful event, vip-only videos and VIP-gated order
     * sources go through the membership dialog. Else an ad-enabled strategy gets a
     * RewardAdUnlocker and an ad-free one proceeds, while with ads off globally the set proceeds
     * unless the event was cancelled. The pending marker is cleared and the time stamped at the
     * end.
     */
    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.debug("rowan", TAG + " -> WatchAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WatchAdEvent");
        // Ignore events that arrive in quick succession
        if (System.currentTimeMillis() - lastEventTime < 200) {
            // A dropped event does not refresh lastEventTime, so the window is measured from the
            // last handled event.
            return;
        }
        if (adManager != null) {
            if (adManager.getRequest() != null && adManager.getRequest().getProgress() == 1) {
                adManager.getRequest().setProgress(0);
            } else if ((adManager.getRequest() != null && adManager.getRequest().getProgress() == 2)) {
                adManager.getRequest().setProgress(0);
                adManager.setEnabled(false);
                onAdClose();
            } else {
                if (!openVipPending && adManager.isStateUnchanged() && (event == null || event.isSuccess())) {
                    if ((currentVideo != null && currentVideo.isVipExclusive())
                            || VipFunctionConfig.getInstance().isOrderFromEnabled(event.getOrderFrom())) {
                        if (event.isVip()) {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                        } else {
                            new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onSure() {
                                    LogUtils.debug("rowan", TAG + " -> CommonImageDialog onSure");
                                    new VipOrderFlow(getActivity()).startVipOrder(event.getOrderFrom());
                                }
                            }).show();
                        }
                        return;
                    }
                    if (AdConfigManager.getInstance().isAdShowEnabled()) {
                        if (!adManager.isAdEnabled()) {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                        } else {
                            UnlockHandler nextHandler = new RewardAdUnlocker();
                            needAd = event.isVip();
                            adManager.setHandler(nextHandler);
                            adManager.preUnlock();
                        }
                    } else if (!event.isCanceled()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    }
                }
            }
        }

        openVipPending = false;
        lastEventTime = System.currentTimeMillis();
    }

    @Subscriber
    public void onEventMainThread(RewardAdEvent event) {
        LogUtils.debug("rowan", TAG + " -> RewardAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> RewardAdEvent");
    }

    /**
     * Clears the pending marker and, with a presenter, logs an unset result with the
     * open-VIP-failed text under the set tab for the current click type.
     */
    @Subscriber
    public void onEventMainThread(OpenVipFailEvent event) {
        DebugLogger.log(TAG + " -> onEventMainThread -> OpenVipFailEvent");
        openVipPending = false;
        if (mPresenter != null) {
            logSetResult(GlobalApp.getAppContext().getString(R.string.open_vip_failed), LogEnums.SET_STATE.UN_SETTING.ordinal(), mPresenter.getSetTab(clickType));
        }
    }

    /**
     * The list is read from GuideConfig before the check; if the presenter decides to show it, the
     * adapter is rebuilt and 800 ms later that list's first item becomes current.
     */
    @Subscriber
    public void onEventMainThread(WakeVideoEvent event) {
        DebugLogger.log(TAG + " -> onEventMainThread -> WakeVideoEvent");
        if (event != null && mPresenter != null) {
            List<Video> videos = GuideConfig.getInstance().getVideos();
            if (mPresenter.showVideoByNotifyMsg(currentPosition, firstTab)) {
                reloadAdapter();
                ThreadUtils.postDelayed(() -> setFirstVideo(videos), 800L);
            }
        }
    }

    /**
     * A positive result restarts the set for the current video with showAd false and startFlow
     * rather than begin.
     */
    @Subscriber
    public void onEventMainThread(SetSuccessEvent event) {
        LogUtils.debug("rowan", TAG + " -> onEventMainThread -> SetSuccessEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> SetSuccessEvent");
        if (event != null && event.getResult() > 0 && currentVideo != null) {
            onSetWallPaperClick(currentVideo, false, false);
        }
    }
}
