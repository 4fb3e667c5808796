/*
 * Shows a paged vertical list of hot themes whose first load waits until the views are bound
 * (initData) and the fragment is visible (setUserVisibleHint); the needsLazyLoad flag lets that
 * first load start only once. Every load goes through the presenter's loadThemes, which reports
 * back through showHotThemeList, hasMore and onError. Load-more pulls and the refresh button on
 * the default page call the same loadThemes, and the presenter keeps track of the page. Tapping a
 * theme logs a click event and opens HotRankListActivity for that theme.
 */
package com.android.dmbz.xiu.app.hotrank.home;

import app.provider.HotRankHomeModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.hotrank.list.HotRankListActivity;
import com.android.dmbz.xiu.dmbzui.adapter.RankHomeAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.HotThemeInfo;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import di.DaggerHotRankHomeComponent;
import app.log.LogReporter;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import analytics.AnalyticsTracker;

public class HotRankHomeFragment extends BaseFragment<HotRankHomePresenter> implements HotThemeView, OnLoadMoreListener {
    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mLayoutRefresh;
    @BindView(R.id.rv_videos)
    RecyclerView mRvVideos;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;
    /**
     * Given to the adapter when it is built, but the fragment never adds to it; rows reach the
     * adapter through setNewData in showHotThemeList.
     */
    private List<HotThemeInfo> themeList = new ArrayList<>();
    private RankHomeAdapter adapter;

    /**
     * Pull-to-refresh is off and only load-more is on, so each pull at the bottom calls
     * onLoadMore. An exception is printed and ends setup early, which can leave adapter null;
     * showHotThemeList checks for that.
     */
    private void setupRecyclerView() {
        try {
            mLayoutRefresh.setOnLoadMoreListener(this);
            mLayoutRefresh.setEnableRefresh(false);
            mLayoutRefresh.setEnableLoadMore(true);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            mRvVideos.setLayoutManager(linearLayoutManager);
            adapter = new RankHomeAdapter(getActivity(), themeList);
            mRvVideos.setAdapter(adapter);
            // The listener gets the tapped theme and its position, and both go into the click
            // report.
            adapter.setOnThemeClickListener((hotThemeInfo, i) -> onThemeClicked(hotThemeInfo, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the click before starting the list screen, which gets the theme's name, its id and a
     * source marker of 1.
     */
    private void onThemeClicked(HotThemeInfo hotThemeInfo, int i) {
        LogUtils.logLocated("lumen", " -> hotThemeInfo : " + hotThemeInfo.toString());
        reportThemeClick("ev.theme.click", i, hotThemeInfo.getId());
        Intent intent = new Intent(mContext, HotRankListActivity.class);
        intent.putExtra("data_title", hotThemeInfo.getName());
        intent.putExtra("data_theme_id", hotThemeInfo.getId());
        intent.putExtra("data_from", 1);
        startActivity(intent);
    }

    private void reportThemeClick(String evPath, int evPos, int themeId) {
        // Builds one event on the shared reporter: the type code is the ordinal of ACCESS, the
        // column id is the hot-rank tab's value, and the theme id and list position come from the
        // tap.
        new LogReporter.LogEventBuilder(LogReporter.getInstance())
                .self()
                .startEvPath(evPath)
                .withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                .withPosition(evPos)
                .withPcolumnsId(EnumTabType.热榜.getValue())
                .withThemeId(themeId)
                .withUrlType("save_columns_log")
                .report();
        // Runs after report, so the reporter switches to its column-detail state only once this
        // event has been sent.
        LogReporter.getInstance().resetToColumnsDetail();
    }

    /**
     * Stays true until the first load begins; the fragment never sets it back, so lazyLoad can
     * start a load at most once per fragment instance.
     */
    protected boolean needsLazyLoad = true;
    /**
     * Copied from getUserVisibleHint each time the hint changes.
     */
    protected boolean userVisible;
    /**
     * Set in initData; before that the views are not bound, so lazyLoad must not touch them.
     */
    protected boolean dataInitialized;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before initData. lazyLoad then does nothing, and initData runs it
        // again once the views are bound.
        userVisible = getUserVisibleHint();
        LogUtils.logLocated("lumen", TAG + " -> getUserVisibleHint: " + userVisible);
        if (userVisible) {
            lazyLoad();
        }
    }

    /**
     * Both flags must be true, and they can become true in either order, which is why
     * setUserVisibleHint and initData both call this.
     */
    private void lazyLoad() {
        LogUtils.logLocated("lumen", TAG + " -> lazyLoad");
        try {
            if (dataInitialized && userVisible) {
                if (!needsLazyLoad) {
                    return;
                }
                // Cleared before the network check, so an offline first attempt also uses up the
                // lazy load; after that only the refresh button or a load-more pull can load.
                needsLazyLoad = false;

                if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                    mLayoutDefault.setVisibility(View.VISIBLE);
                    hideLoading();
                    AnalyticsTracker.track("action_network_erro_page", "显示网络异常缺省页");
                } else {
                    //加载数据的操作
                    mLayoutDefault.setVisibility(View.GONE);
                    // If no presenter was injected, the flag is already cleared and nothing loads.
                    if (mPresenter != null) {
                        showLoading();
                        mPresenter.loadThemes();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide component and a module that wraps this fragment
        // as the view, then injects the presenter.
        DaggerHotRankHomeComponent
                .builder()
                .appComponent(appComponent)
                .hotRankHomeModule(new HotRankHomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_hot_rank_home, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // If the fragment was already visible, lazyLoad starts the first load here.
        dataInitialized = true;
        setupRecyclerView();
        lazyLoad();
    }

    @Override
    public void initParam(Bundle arg) {
    }

    /**
     * Only lazyLoad calls this; load-more and the refresh button load without the animation.
     */
    public void showLoading() {
        if (null != mLoadingLottie) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();// 开始动画
        }
    }

    /**
     * Does nothing once the activity is gone or finishing, so a late response does not touch a
     * closing screen.
     */
    public void hideLoading() {
        if (null != mLoadingLottie && null != getActivity() && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();// 关闭动画
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // This closes the load-more footer so it can be pulled again; a failed first load shows the
        // default page.
        if (null != mLoadingLottie && mLoadingLottie.getVisibility() == View.VISIBLE) {
            mLayoutDefault.setVisibility(View.VISIBLE);
        }
        hideLoading();
        mLayoutRefresh.finishLoadMore();
    }

    @Override
    public void showHotThemeList(List<HotThemeInfo> themes, int lastListSize, int newItemCount) {
        hideLoading();
        mLayoutDefault.setVisibility(View.GONE);
        LogUtils.logLocated("lumen", TAG + " -> onHotSearchSuccess");
        // An empty or null list leaves the adapter alone but still hides the loading view and
        // closes the footer.
        if (themes != null && themes.size() > 0 && adapter != null) {
            adapter.setNewData(themes, lastListSize, newItemCount);
        }
        if (mLayoutRefresh != null) {
            mLayoutRefresh.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Offline, the default page covers the list and the footer is closed so it can be pulled
        // again; no request is made.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMore();
            AnalyticsTracker.track("action_network_erro_page", "显示网络异常缺省页");
        } else {
            mLayoutDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.loadThemes();
            }
        }
    }

    @Override
    public void hasMore(boolean more) {

        if (mLayoutRefresh != null) {
            if (!more) {
                mLayoutRefresh.finishLoadMoreWithNoMoreData();
            } else {
                mLayoutRefresh.finishLoadMore();
                mLayoutRefresh.setNoMoreData(false);
            }
        }
    }

    @OnClick({R.id.btn_refresh})
    public void onViewClicked(View view) {
        // Works only when online and a presenter exists; an offline tap does nothing and leaves
        // the default page showing.
        if (view.getId() == R.id.btn_refresh) {
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                if (mPresenter != null) {
                    mLayoutDefault.setVisibility(View.GONE);
                    mPresenter.loadThemes();
                    AnalyticsTracker.track("action_network_erro_page_refresh", "网络异常缺省页-刷新");
                }
            }
        }
    }
}
