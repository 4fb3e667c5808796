/*
 * Shows a two-column, paged grid of videos that the presenter loads, with pull-to-refresh,
 * load-more, an offline default layout and a Lottie loading animation. The first load waits until
 * initData has built the grid and the fragment has been made visible, then runs only once. Refresh
 * resets the presenter to page one through dropDown, while load-more and the retry button request
 * the presenter's current page. The presenter answers through showVideoList, hasMore and
 * showEmptyState. Tapping an item opens either the rank screen or the player, and the player
 * receives the presenter's list through WeakCache.
 */
package com.android.dmbz.xiu.app.wallpaper.create;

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
import com.android.dmbz.xiu.app.create.CreationActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.rank.RankActivity;
import com.android.dmbz.xiu.dmbzui.adapter.CreateListAdapter;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import analytics.AnalyticsTracker;

import com.jess.arms.di.component.AppComponent;

import homecreate.HomeCreateView;

import app.di.HomeCreateComponent;

import app.log.LogReporter;

import app.provider.HomeCreateModule;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.WeakCache;

import java.util.List;

public class HomeCreateFragment extends BaseFragment<HomeCreatePresenter> implements HomeCreateView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_user_production)
    RecyclerView mRvUserProduction;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;


    /**
     * The three flags gate lazyLoad: it proceeds only when the fragment is visible, the grid is
     * built, and no first load has been started yet.
     */
    protected boolean userVisible;
    protected boolean dataReady;
    protected boolean needLoad = true;

    private CreateListAdapter adapter;
    /**
     * Last value the presenter reported; onLoadMore requests another page only while it is true,
     * and it is also passed to the player.
     */
    protected boolean hasMore;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a module that wraps this fragment as the view, then injects
        // this fragment, which supplies mPresenter.
        HomeCreateComponent
                .builder()
                .appComponent(appComponent)
                .homeCreateModule(new HomeCreateModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_create, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The grid must exist before dataReady is set, because lazyLoad may request data at once
        // and the reply goes to the adapter.
        initRecyclerView();
        dataReady = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the base class; when it turns true after initData, this call
        // starts the first load.
        userVisible = getUserVisibleHint();
        LogUtils.logLocated("neil", TAG + " -> getUserVisibleHint: " + userVisible);
        if (userVisible) {
            lazyLoad();
        }
    }

    @Override
    public void initParam(Bundle data) {
    }

    public void launchActivity(Intent intent) {
        // Delegates to the default launchActivity declared on HomeCreateView.
        HomeCreateView.super.launchActivity(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.logLocated("neil", TAG + " -> onRefresh");
        // When offline, no request is sent: both indicators are finished so the pull header stops
        // spinning, and the default layout is shown.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (mPresenter != null) {
                mLayoutDefault.setVisibility(View.GONE);
                // dropDown resets the presenter to page one, so the reply replaces the list
                // instead of appending to it.
                mPresenter.dropDown();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (mPresenter != null) {
                mLayoutDefault.setVisibility(View.GONE);
                // After the presenter reports no more data, this gesture sends nothing;
                // hasMore(false) has already put the footer into its no-more-data state.
                if (hasMore) {
                    mPresenter.requestProductionList();
                }
            }
        }
    }

    private void initRecyclerView() {
        // Any failure here is only printed and leaves adapter null, which showVideoList checks
        // for.
        try {
            this.mRefreshLayout.setOnLoadMoreListener(this);
            this.mRefreshLayout.setOnRefreshListener(this);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            gridLayoutManager.setSmoothScrollbarEnabled(true);

            mRvUserProduction.setHasFixedSize(true);
            mRvUserProduction.setLayoutManager(gridLayoutManager);

            // The adapter starts with no data; rows arrive through setNewData in showVideoList.
            adapter = new CreateListAdapter(getActivity(), null);
            mRvUserProduction.setAdapter(adapter);
            adapter.setActionListener(this::onItemClick);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void onItemClick(CreateListAdapter adapter, View view, Video video, int index) {
        // 榜单
        if (video.getRankId() > 0) {
            // A positive rank id marks a rank entry: the click is logged as a rank tab click, and
            // the rank screen opens with data_from 2 and the whole video instead of the player.
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                    .buildProperties("tab_type", "rank")
                    .buildProperties("rank_id", video.getRankId()));

            Intent toRank = new Intent(getActivity(), RankActivity.class);
            toRank.putExtra("data_from", 2);
            toRank.putExtra("data", video);
            startActivity(toRank);
            return;
        }

        // Ordinary items open the player with the video id and tab codes; the page index passed is
        // the next page the presenter will request, because it advances after each page that
        // reports more.
        Intent toPlayer = new Intent(getActivity(), PlayerActivity.class);
        toPlayer.putExtra("data_video_id", video.getId());
        toPlayer.putExtra("data_pcolumns_id", EnumTabType.首页创作.getCode());
        toPlayer.putExtra("data_is_gravity", video.isGravity());
        if (mPresenter != null) {
            toPlayer.putExtra("data_module", EnumTabType.首页创作.getCode());
            toPlayer.putExtra("data_page_index", mPresenter.getPageIndex());
        }
        toPlayer.putExtra("data_module_log", EnumMouldLogType.壁纸.getCode());
        toPlayer.putExtra("data_has_more", hasMore);
        toPlayer.putExtra("data_ev_path", "ev.columns.detail");
        // The player gets the full list, ads included, through WeakCache rather than through the
        // intent.
        WeakCache.getInstance().put("data_video_list", mPresenter.getVideos());
        startActivity(toPlayer);
    }

    private void lazyLoad() {
        try {
            // Whichever of initData or the visibility change arrives second gets past this check.
            // needLoad is cleared before the network check, so an offline first pass is not
            // retried on later visibility changes; a pull or the retry button is needed.
            if (!dataReady || !userVisible || !needLoad) return;
            needLoad = false;
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                mLayoutDefault.setVisibility(View.VISIBLE);
                AnalyticsTracker.trackEvent("action_network_erro_page", "显示网络异常缺省页");
            } else {
                mLayoutDefault.setVisibility(View.GONE);
                if (mPresenter != null) {
                    // The animation is hidden again by showVideoList or showEmptyState.
                    showLoading();
                    mPresenter.requestProductionList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_refresh, R.id.ll_upload_production})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // The upload entry opens the creation screen and returns before the retry branch runs.
        if (viewId == R.id.ll_upload_production) {
            Intent uploadProduction = new Intent(getActivity(), CreationActivity.class);
            launchActivity(uploadProduction);
            return;
        }

        if (viewId == R.id.btn_refresh) {
            // Retry requests the presenter's current page without resetting it; when offline the
            // tap does nothing and the default layout stays.
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                if (mPresenter != null) {
                    mLayoutDefault.setVisibility(View.GONE);
                    mPresenter.requestProductionList();
                }
            }
        }
    }

    @Override
    public void showVideoList(List<Video> videos, int start, int count) {
        LogUtils.logLocated("neil", TAG + " -> onProductionSuccess : " + start);
        // start and count give the range the presenter just appended, inserted ads included. An
        // empty list leaves the adapter unchanged but still reveals the grid and stops the
        // animation.
        if (mRvUserProduction != null) {
            mRvUserProduction.setVisibility(View.VISIBLE);
            if (videos.size() > 0) {
                if (null != adapter) {
                    adapter.setNewData(videos, start, count);
                }
            }
        }
        hideLoading();
    }

    public void showLoading() {
        if (null != mLoadingLottie) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    /**
     * 缺省状态
     */
    @Override
    public void showEmptyState() {
        // Hides the grid and stops both indicators; unlike the offline case, it does not show
        // mLayoutDefault.
        hideLoading();

        if (mRvUserProduction != null) {
            mRvUserProduction.setVisibility(View.GONE);
        }

        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    public void hideLoading() {
        if (null != mLoadingLottie) {
            // While the activity is gone or finishing, the animation is left as it is.
            if (getActivity() == null) return;
            if (getActivity().isFinishing()) return;
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public void hasMore(boolean hasMore) {
        LogUtils.logLocated("neil", TAG + " -> hasMore : " + hasMore);
        // Both indicators are finished on every reply, but the flag is stored only while the
        // layout is bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();

            this.hasMore = hasMore;
            if (!hasMore) {
                // Puts the footer into its no-more-data state so the end of the list is shown.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
