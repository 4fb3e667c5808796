/*
 * Shows a three-column grid of videos held by the presenter and pages through them. initData sets
 * up the list, then either shows the offline placeholder or asks the presenter for data via
 * dropDown. Pull-to-refresh, the refresh button, RefreshEvent and the network-error AdShowEvent
 * also go back to dropDown. Later pages come from scrolling near the end or from
 * SmartRefreshLayout's load-more, both through loadMoreData, gated by hasMoreData and
 * isLoadingMore. The presenter answers through showVideos, hasMore and onError, which update the
 * adapter and these flags; tapping an item opens PlayerActivity with the shared video list.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;

import analytics.AnalyticsTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.dmbzui.adapter.AvatarAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.di.AvatarComponent;


import debug.DebugLogger;

import app.provider.AvatarModule;

import event.AdShowEvent;
import event.RefreshEvent;

import java.util.List;

import org.simple.eventbus.Subscriber;

import app.log.LogReporter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.WeakCache;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class AvatarFragment extends BaseFragment<AvatarPresenter>
        implements AvatarVideoView, OnLoadMoreListener, OnRefreshListener, AvatarAdapter.ItemClickListener {

    /**
     * Uses getSimpleName of the runtime class, so a subclass logs under its own name.
     */
    protected final String logTag = this.getClass().getSimpleName();

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.rv_wallpapers)
    RecyclerView mRvWallpapers;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;

    private AvatarAdapter adapter;

    /**
     * Read from data_columns_id in initParam, defaulting to 0. It is sent to the presenter and to
     * PlayerActivity.
     */
    private int columnsId;

    /**
     * Also forwarded to PlayerActivity as data_has_more.
     */
    private boolean hasMoreData;

    /**
     * Sent to PlayerActivity as data_pcolumns_id and data_module. initParam replaces it with
     * EnumTabType.节日专栏 when dataType is 2.
     */
    private int parentTabType = EnumTabType.头像.getValue();

    /**
     * A value of 2 makes loadMoreData call loadFestivals. Any other value, including the default
     * 1, calls loadAvatars.
     */
    private int dataType = 1;


    /**
     * Starts at 0, so the first item click always passes the 500 ms check.
     */
    private long lastClickTime;


    /**
     * Stores both values in the argument bundle under the keys that initParam reads back.
     */
    public static AvatarFragment newInstance(int dataType, int pcolumnsId) {
        AvatarFragment mainFragment = new AvatarFragment();
        Bundle args = new Bundle();
        args.putInt("data_type", dataType);
        args.putInt("data_columns_id", pcolumnsId);
        mainFragment.setArguments(args);
        return mainFragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_avatar, container, false);
    }

    private void initRecyclerView() {
        // Any failure during setup is caught and only printed, which can leave the list without an
        // adapter, refresh listeners or scroll paging.
        try {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);

            layoutManager.setSmoothScrollbarEnabled(true);

            mRvWallpapers.setHasFixedSize(true);
            mRvWallpapers.setLayoutManager(layoutManager);

            mRvWallpapers.setItemViewCacheSize(10);

            // The adapter is built over mPresenter.getVideos(), which onItemClick also puts in
            // WeakCache. mPresenter must be injected before this runs.
            adapter = new AvatarAdapter(getActivity(), mPresenter.getVideos());
            mRvWallpapers.setAdapter(adapter);
            adapter.setItemClickListener(this);

            mRefreshLayout.setOnLoadMoreListener(this);
            mRefreshLayout.setOnRefreshListener(this);


            mRvWallpapers.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    try {
                        // Example: with 30 items, a downward scroll that shows position 25 or
                        // later starts a load.
                        int lastIndex = layoutManager.findLastVisibleItemPosition();
                        int count = layoutManager.getItemCount();

                        // Load the next page once the user scrolls down within five items of the end.
                        if (lastIndex >= count - 5 && dy > 0 && !isLoadingMore) {
                            loadMoreData();
                            // The guard required isLoadingMore to be false, so this sets it to
                            // true. Scroll paging stays blocked until showVideos, onError or a
                            // dropDown path clears the flag; hasMore does not clear it.
                            isLoadingMore = !isLoadingMore;
                        }
                    } catch (Throwable e) {

                        // Errors in the paging check are logged and swallowed, so scrolling itself
                        // goes on.
                        LogUtils.logLocated("devtag", logTag + " -> onScrolled : ex -> " + e.getMessage());
                    }
                }
            });

        } catch (Throwable t) {

            t.printStackTrace();
        }
    }

    //////////////////////////////////// 滑动加载 START

    private boolean isLoadingMore;

    /**
     * Always sets up the list first, then chooses between the offline placeholder and a first
     * load. isLoadingMore is cleared before dropDown so scroll paging can start once data arrives.
     */
    private void lazyLoad() {

        initRecyclerView();

        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            AnalyticsTracker.track("action_network_erro_page", "显示网络异常缺省页");
        } else {
            mLayoutDefault.setVisibility(View.GONE);
            showLoading();
            if (mPresenter != null) {
                isLoadingMore = false;
                mPresenter.dropDown();
            }
        }
    }

    /**
     * Sends no request while hasMoreData is false, and only stops the load-more indicator. The flag
     * starts false and is set only by hasMore, so scroll paging waits for the first result.
     */
    private void loadMoreData() {

        LogUtils.logLocated("devtag", logTag + " -> loadMoreData");

        if (mPresenter != null && hasMoreData) {
            if (dataType == 2) {
                mPresenter.loadFestivals();
            } else {
                mPresenter.loadAvatars();
            }
        } else {
            // Only the load-more indicator is stopped here; a running pull-to-refresh animation is
            // left as it is.
            mRefreshLayout.finishLoadMore();
        }
    }

    //////////////////////////////////// 滑动加载 END

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // The first load starts here through lazyLoad.
        lazyLoad();
    }

    @Override
    public void initParam(Bundle data) {
        if (data != null) {
            // Missing keys give dataType 1 and columnsId 0. With a null bundle, both fields keep
            // their defaults.
            dataType = data.getInt("data_type", 1);
            columnsId = data.getInt("data_columns_id");
        }

        // The presenter gets the query arguments only if it is already injected at this point;
        // otherwise this step is skipped and never repeated.
        if (mPresenter != null) {
            mPresenter.setQueryArgs(dataType, columnsId);
        }

        if (dataType == 2) {
            parentTabType = EnumTabType.节日专栏.getValue();
        }

    }

    @Override
    public boolean useEventBus() {
        // Enables the @Subscriber handlers for AdShowEvent and RefreshEvent below.
        return true;
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the component with an AvatarModule holding this fragment as its view, then
        // injects this fragment's members.
        AvatarComponent
                .builder()
                .appComponent(appComponent)
                .avatarModule(new AvatarModule(this))
                .build()
                .inject(this);
    }

    /**
     * ll_default is bound here too but falls to default, so tapping the placeholder does nothing.
     * btn_refresh reloads only when the network is up and mPresenter exists; otherwise the
     * placeholder stays.
     */
    @OnClick({R.id.btn_refresh, R.id.ll_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:

                if (NetworkMonitor.getInstance().isNetworkAvailable() && mPresenter != null) {
                    mLayoutDefault.setVisibility(View.GONE);
                    isLoadingMore = false;
                    mPresenter.dropDown();

                    AnalyticsTracker.track("action_network_erro_page_refresh", "网络异常缺省页-刷新");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void showVideos(int flag, List<Video> videos, int positionStart, int itemCount) {
        LogUtils.logLocated("devtag", logTag + " -> onSuccess : startPosition : " + positionStart + " itemCount : " + itemCount);
        if (adapter != null) {
            adapter.setNewData(videos, positionStart, itemCount);
        }

        isLoadingMore = false;
        hideLoading();
    }


    @Override
    public void hasMore(boolean hasMoreData) {
        LogUtils.logLocated("devtag", logTag + " -> hasMore : " + hasMoreData);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        this.hasMoreData = hasMoreData;
        if (!hasMoreData) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onError(Throwable t) {
        LogUtils.logLocated("devtag", logTag + " -> onError : " + t.getMessage());
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        isLoadingMore = false;
        hideLoading();


    }

    @Override
    public void showMessage(@NonNull String message) {

        com.jess.arms.utils.ArmsUtils.snackbarText(message);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        hideLoading();
    }

    public void launchActivity(@NonNull Intent intent) {

        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    public void showLoading() {
        if (mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    public void hideLoading() {
        // When the activity is gone or finishing, the animation is left untouched.
        if (mLoadingLottie != null && getActivity() != null && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.logLocated("devtag", logTag + " -> onRefresh");

        AnalyticsTracker.track("action_drop_down", "下拉刷新");

        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            AnalyticsTracker.track("action_network_erro_page", "显示网络异常缺省页");
        } else {
            if (mPresenter != null) {
                mLayoutDefault.setVisibility(View.GONE);
                isLoadingMore = false;
                mPresenter.dropDown();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.logLocated("devtag", logTag + " -> onLoadMore");

        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            AnalyticsTracker.track("action_network_erro_page", "显示网络异常缺省页");
        } else {
            if (mPresenter != null) {
                mLayoutDefault.setVisibility(View.GONE);
                loadMoreData();
            }
        }
    }

    @Override
    public void onItemClick(AvatarAdapter adapter, View view, Video video) {

        // Ignore clicks that follow the previous one within 500 ms.
        if (System.currentTimeMillis() - lastClickTime < 500L) {
            return;
        }
        // Recorded before the null check, so a click with a null video still starts a new 500 ms
        // window.
        lastClickTime = System.currentTimeMillis();

        if (video != null) {
            try {

                LogUtils.logLocated("devtag", logTag + " -> onItemClick : " + video.toString());

                LogReporter.getInstance().setEvPath("ev.avatar.detail");

                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.putExtra("data_video_id", video.getId());
                intent.putExtra("data_columns_id", columnsId);
                intent.putExtra("data_pcolumns_id", parentTabType);

                intent.putExtra("data_is_gravity", video.isGravity());
                intent.putExtra("data_is_amuse", true);

                // data_module and data_page_index are added only when a presenter exists.
                if (mPresenter != null) {
                    intent.putExtra("data_module", parentTabType);
                    intent.putExtra("data_page_index", mPresenter.getPageIndex());
                }

                intent.putExtra("data_module_log", EnumMouldLogType.头像.getValue());
                intent.putExtra("data_has_more", hasMoreData);
                intent.putExtra("data_ev_path", "ev.avatar.detail");

                WeakCache.getInstance().put("data_video_list", mPresenter.getVideos());
                launchActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Subscriber
    public void onEventMainThread(AdShowEvent event) {
        if (!event.isAction("action_network_error")) return;
        try {
            mLayoutDefault.setVisibility(View.GONE);
            isLoadingMore = false;
            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        } catch (Exception e) {
            LogUtils.logException("devtag", AvatarFragment.class.getSimpleName() + " -> onEventMainThread", e);
        }
    }

    @Subscriber
    public void onEventMainThread(RefreshEvent event) {
        DebugLogger.log(logTag + " -> onEventMainThread -> RefreshEvent");

        LogUtils.logLocated("devtag", logTag + " -> onEventMainThread -> RefreshEvent");

        if (event != null) {
            refresh();
        }
    }

    /**
     * Ends any running refresh, then autoRefresh starts a new one, which reaches onRefresh through
     * the listener set in initRecyclerView. At the same time the list scrolls back to the top.
     * Skipped while the views are unbound.
     */
    private void refresh() {
        if (mRefreshLayout != null && mRvWallpapers != null) {
            mRefreshLayout.finishRefresh(0);
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.autoRefresh();
            mRvWallpapers.smoothScrollToPosition(0);
        }
    }
}
