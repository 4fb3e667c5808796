/*
 * Shows compilations in a three-column grid with pull-to-refresh and load-more, backed by
 * SpecialHomePresenter. initData builds the list, then checks the network: when offline it shows
 * llDefault, and when online it asks the presenter to load page 1. The presenter answers through
 * onSuccess, hasMore and showError, which fill the adapter, toggle the empty view and stop the
 * refresh or load-more animations. Tapping a compilation logs a click and opens
 * WallpaperFunnyListActivity with that compilation's name, list type and id.
 */
package com.android.dmbz.xiu.app.special.home;

import app.provider.SpecialHomeModule;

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

import di.DaggerSpecialHomeComponent;
import app.log.LogReporter;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.dmbzui.adapter.FoundCollectionAdapter;
import com.android.dmbz.xiu.model.entity.CompilationInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumListType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.NetworkMonitor;
import app.util.WeakCache;

import special.compilation.CompilationListView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SpecialHomeFragment extends BaseFragment<SpecialHomePresenter> implements CompilationListView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mLayoutRefresh;
    @BindView(R.id.rv_collect)
    RecyclerView rvCollect;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private List<Video> videos = new ArrayList<>();
    private FoundCollectionAdapter adapter;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_home, container, false);
    }

    @Override
    public void initParam(Bundle bundle) {}

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The list must be set up first so the adapter exists before any presenter callback calls
        // adapter.setData.
        initRecyclerView();
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llDefault.setVisibility(View.VISIBLE);
            hideLoading();
        } else {
            llDefault.setVisibility(View.GONE);
            // If the presenter has not been injected, no request is made and no loading state is
            // shown.
            if (mPresenter != null) {
                showLoading();
                mPresenter.dropDown();
            }
        }
    }

    private void openFunnyList(String pageTitle, int listType, int paramId) {
        // The videos list is stored in WeakCache under "data_video_list" before the activity
        // starts, and the other values go as Intent extras.
        WeakCache.getInstance().put("data_video_list", videos);
        Intent req = new Intent(mContext, WallpaperFunnyListActivity.class);
        req.putExtra("data_title", pageTitle);
        req.putExtra("data_type", listType);
        req.putExtra("data_columns_id", paramId);
        startActivity(req);
    }

    /**
     * 点击跳转分类列表
     * */
    private void openCompilation(CompilationInfo info, int pos) {
        // 上报
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                .buildProperties("tab_type", "hotzone_compilation")
                .buildProperties("compilation_id", info.getCompilationId())
        );
        // The compilation name becomes the page title, the 分类 value of EnumListType becomes the
        // list type, and the compilation id is passed as the columns id.
        openFunnyList(info.getCompilationName(), EnumListType.分类.getValue(), info.getCompilationId());
    }

    private void initRecyclerView() {
        // Any exception here is printed and swallowed, and setup stops at the failing step.
        try {
            this.mLayoutRefresh.setOnRefreshListener(this);
            this.mLayoutRefresh.setOnLoadMoreListener(this);

            // The grid has three columns. Its variable is typed LinearLayoutManager, so
            // HackGridLayoutManager must extend it.
            LinearLayoutManager gridLayoutManager = new HackGridLayoutManager(getActivity(), 3);

            gridLayoutManager.setSmoothScrollbarEnabled(true);
            rvCollect.setLayoutManager(gridLayoutManager);
            rvCollect.setHasFixedSize(true);
            rvCollect.setNestedScrollingEnabled(false);
            // The adapter starts with no data; onSuccess fills it.
            adapter = new FoundCollectionAdapter(getActivity(), null);
            rvCollect.setAdapter(adapter);
            // Item taps are routed to openCompilation together with the item's position.
            adapter.setListener((compilationInfo, position) -> openCompilation(compilationInfo, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerSpecialHomeComponent.builder()
                .appComponent(appComponent)
                .specialHomeModule(new SpecialHomeModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.btn_refresh, R.id.ll_default})
    public void onViewClicked(View view) {
        // Only btn_refresh has a case, so a tap on ll_default passes through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_refresh:
                // A retry happens only when online and the presenter exists; otherwise llDefault
                // stays visible.
                if (NetworkMonitor.getInstance().isNetworkAvailable() && mPresenter != null) {
                    llDefault.setVisibility(View.GONE);
                    showLoading();
                    mPresenter.dropDown();
                }
                break;
        }
    }

    @Override
    public void onSuccess(List<CompilationInfo> compilations) {
        hideLoading();
        // For a null or empty list the empty view is shown and the adapter keeps its previous
        // data.
        if (compilations != null && compilations.size() > 0) {
            adapter.setData(compilations);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            mLayoutRefresh.finishLoadMore();
        }
        // Refresh is finished on both branches, so the pull-down indicator never stays spinning
        // after a result arrives.
        mLayoutRefresh.finishRefresh();
    }

    @Override
    public void onError(Throwable throwable) {
        CompilationListView.super.onError(throwable);
    }

    @Override
    public void showError(int page, Throwable throwable) {
        hideLoading();
        // A failure on page 1 means nothing is loaded, so the empty view is shown. Example: after
        // a page 1 that reports more data, the presenter's page is 2, so a failed load-more leaves
        // the grid visible.
        if (page == 1) {
            llEmpty.setVisibility(View.VISIBLE);
        }
        mLayoutRefresh.finishRefresh();
        mLayoutRefresh.finishLoadMore();
    }

    @Override
    public void hasMore(boolean more) {
        mLayoutRefresh.finishRefresh();
        mLayoutRefresh.finishLoadMore();
        if (!more) {
            // When the server reports no more data, load-more is closed so further pulls do not
            // start requests.
            mLayoutRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    public void showLoading() {
        CompilationListView.super.showLoading();
    }

    public void hideLoading() {
        CompilationListView.super.hideLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // When offline, no request is made: the empty view is shown and both animations are
        // stopped right away.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llEmpty.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            mLayoutRefresh.finishLoadMore();
        } else {
            llEmpty.setVisibility(View.GONE);
            // dropDown resets the presenter to page 1, so a refresh reloads the list from the
            // start.
            mPresenter.dropDown();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            llEmpty.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            llEmpty.setVisibility(View.GONE);
            // This requests the presenter's current page, which only moves forward after a page
            // reports more data.
            mPresenter.requestCompilations();
        }
    }

}
