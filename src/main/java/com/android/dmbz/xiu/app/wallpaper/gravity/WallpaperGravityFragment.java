/*
 * Shows the gravity-wallpaper video list in a two-column grid with pull-to-refresh and load-more.
 * Startup runs from initParam to initData and then lazyLoad. Refreshes call the presenter's
 * dropDown, and load-more calls loadRecommendVideos. The presenter answers through onVideoPage and
 * hasMore, and each of these closes the refresh and load-more states. A tapped item opens
 * PlayerActivity with ids and paging data. Before that, the presenter's video list is cached on a
 * pool thread. Each network-dependent action first checks NetworkMonitor; when offline it shows
 * the ll_default view instead of loading.
 */
package com.android.dmbz.xiu.app.wallpaper.gravity;

import app.provider.WallpaperGravityModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.dmbzui.adapter.VideoListAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.jess.arms.utils.ArmsUtils;

import debug.DebugLogger;

import wallpaper.gravity.WallpaperGravityView;

import java.util.List;

import event.RefreshEvent;

import org.simple.eventbus.Subscriber;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util.WeakCache;

import app.log.LogReporter;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.di.WallpaperGravityComponentImpl;

import com.jess.arms.di.component.AppComponent;

public class WallpaperGravityFragment extends BaseFragment<WallpaperGravityPresenter>
        implements WallpaperGravityView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(com.nordedor.xiu.R.id.tv_empty)
    TextView tvEmpty;

    private VideoListAdapter videoAdapter;
    /**
     * Set to true in initData. It is not read anywhere in this class.
     */
    protected boolean dataLoaded;
    protected boolean firstLoad = true;

    /**
     * Read from the arguments with Bundle.getInt, so a missing key gives 0. It is sent to the
     * presenter, the adapter and the player intent.
     */
    private int columnsId;
    /**
     * Defaults to the 重力壁纸 tab value when the argument is absent.
     */
    private int pColumnsId;
    /**
     * Holds the last value from hasMore and is passed to the player as data_has_more.
     */
    private boolean hasMoreData;

    /**
     * 存储列表数据并启动播放页
     *
     * @param intent Intent
     */
    private void saveListAndLaunch(Intent intent) {
        // The list is stored before launchActivity, so it is already in the cache under
        // data_video_list when the player starts.
        WeakCache.getInstance().put("data_video_list", mPresenter.getVideos());

        launchActivity(intent);
    }

    private void onVideoItemClick(VideoListAdapter adapter, View view, Video data, int position) {
        LogUtils.logLocated("dev", TAG + " OnItemClickListener ->  " + (data != null ? data.getName() : ""));

        if (data != null) {
            // Nothing is opened for a null item, and only the name is logged.
            LogReporter.getInstance().resetToColumnsDetail();

            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("data_video_id", data.getId());
            intent.putExtra("data_columns_id", columnsId);
            intent.putExtra("data_pcolumns_id", pColumnsId);
            intent.putExtra("data_is_gravity", data.isGravity());
            intent.putExtra("data_is_wallpaper_recommend", true);
            // Page and module extras are added only when a presenter is present. Otherwise the
            // player gets the intent without them.
            if (mPresenter != null) {
                intent.putExtra("data_module", pColumnsId);
                intent.putExtra("data_page_index", mPresenter.getCurrPageIndex());
            }
            intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
            intent.putExtra("data_has_more", hasMoreData);
            intent.putExtra("data_ev_path", "ev.columns.detail");

            // Caching and launching run together on a pool thread, which keeps their order fixed.
            ThreadUtils.executeOnPool(() -> saveListAndLaunch(intent));
        }
    }

    private void initRecyclerView() {
        // Two columns are used. The adapter receives the presenter's video list, so mPresenter
        // must already be injected here.
        HackGridLayoutManager layoutManager = new HackGridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvVideos.setLayoutManager(layoutManager);
        rvVideos.setHasFixedSize(true);
        rvVideos.setNestedScrollingEnabled(false);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        videoAdapter = new VideoListAdapter(getActivity(), columnsId, mPresenter.getVideos());
        rvVideos.setAdapter(videoAdapter);

        RecyclerView.ItemAnimator itemAnimator = rvVideos.getItemAnimator();
        // All animation durations are zero and change animations are off, so setNewData redraws
        // items without fade or move effects.
        if (itemAnimator instanceof SimpleItemAnimator) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        videoAdapter.setVideoActionListener((adapter, view, data, position) -> onVideoItemClick(adapter, view, data, position));
    }

    private void lazyLoad() {
        LogUtils.logLocated("dev", "WallpaperGravityFragment -> lazyLoad");
        // The grid and listeners are built before the network check, so the list exists even when
        // offline.
        initRecyclerView();

        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            hideLoading();
            return;
        }
        llDefault.setVisibility(View.GONE);
        if (null != mPresenter) {
            showLoading();
            mPresenter.dropDown();
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        WallpaperGravityComponentImpl.builder()
                .appComponent(appComponent)
                .module(new WallpaperGravityModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper_gravity, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        dataLoaded = true;
        lazyLoad();
    }

    @Override
    public void initParam(Bundle arguments) {
        columnsId = arguments.getInt("data_columns_id");
        pColumnsId = arguments.getInt("data_pcolumns_id", EnumTabType.重力壁纸.getValue());
        // If the presenter is not injected yet, the columns id is not forwarded and only this
        // fragment keeps it.
        if (null != mPresenter) {
            mPresenter.setColumnsId(columnsId);
        }
    }

    public void showLoading() {
        if (mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);

            mLoadingLottie.playAnimation();
        }
    }

    public void hideLoading() {
        // Skips the work when the activity is gone or finishing, so views are not changed on a
        // closing screen.
        if (mLoadingLottie != null && getActivity() != null && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArmsUtils.snackbarText(message);

        // Showing a message also ends both refresh states and the loading animation, so a failed
        // request does not leave spinners running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideLoading();
    }

    public void launchActivity(@NonNull Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Ends both refresh states and hides loading. It does not show an empty view or the offline
     * view.
     */
    @Override
    public void onError(Throwable t) {
        LogUtils.logLocated("dev", TAG + " -> onError");
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideLoading();
    }

    @Subscriber
    public void onEventMainThread(RefreshEvent pushEvent) {
        DebugLogger.log(TAG + " -> onEventMainThread -> RefreshEvent");
        LogUtils.logLocated("dev", TAG + " -> onEventMainThread -> RefreshEvent : " + pushEvent.toString());

        // Reacts only while resumed (on screen) and bound, and scrolls the list back to the top.
        if (isResumed() && refreshLayout != null) {
            // Ends any running refresh at once, then re-enables and starts a new one. autoRefresh
            // calls onRefresh, which reloads through dropDown.
            refreshLayout.finishRefresh(0);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.autoRefresh();
            rvVideos.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // When offline, shows the offline view and closes the refresh states instead of calling
        // the presenter.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        llDefault.setVisibility(View.GONE);
        if (null != mPresenter) {
            mPresenter.dropDown();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Same offline handling as onRefresh. When online, it asks the presenter for the next page
        // rather than reloading.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        llDefault.setVisibility(View.GONE);
        if (null != mPresenter) {
            mPresenter.loadRecommendVideos();
        }
    }

    @Override
    public void onVideoPage(int pageIndex, List<Video> videoList, int screenIndex, int screenHeight) {
        // A non-empty list replaces the adapter data. A null or empty list shows the empty view
        // with its text, and the adapter keeps its old items.
        if (videoList != null && !videoList.isEmpty()) {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }
            videoAdapter.setNewData(videoList, screenIndex, screenHeight);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        }

        // Runs in both cases, so the refresh states and loading end after every page.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hideLoading();
    }

    @Override
    public void hasMore(boolean hasMore) {
        this.hasMoreData = hasMore;

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // When no more data is left, finishLoadMoreWithNoMoreData stops further load-more
            // until the layout is reset.
            if (!hasMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @OnClick({R.id.ll_default, R.id.btn_refresh})
    public void onViewClicked(View view) {
        // Both ll_default and btn_refresh are routed here, but only btn_refresh acts. A tap while
        // offline also does nothing.
        if (view.getId() == R.id.btn_refresh) {
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                if (null != mPresenter) {
                    llDefault.setVisibility(View.GONE);
                    showLoading();
                    mPresenter.dropDown();
                }
            }
        }
    }
}
