/*
 * Shows a two-column grid of videos for one column id and lets the user refresh, page through
 * results and open a video in the player. Loading is deferred: initData marks the view ready,
 * setUserVisibleHint records visibility, and lazyLoad sets up the list and requests data only when
 * both hold. The presenter does the fetching and reports back through onSuccess, onError and
 * hasMore. Paging is driven both by the refresh layout's load-more and by a scroll listener.
 * Pull-to-refresh, the retry button and a network-error event all restart from page 1 via
 * dropDown.
 */
package com.android.dmbz.xiu.app.wallpaper.ldx;

import app.provider.VideoShowModule;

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
import com.android.dmbz.xiu.dmbzui.adapter.VideoListAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import video.VideoView;

import org.simple.eventbus.Subscriber;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.log.LogReporter;

import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.WeakCache;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import tools.NetworkUtil;

import com.jess.arms.di.component.AppComponent;

import event.MessageEvent;

import analytics.AnalyticsTracker;

import app.di.DaggerVideoShowComponent;

import launcher.ActivityLauncher;

public class VideoShowFragment extends BaseFragment<VideoShowPresenter>
        implements VideoView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private VideoListAdapter adapter;
    /**
     * Column id read from the arguments; the values 1 and 2 add extra player extras and an entry
     * log in onVideoClicked.
     */
    private int columnsId;
    /**
     * Latest value from hasMore; it gates onLoadMore and is forwarded to the player.
     */
    protected boolean hasMoreData;
    /**
     * Last page the scroll listener requested, compared against the presenter's current page so
     * the same page is not requested twice. It is reset to 1 whenever a refresh starts over.
     */
    private int pageIndex = 1;
    /**
     * Flipped each time the scroll listener sees the near-end condition; a request is considered
     * only while it is false.
     */
    private boolean loading;
    /**
     * Cleared after the first load, so the list setup in lazyLoad runs once per created view.
     */
    protected boolean needsLazyLoad = true;
    /**
     * Taken from setUserVisibleHint; lazyLoad needs both this and viewReady to be true.
     */
    private boolean userVisible;
    /**
     * Set by initData once the view exists.
     */
    private boolean viewReady;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                         @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_show, container, false);
    }

    /**
     * Requires a non-null argument bundle; getInt yields 0 when the key is absent.
     */
    @Override
    public void initParam(Bundle bundle)
    {
        columnsId = bundle.getInt("data_columns_id");
        LogUtils.logLocated("neil", TAG + " -> initParam: " + ", columnsId: " + columnsId);
        mPresenter.setCategoryId(columnsId);
    }

    /**
     * 自定义初始化
     */
    private void initRecyclerView() {
        LogUtils.logLocated("neil", TAG + " -> initRecyclerView");
        // Two columns, and an item view cache of 20 keeps recently scrolled-off rows bound.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvVideos.setHasFixedSize(true);
        rvVideos.setNestedScrollingEnabled(false);
        rvVideos.setHasFixedSize(true);
        rvVideos.setNestedScrollingEnabled(false);
        rvVideos.setLayoutManager(layoutManager);
        rvVideos.setItemViewCacheSize(20);
        layoutManager.setRecycleChildrenOnDetach(true);
        adapter = new VideoListAdapter(getActivity(), 15);
        rvVideos.setAdapter(adapter);
        adapter.setVideoActionListener((adapter1, view, video, position) -> onVideoClicked(adapter1, view, video, position));
        // Prefetch trigger for downward scrolls near the end, within five positions. For example,
        // with 40 items and item 35 visible, the next page is requested if the presenter's current
        // page differs from the last one requested here.
        rvVideos.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.logLocated("neil", TAG + " -> onScrolled -> dx: " + dx + ", dy: " + dy);
                try {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem >= layoutManager.getItemCount() - 5 && dy > 0) {
                        if (!loading && mPresenter != null) {
                            // This local shadows the field; the field is updated only after the
                            // request is issued.
                            int pageIndex = mPresenter.getCurrentPage();
                            if (pageIndex != VideoShowFragment.this.pageIndex) {
                                LogUtils.logLocated("neil", TAG + " -> doQueryRecommend -> pageIndex: " + pageIndex +
                                        ", currentPageIndex: " + VideoShowFragment.this.pageIndex);
                                mPresenter.requestVideoList();
                                VideoShowFragment.this.pageIndex = pageIndex;
                            }
                        }
                        // Toggled whether or not a request was made, so consecutive qualifying
                        // scroll events alternate between checking and skipping.
                        loading = !loading;
                    }
                } catch (Throwable e) {
                    // Any failure in the listener is printed and does not propagate out of
                    // onScrolled.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the player for the tapped video, passing its id, the current page and hasMoreData.
     * Column ids 1 and 2 also add a parent-column and module extra and report an entry log; other
     * ids send neither.
     */
    private void onVideoClicked(VideoListAdapter adapter, View itemView, final Video video, int position) {
        // 跳转播放页面
        if (video != null) {
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("data_columns_id", columnsId);
            if (columnsId == 1) {
                intent.putExtra("data_pcolumns_id", EnumTabType.来电壁纸.getValue());
                intent.putExtra("data_module", EnumTabType.来电壁纸.getValue());
                // 入口日志
                reportColumnsLog("ev.wp_columns.enter_video", video.getId(), EnumTabType.来电壁纸.getValue());
            }
            else if (columnsId == 2) {
                intent.putExtra("data_pcolumns_id", EnumTabType.聊天皮肤.getValue());
                intent.putExtra("data_module", EnumTabType.聊天皮肤.getValue());
                // 入口日志
                reportColumnsLog("ev.wp_columns.enter_video", video.getId(), EnumTabType.聊天皮肤.getValue());
            }
            intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
            intent.putExtra("data_video_id", video.getId());
            intent.putExtra("data_page_index", mPresenter.getCurrentPage());
            intent.putExtra("data_has_more", hasMoreData);
            intent.putExtra("data_ev_path", "ev.columns.detail");
            // The loaded list is placed in WeakCache under data_video_list rather than in the
            // intent extras.
            WeakCache.getInstance().put("data_video_list", mPresenter.getVideoList());
            launchActivity(intent);
        }
    }

    /**
     * Sends one access event tagged with the video id, the parent column and this fragment's
     * columnsId, then clears the reporter's throttle caches.
     */
    private void reportColumnsLog(String evPath, int videoId, int pcolumnsId) {
        new LogReporter.LogEventBuilder(LogReporter.getInstance()).self().startEvPath(evPath)
                .withPushAndVideoId(videoId).withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                .withPcolumnsId(pcolumnsId).withColumnsId(columnsId).withUrlType("save_columns_log")
                .report();
        LogReporter.getInstance().clearThrottleCaches();
    }

    /**
     * Called from both initData and setUserVisibleHint, because either may arrive last.
     * needsLazyLoad is cleared before the work, so setup and the first request run once per
     * initData.
     */
    private void lazyLoad() {
        LogUtils.logLocated("neil", TAG + " -> lazyLoad");
        //用户可见且视图已就绪时才加载，添加一个变量进行标识，防止重复加载
        if (viewReady && userVisible && needsLazyLoad) {
            //加载数据
            needsLazyLoad = false;
            // 获取数据
            initRecyclerView();
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);

            // When offline, shows the default layout and skips the request. needsLazyLoad stays
            // false, so only refresh, the retry button or a network-error event load data
            // afterwards.
            if (!NetworkUtil.isConnected(getActivity())) {
                llDefault.setVisibility(View.VISIBLE);
            } else {
                if (llDefault != null) {
                    llDefault.setVisibility(View.GONE);
                }
                showLoading();
                if (mPresenter != null) {
                    mPresenter.dropDown();
                }
            }
        }
    }

    /**
     * Ends both the refresh and load-more indicators. With no more data, the footer switches to
     * its no-more-data state. Does nothing once refreshLayout has been unbound.
     */
    @Override
    public void hasMore(boolean hasMore) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            hasMoreData = hasMore;
            if (!hasMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Skipped when the view is unbound or the activity is gone or finishing.
     */
    public void hideLoading() {
        if (mLoadingLottie != null && getActivity() != null && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    /**
     * When offline, shows the default layout and ends both indicators. When online, requests the
     * next page only while hasMoreData is true.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                if (hasMoreData) {
                    mPresenter.requestVideoList();
                }
            }
        }
    }

    /**
     * Resets pageIndex to 1 so the scroll listener treats the page after the refresh as new. When
     * offline, it only shows the default layout and ends the indicators.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        AnalyticsTracker.onEvent("action_drop_down", "下拉刷新");
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llDefault.setVisibility(View.GONE);
            pageIndex = 1;
            mPresenter.dropDown();
        }
    }

    /**
     * Re-arms needsLazyLoad so a newly created view loads again. If the fragment is already
     * visible, lazyLoad runs now; otherwise it runs on the next setUserVisibleHint(true).
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("neil", TAG + " -> initData");
        viewReady = true;
        needsLazyLoad = true;
        pageIndex = 1;
        lazyLoad();
    }

    /**
     * Reads the hint back from the superclass. Only a visible hint triggers lazyLoad; becoming
     * hidden loads nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = this.getUserVisibleHint();
        LogUtils.logLocated("neil", TAG + " -> getUserVisibleHint: " + userVisible);
        if (userVisible) {
            lazyLoad();
        }
    }

    /**
     * Hides the loading animation, shows the empty layout and ends both indicators. The null
     * checks cover calls that arrive after the view is unbound.
     */
    @Override
    public void onError(Throwable t) {
        hideLoading();
        if (llEmpty != null) {
            llEmpty.setVisibility(View.VISIBLE);
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Passes the whole list to the adapter together with the start and count of the newly added
     * range. Hiding the empty layout undoes an earlier onError.
     */
    @Override
    public void onSuccess(List<Video> videos, int startIndex, int count) {
        LogUtils.logLocated("neil", TAG + " -> onSuccess");
        hideLoading();
        if (llEmpty != null) {
            llEmpty.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setNewData(videos, startIndex, count);
        }
    }

    /**
     * Builds the Dagger component with a VideoShowModule wrapping this fragment as the view, then
     * injects this fragment.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerVideoShowComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .videoShowModule(new VideoShowModule(this))
                .build()
                .injectVideoShowFragment(this);
    }

    public void showLoading() {
        if (mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    /**
     * Treats any message as the end of a request: stops the loading animation and both indicators
     * without displaying the text.
     */
    @Override
    public void showMessage(@NonNull String message) {
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Retry button on the default layout. While offline it does nothing, so the default layout
     * stays visible.
     */
    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        //添加无网络判断
        if (NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.GONE);
            pageIndex = 1;
            mPresenter.dropDown();
            AnalyticsTracker.onEvent("action_network_erro_page_refresh", "网络异常缺省页-刷新");
        }
    }

    /**
     * On a network-error action, restarts from page 1. The catch logs failures, such as views
     * already unbound, instead of letting them escape the event dispatch.
     */
    @Subscriber
    public void onEventMainThread(MessageEvent event) {
        if(event.isAction("action_network_error")) {
            try {
                llDefault.setVisibility(View.GONE);
                pageIndex = 1;
                mPresenter.dropDown();
            } catch (Exception e) {
                LogUtils.logException("neil", VideoShowFragment.class.getSimpleName() + " -> onEventMainThread", e);
            }
        }
    }

    /**
     * Navigation from this fragment goes through ActivityLauncher rather than the fragment's own
     * startActivity.
     */
    public void launchActivity(@NonNull Intent intent) {
        ActivityLauncher.startActivity(intent);
    }
}
