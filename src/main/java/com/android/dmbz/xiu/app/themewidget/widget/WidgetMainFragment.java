/*
 * Lists theme widgets in a paged grid and takes a tapped widget through unlocking, resource
 * download and pinning to the home screen. The presenter fills the grid through onSuccess and
 * hasMore. A tap stores the item and its provider class in fields, then starts an unlock strategy
 * that reports back through onCallBack and through the event-bus handlers. Once unlocked,
 * addWidgetToDesk downloads the item's resources and saves an AppWidgetInfo row, then addwidget
 * asks the launcher to pin it or shows a tutorial dialog. The receiver registered in initData, and
 * unregistered in onDestroyView, catches the pin-success broadcast, logs it and on the first
 * success shows the auto-start and battery settings dialog.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

import app.provider.WidgetModule;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.PermissionGuide;
import app.permission.RomUtils;

import callback.AdDialogCallback;
import callback.DataCallback;

import butterknife.BindView;

import permission.AutoStartPermission;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.themewidget.ThemeWidgetFragment;
import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.database.MyWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetInfo;
import com.android.dmbz.xiu.app.themewidget.entity.LightStickConfigInfo;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetBean;
import com.android.dmbz.xiu.app.themewidget.provider.ExtraSmallWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.provider.MiddleWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.provider.SmallWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.provider.WoodenDrumProvider;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.android.dmbz.xiu.app.themewidget.widget.widgetconfig.WidgetEditActivity;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.entity.WidgetListInfo;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumSubWidgetType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.enums.EnumWidgetType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.AutoIgnoreDialog;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.android.dmbz.xiu.widget.WidgetSaveDialog;
import com.nordedor.xiu.R;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.core.VipOrderFlow;

import app.ads.AdConfigManager;

import app.log.LogReporter;

import app.network.ApiManager;

import app.di.WidgetMainComponentImpl;

import imaging.BitmapUtil;

import app.util.AppPaths;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import app.util.ToastHelper;

import debug.DebugLogger;

import launcher.ActivityLauncher;
import prefs.SpUtils;

import java.io.File;
import java.util.List;

import event.OpenVipEvent;
import event.WatchAdEvent;
import app.event.WidgetAddEvent;

import org.simple.eventbus.Subscriber;

import callback.ResultCallback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WallPaperAdStrategy;

import wallpaper.download.WallpaperLoader;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * View side of WidgetContract for the presenter, and the ResultCallback given to each
 * UnlockRequest, so unlock progress comes back through onCallBack; it also serves as the grid's
 * load-more listener.
 */
public class WidgetMainFragment extends BaseFragment<WidgetPresenter> implements WidgetContract.View, ResultCallback<Integer, Integer>, OnLoadMoreListener, OnRefreshListener {

    /**
     * Prefix for every log line written by this fragment.
     */
    private static String TAG = "WidgetMainFragment";
    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.rv_widget)
    RecyclerView mRvWidget;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRootView;
    /**
     * Read from the "data_from" argument; the value 1 adds 50 dp of bottom padding to the root
     * layout.
     */
    private int mFrom;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private WidgetHomeAdapter mAdapter;
    private AutoIgnoreDialog mWidgetOptDialog;

    /**
     * Item from the most recent tap, read later by addWidgetToDesk, its download callbacks and the
     * unlock callbacks; null until the first tap.
     */
    WidgetListInfo myWidgetInfo;

    private LoadingDialog mLoadingDialog;

    /**
     * Unlock strategy created on each tap; the WatchAdEvent handler reads and resets its request
     * progress, and the reward dialog calls dispatchUnlock on it.
     */
    private UnlockStrategy mVideoSetAction;
    /**
     * Video built on each tap, named for the theme widget and given an id in seconds, then passed
     * into the UnlockRequest.
     */
    private Video mVideo;
    /**
     * Id of the tapped item, sent as biz_id in the click, success and cancel logs.
     */
    private int mBizId;
    /**
     * When true, a successful leave-count query still shows the ad tip with no limit, as the error
     * path does.
     */
    private boolean mUnsupportedOrder;
    /**
     * Taken in addwidget from the first saved MyWidgetBean and written to prefs on pin success;
     * stays 0 if that table was empty every time.
     */
    private int mWidgetId;
    /**
     * Provider class chosen from the tapped item's show type; onCallBack passes it to
     * addWidgetToDesk.
     */
    private Class<?> mClass;
    /**
     * Set when the user is sent to a system settings screen, so onResume knows to refresh the
     * dialog's ignore button once and then clears it.
     */
    private boolean mIsSetIgnore;
    /**
     * A tapped item whose getVersion() is higher than this, for example 2 against 1, gets the
     * upgrade toast and is not set.
     */
    private static final int WIDGET_VERSION = 1; // 当前小组件版本

    /**
     * Set only by hasMore(); loadMoreData queries the next page only while this is true.
     */
    protected boolean mHasMore;

    /**
     * Time of the last WatchAdEvent that passed the 200 ms check; an event arriving sooner returns
     * early and does not move it.
     */
    long lastTime;

    /**
     * Puts from into the arguments under "data_from", the key initParam reads back.
     */
    public static WidgetMainFragment getInstance(int from) {
        WidgetMainFragment widgetFragment = new WidgetMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data_from", from);
        widgetFragment.setArguments(bundle);
        return widgetFragment;
    }

    /**
     * Builds the injection graph with a module holding this fragment as its view, and injects
     * mPresenter.
     */
    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        WidgetMainComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(new WidgetModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_widget_main, container, false);
    }

    @Override
    public void initParam(Bundle bundle) {
        // A null bundle makes getInt throw, which is caught here, so mFrom keeps its default 0.
        try {
            mFrom = bundle.getInt("data_from", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (mFrom == 1) {
            // dpToPx turns 50 dp into pixels for the current screen density.
            mRlRootView.setPadding(0, 0, 0, ActivityLauncher.dpToPx(GlobalApp.getAppContext(), 50));
        }
        initRecycleView();
        mRefreshLayout.setOnLoadMoreListener(this);
        // Only load-more is switched on; pull-to-refresh stays off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        // Offline, the default layout shows and no request is sent; otherwise dropDown asks the
        // presenter for the first page.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
        } else {
            mLayoutDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        }
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view.
        registerBroadcast();
    }

    private void initRecycleView() {
        mAdapter = new WidgetHomeAdapter();
        // Three columns: view type 2 spans two of them, while type 1 and every other type take
        // one.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position) == 1) {
                    return 1;
                }
                if (mAdapter.getItemViewType(position) == 2) {
                    return 2;
                }
                return 1;
            }
        });
        // Fixed size and no nested scrolling are set before the layout manager and adapter are
        // attached.
        mRvWidget.setHasFixedSize(true);
        mRvWidget.setNestedScrollingEnabled(false);
        mRvWidget.setLayoutManager(layoutManager);
        mRvWidget.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new WidgetHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WidgetListInfo widgetInfo, int position) {
                LogUtils.logLocated("robin", TAG + " -> onItemClick");
                // Stored before the version check, so a blocked tap still replaces the earlier
                // item and biz id.
                myWidgetInfo = widgetInfo;
                mBizId = myWidgetInfo.getId();
                // Logged before the version check, so taps on blocked items are counted too.
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_click")
                        .buildProperties("page_name", "MainActivity")
                        .buildProperties("click_location", "set_widgets")
                        .buildProperties("biz_id", mBizId)
                        .buildProperties("biz_type", 5)
                );
                /**
                 * 处理-当组件版本大于当前版本提示
                 */
                if (WIDGET_VERSION < myWidgetInfo.getVersion()) {
                    ToastHelper.getInstance().showTextToast("组件功能新升级！请您及时关注版本更新情况，前往应用商店安装最新版APP后方可使用该组件，升级过程中若遇到问题，欢迎联系官方客服，祝您升级顺利~");
                    return;
                }
                // Show types 1, 2 and 4 map to the small, middle and extra-small providers; any
                // other value leaves mClass as the previous tap set it, or null.
                switch (widgetInfo.getShowType()) {
                    case 1:
                        mClass = SmallWidgetProvider.class;
                        break;
                    case 2:
                        mClass = MiddleWidgetProvider.class;
                        break;
                    case 4:
                        mClass = ExtraSmallWidgetProvider.class;
                        break;
                }
                mVideo = new Video();
                mVideo.setName("主题组件");
                // Seconds since the epoch, for example 5,000,000 ms gives id 5000; the cast to int
                // keeps the lower 32 bits.
                mVideo.setId((int) (System.currentTimeMillis() / 1000));
                // Starts the unlock flow; the widget is added only after onCallBack or an event
                // handler reports success.
                onSetWidgetClick(mVideo);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.logLocated("robin", TAG + " -> onRefresh");
        // Offline, both footer and header animations are ended so the spinner does not stay on the
        // screen.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        if (mPresenter != null) {
            mLayoutDefault.setVisibility(View.GONE);
            mPresenter.dropDown();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.logLocated("robin", TAG + " -> onLoadMore");
        // Same offline handling as onRefresh, so a failed load-more attempt stops at once.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        if (mPresenter != null) {
            mLayoutDefault.setVisibility(View.GONE);
            // Nothing is queried here when mHasMore is false.
            loadMoreData();
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        LogUtils.logLocated("robin", TAG + " -> loadMoreData");
        // mHasMore starts false and only hasMore() sets it, so the first page must have come back
        // before a second page is requested.
        if (mPresenter != null && mHasMore) {
            mPresenter.doQueryWidgetList();
        }
    }

    @Override
    public void hasMore(boolean hasMore) {
        // Ends both animations, then on false switches the footer to its no-more-data state, which
        // stops further load-more calls.
        LogUtils.logLocated("robin", TAG + " -> hasMore : " + hasMore);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mHasMore = hasMore;
            if (!mHasMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onSuccess(List<WidgetListInfo> dwi, int pageNum, int totalNum) {
        LogUtils.logLocated("morgan", "响应组件数据大小：" + dwi.size());
        mAdapter.setNewData(dwi, pageNum, totalNum);
        hideLoadingWidget();
    }

    /**
     * Builds the request from the activity, the video, the reward-video ad code, the widget order
     * source, the tab value and this fragment as callback. The factory picks a handler from
     * needWatchAd(), and begin() starts the flow, whose results come back through onCallBack.
     */
    public void onSetWidgetClick(Video video) {
        UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设小组件.getValue(), EnumTabType.二维码壁纸.getValue(), this);
        mVideoSetAction = new WallPaperAdStrategy(null, request);
        // 初始化 set 行为处理器
        UnlockHandler ver = UnlockHandlerFactory.createHandler(mVideoSetAction.needWatchAd(), true);
        mVideoSetAction.setHandler(ver);
        mVideoSetAction.begin();
    }

    @Override
    public void onFailed() {
        // Ends both refresh animations so the user can retry load-more after a failed page.
        LogUtils.logLocated("robin", TAG + " -> onFailed");
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        hideLoadingWidget();
    }

    @Override
    public void onError(Throwable e) {
        // Error handling is left to the framework's ViewKiller.
        com.jess.arms.mvp.ViewKiller.handleError(this, e);
    }

    @Override
    public void showLoading() {
        // Each call makes a new dialog and overwrites the field, so hideLoading dismisses only the
        // latest one; failures while showing are swallowed.
        try {
            mLoadingDialog = new LoadingDialog(getActivity(), "");
            mLoadingDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        try {
            // Dismisses only a dialog that is still showing; a call before any showLoading does
            // nothing.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logLocated("robin", TAG + " -> onResume");
        // 从系统设置页返回后刷新弹窗状态
        if (mIsSetIgnore) {
            if (mWidgetOptDialog != null) {
                mIsSetIgnore = false;
                mWidgetOptDialog.updateIgnoreButton();
            }
        }
    }

    @Override
    public void onCallBack(Integer type, Integer[] params) {
        if (type == EnumVideoSetCallBackType.OnAdClose.getValue() || type == EnumVideoSetCallBackType.HandleClick.getValue()) {
            addWidgetToDesk(mClass);
        }else if (type == EnumVideoSetCallBackType.ShowAdTip.getValue()) { // 视频激励弹窗
            hideLoading();
            // When useFreeCount() returns true the widget is added without any ad or count query.
            if (DeviceInfo.useFreeCount()) {
                addWidgetToDesk(mClass);
                return;
            }
            new ApiManager().queryLeaveCount(new DataCallback<LeaveCount>() {
                @Override
                public void onError(String msg) {
                    showAdTip(false, 0);
                }

                @Override
                public void onSuccess(LeaveCount leaveCount) {
                    if (mUnsupportedOrder) {
                        showAdTip(false, 0);
                        return;
                    }
                    if (leaveCount.isLimit() && leaveCount.getLeave_count() <= 0) {
                        return;
                    }
                    showAdTip(leaveCount.isLimit(), leaveCount.getLeave_count());
                }
            });
        }
    }

    /**
     * 广告观看事件
     */
    @Subscriber
    public void onEventMainThread(WatchAdEvent video) {
        LogUtils.logLocated("robin", TAG + " -> WatchAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WatchAdEvent");
        // Duplicate delivery guard: events at 1000 and 1150 ms drop the second, and a third at
        // 1210 is handled because lastTime still holds 1000.
        if (System.currentTimeMillis() - lastTime < 200) { // 200ms 内的重复事件直接忽略
            return;
        }
        boolean isVisible = true;
        // With no ThemeWidgetFragment parent the fragment counts as visible; otherwise the
        // parent's mIsVisible decides.
        if (getParentFragment() != null && getParentFragment() instanceof ThemeWidgetFragment) {
            isVisible = ((ThemeWidgetFragment) getParentFragment()).mIsVisible;
        }
        LogUtils.logLocated("robin", TAG + " -> isVisible() " + isVisible);
        if (mVideoSetAction != null && isVisible) {
            // Progress 1 is only reset to 0 and nothing is added.
            if (mVideoSetAction.getRequest() != null && mVideoSetAction.getRequest().getProgress() == 1) {
                mVideoSetAction.getRequest().setProgress(0);
            } else if (mVideoSetAction.getRequest() != null && mVideoSetAction.getRequest().getProgress() == 2) {
                mVideoSetAction.getRequest().setProgress(0);
                mVideoSetAction.setEnabled(false);
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
            } else if (mVideoSetAction.isStateUnchanged() && (video == null || video.isRewardReady())) {
                hideLoading();
                // A null or unrewarded event shows the VIP-only dialog; a rewarded one adds the
                // widget.
                if (video == null || !video.isRewarded()) {
                    new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSure() {
                            LogUtils.logLocated("robin", TAG + " -> CommonImageDialog onSure");
                            // Starts a VIP order tagged with the same order source used in
                            // onSetWidgetClick.
                            VipOrderFlow mVipOrderFlow = new VipOrderFlow(getActivity());
                            mVipOrderFlow.startVipOrder(EnumOrderFrom.设小组件.getValue());
                        }
                    }).show();
                } else {
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
                }
            }
        }
        // Updated whether or not any branch ran, as long as the early return was not taken.
        lastTime = System.currentTimeMillis();
    }

    /**
     * 开通会员事件
     */
    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("robin", TAG + " -> OpenVipEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> " + event.toString());
        // A paid event adds the widget right away. An unpaid one is handled only while ads are
        // enabled, and otherwise nothing happens.
        if (event.isPaid()) {
            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
        } else if (AdConfigManager.getInstance().isAdShowEnabled()) {
            hideLoading();
            // A VIP unlock adds the widget; without it the VIP-only dialog is offered with the
            // same order source.
            if (event.isVipUnlocked()) {
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[]{});
            } else {
                new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSure() {
                        LogUtils.logLocated("robin", TAG + " -> CommonImageDialog onSure");
                        VipOrderFlow mVipOrderFlow = new VipOrderFlow(getActivity());
                        mVipOrderFlow.startVipOrder(EnumOrderFrom.设小组件.getValue());
                    }
                }).show();
            }
        }
    }

    /**
     * If the "sp_has_shown_reward_dialog" preference is false, the reward dialog shows first and
     * its confirm button unlocks. If it is true, the unlock is dispatched at once. Any exception
     * is swallowed.
     */
    private void showAdTip(boolean needShowAd, int leaveCount) {
        try {
            LogUtils.logLocated("robin", TAG + " -> showAdTip");
            DebugLogger.logDebug("robin", TAG + " -> showAdTip");
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog")) {
                RewardAdDialog rewardAdDialog = new RewardAdDialog(getActivity(), "设主题", needShowAd, leaveCount, new AdDialogCallback() {
                    @Override
                    public void sure() {
                        if (mVideoSetAction != null) {
                            mVideoSetAction.dispatchUnlock();
                        }
                    }

                    @Override
                    public void cancel() {
                        // Cancelling is logged as set_status 2 with a cancel reason.
                        saveUserActionLogForSet(2, mBizId, "取消广告弹窗");
                    }
                });
                if (!rewardAdDialog.isShowing()) {
                    rewardAdDialog.show();
                }
            } else {
                if (mVideoSetAction != null) {
                    mVideoSetAction.dispatchUnlock();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加应用小组件到桌面
     */
    private void addwidget(Class<?> cls) {
        // MIUI 或 Funtouch OS 系统上弹出添加教程，其余系统请求固定小组件
        if (! RomUtils.isMiuiRom() && ! RomUtils.isFuntouchOs()) {
            // Pinning needs API 26 or higher, an attached activity and a launcher that supports
            // pin requests; otherwise the tutorial dialog is shown.
            if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppWidgetManager.getInstance(getActivity()).isRequestPinAppWidgetSupported()) {
                // Only the first saved row is read; an empty or null list keeps the mWidgetId from
                // before.
                List<MyWidgetBean> list = MyWidgetDatabase.getInstance().getMyWidgetDao().selectList();
                if (null != list && list.size() > 0) {
                    mWidgetId = list.get(0).getWidgetInfo().getWidgetId();
                }
                ComponentName comp = new ComponentName(getActivity(), cls);
                Intent intent = new Intent();
                // The launcher sends this broadcast after the user accepts the pin, and
                // broadcastReceiver matches the same action string.
                intent.setAction("com.android.xiu.action.pin.success");
                // Request code 0 and an immutable intent; the launcher cannot change the extras,
                // and the receiver only checks the action.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                // Passing null extras means the widget is pinned with default options.
                AppWidgetManager.getInstance(getActivity()).requestPinAppWidget(comp, null, pendingIntent);
            }else {
                new WidgetSaveDialog(getActivity(), () -> {
                    playCourse();
                }).show();
            }
        } else {
            new WidgetSaveDialog(getActivity(), () -> {
                playCourse();
            }).show();
        }
    }

    /**
     * 播放添加小组件的教程视频
     */
    private void playCourse() {
        String courseUrl;
        // Picks one of two tutorial videos by the ROM check; every ROM that is not the first
        // family gets the second video.
        if (RomUtils.isFuntouchOs()) {
            courseUrl = "http://media.example/mp4/widgets/app/vivo.mp4";
        } else {
            courseUrl = "http://media.example/mp4/widgets/app/xiaomi.mp4";
        }
        PlayerVideoActivity.start(getActivity(), courseUrl);
    }

    /**
     * 显示自启动与忽略电池优化的设置引导弹窗
     */
    public void showWidgetOptDialog(boolean isNext, Class<?> cls) {
        // On dismiss, isNext true re-runs addWidgetToDesk with cls; false only closes.
        mWidgetOptDialog = new AutoIgnoreDialog(getActivity(), new AutoIgnoreDialog.OnAutoIgnoreListener() {
            @Override
            public void onSetAuto() {
                try {
                    // Set before leaving, so onResume refreshes the dialog's buttons when the user
                    // returns.
                    mIsSetIgnore = true;
                    AutoStartPermission autoStartPermission = new AutoStartPermission();
                    PermissionGuide.fillStartupGuide(autoStartPermission);
                    // The settings screen opens for result with request code 998, and the guide
                    // activity is started after it; any failure, for example no activity to handle
                    // an intent, is caught.
                    startActivityForResult(autoStartPermission.getSettingsIntent(), 998);
                    startActivity(autoStartPermission.getGuideIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSetIgnore() {
                // Battery optimization exemption exists only from API 23; on older devices the
                // button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mIsSetIgnore = true;
                    PermissionGuide.requestIgnoreBatteryOptimizations(getActivity(), 999);
                }
            }

            @Override
            public void onDisMiss() {
                if (isNext) {
                    addWidgetToDesk(cls);
                }
            }
        });
        if (!mWidgetOptDialog.isShowing()) {
            mWidgetOptDialog.show();
        }
    }

    /**
     * 添加应用小组件到桌面
     */
    public void addWidgetToDesk(Class<?> cls) {
        try {
            LogUtils.logLocated("morgan", "cls的名称：" + cls.getName());
            // These five types go to the edit screen after their resources download, instead of
            // being saved and pinned here.
            if (myWidgetInfo.getType() == EnumSubWidgetType.滚动相册.getValue() ||
                    myWidgetInfo.getType() == EnumSubWidgetType.黑胶照片.getValue() ||
                    myWidgetInfo.getType() == EnumSubWidgetType.生日倒计时.getValue() ||
                    myWidgetInfo.getType() == EnumSubWidgetType.恋爱纪念日.getValue() ||
                    myWidgetInfo.getType() == EnumSubWidgetType.电子吧唧.getValue()) {
                // After the zip is loaded into the item's widget directory, the edit activity gets
                // the whole item under "key_widget_info".
                WallpaperLoader mWallpaperLoader = new WallpaperLoader(getActivity(), new OnFinishListener() {
                    @Override
                    public void onFinish(String filePath) {
                        LogUtils.logLocated("morgan", "下载数据回调");
                        Intent intent = new Intent(getContext(), WidgetEditActivity.class);
                        intent.putExtra("key_widget_info", myWidgetInfo);
                        startActivity(intent);
                    }
                });
                mWallpaperLoader.loadZipWallpaper(myWidgetInfo.getResUrl(), AppPaths.getWidgetDir(myWidgetInfo.getId()));
            } else {
                // 下载数据回调
                WallpaperLoader mWallpaperLoader = new WallpaperLoader(getActivity(), new OnFinishListener() {
                    @Override
                    public void onFinish(String filePath) {
                        // Copies the list item's fields into the entity that is stored in the
                        // local widget database.
                        AppWidgetInfo appWidgetInfo = WidgetUtil.copyFields(myWidgetInfo);
                        // The light-stick type also exports frames and a config on a background
                        // thread before its row is saved.
                        if (appWidgetInfo.getType() == EnumSubWidgetType.应援棒.getValue()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //将图片保存到本地
                                    String path = AppPaths.getWidgetDir(appWidgetInfo.getId());
                                    // decodeFile returns null if the edited image is missing or
                                    // cannot be decoded.
                                    Bitmap bitmap = BitmapFactory.decodeFile(path + File.separator + "video_pic_edit1.png");
                                    // The frame folder's name is the current time in milliseconds,
                                    // so each save writes its frames into a new folder.
                                    String path_pic = path + File.separator + System.currentTimeMillis();
                                    //写入路径信息
                                    LightStickConfigInfo configInfo = new LightStickConfigInfo(path_pic);
                                    // The config JSON holds the frame folder path and is stored in
                                    // the row's configInfo.
                                    String resource = new Gson().toJson(configInfo);
                                    BitmapUtil.saveBitmap(bitmap, 11, path_pic);
                                    appWidgetInfo.setConfigInfo(resource);
                                    // The row is saved from the background thread, after the
                                    // frames have been written.
                                    AppWidgetDatabase.getInstance().getWidgetInfoDao().save(appWidgetInfo);
                                }
                            }).start();
                            // Runs on the calling thread right after start(), in parallel with the
                            // frame export and the database save.
                            addwidget(cls);
                        } else {
                            LogUtils.logPlain("morgan", "下载数据回调");
                            AppWidgetDatabase.getInstance().getWidgetInfoDao().save(appWidgetInfo);
                            addwidget(cls);
                        }
                    }
                });
                // With no resource URL there is nothing to download, so the row is saved and the
                // pin request made at once.
                if (!TextUtils.isEmpty(myWidgetInfo.getResUrl())) {
                    mWallpaperLoader.loadZipWallpaper(myWidgetInfo.getResUrl(), AppPaths.getWidgetDir(myWidgetInfo.getId()));
                } else {
                    AppWidgetInfo appWidgetInfo = WidgetUtil.copyFields(myWidgetInfo);
                    LogUtils.logPlain("morgan", "下载数据回调");
                    AppWidgetDatabase.getInstance().getWidgetInfoDao().save(appWidgetInfo);
                    addwidget(cls);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null myWidgetInfo or cls, is logged and the add silently
            // stops.
            LogUtils.logPlain("morgan", e.toString());
        }

    }

    /**
     * 小组件固定成功的广播接收器
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.logLocated("robin", TAG + " -> action : " + action);
            if ("com.android.xiu.action.pin.success".equals(intent.getAction())) {
                SpUtils.putBoolean("key_is_set_widget_from_app", true);
                LogUtils.logLocated("robin", TAG + " -> widgetId : " + mWidgetId);
                SpUtils.putInt("key_widget_id", mWidgetId);
                Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
                saveUserActionLogForSet(1, mBizId, "");
                /** 首次添加成功时提示用户进行自启动和电池优化设置*/
                if (PrefsStore.getInstance().getBooleanOrDefault("key_is_first_set_widget", true)) {
                    PrefsStore.getInstance().putBoolean("key_is_first_set_widget", false);
                    // isNext true with a null class means dismissing the dialog calls
                    // addWidgetToDesk(null).
                    showWidgetOptDialog(true, null);
                }
            }
        }
    };

    /**
     * status 1 is sent from the pin receiver and 2 from the reward-dialog cancel; biz_type 5
     * matches the click log.
     */
    public void saveUserActionLogForSet(int status, int bizId, String info) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("resource_set")
                .buildProperties("biz_id", bizId)
                .buildProperties("biz_type", 5)
                .buildProperties("set_type", "set_widgets")
                .buildProperties("set_status", status)
                .buildProperties("failure_reason", info)
        );
    }

    private void registerBroadcast() {
        try {
            // Skipped when the fragment has no activity, and failures to register are swallowed.
            if (getActivity() != null) {
                IntentFilter mIntentFilter = new IntentFilter();
                mIntentFilter.addAction("com.android.xiu.action.pin.success");
                getActivity().registerReceiver(broadcastReceiver, mIntentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which is caught here.
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(WidgetAddEvent widgetEvent) {
        // Each known size goes straight to addwidget, skipping unlock and download; unknown types
        // are only logged.
        if (widgetEvent.type == EnumWidgetType.小号.getValue()) {
            addwidget(SmallWidgetProvider.class);
        } else if (widgetEvent.type == EnumWidgetType.中号.getValue()) {
            addwidget(MiddleWidgetProvider.class);
        } else if (widgetEvent.type == EnumWidgetType.特小号.getValue()) {
            addwidget(ExtraSmallWidgetProvider.class);
        }
        LogUtils.logLocated("morgan", "收到信息:添加组件" + widgetEvent.type);
    }

    public void showLoadingWidget() {
        // The null check covers calls made before the view is bound or after it is gone.
        if (mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    public void hideLoadingWidget() {
        // Skipped when the view is unbound or the activity is missing or finishing.
        if (mLoadingLottie == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mLoadingLottie.cancelAnimation();
        mLoadingLottie.setVisibility(View.GONE);
    }

    public boolean isAppWidgetConfigured() {
        // requireContext throws when detached instead of returning null.
        Context context = requireContext();
        if (context != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName widgetComponent = new ComponentName(context, WoodenDrumProvider.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponent);
            // True when at least one WoodenDrumProvider widget instance exists; a null or empty id
            // array gives false.
            return appWidgetIds != null && appWidgetIds.length > 0;
        }
        return false;
    }
}
