/*
 * Shows a two-column grid of VideoItem entries inside a pull-to-refresh layout, fed by
 * VrbtListPresenter through the VrbtListView callbacks. initData registers this fragment for
 * refresh and load-more gestures, asks the presenter for data with dropDown, and then builds the
 * grid and its adapter. Each gesture and the retry button first check the network: without it the
 * default page is shown and the spinners stopped, and with it the presenter is asked for data.
 * onSuccess fills the adapter and hasMore ends the loading state. A tapped item stores the whole
 * list in WeakCache and opens VrbtPlayerActivity at that item's index.
 */
package com.android.ring.mvp.ui.fragment;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.ring.mvp.presenter.VrbtListPresenter;
import com.android.ring.mvp.ui.activity.VrbtPlayerActivity;
import com.android.ring.mvp.ui.adapter.VrbtListAdapter;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.base.BaseRecAdapter;
import com.galmevio.client.domain.entity.VideoItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.WeakCache;

import analytics.AnalyticsTracker;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import di.FragmentComponent;

import contract.VrbtListView;

public class VrbtListFragment extends BaseFragment<VrbtListPresenter> implements VrbtListView,
        OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.rv_vrbt_list)
    RecyclerView mRvVrbtList;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mLayoutRefresh;

    private VrbtListAdapter adapter;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        FragmentComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_vrbt_list, container, false);
    }


    /**
     * 显示或隐藏网络缺省页
     *
     * @param visibility:0.显示，8.隐藏
     */
    private void setDefaultVisibility(int visibility) {
        // The null check lets callbacks that arrive after unbind, which nulls this field, do
        // nothing.
        if (mLayoutDefault != null) {
            mLayoutDefault.setVisibility(visibility);
        }
    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        // With no network the tap does nothing and the default page stays visible.
        if (NetworkMonitor.getInstance().isNetworkAvailable()) {
            setDefaultVisibility(View.GONE);
            //点击无网情况下的刷新按钮请求数据
            if (mPresenter != null) {
                // Retry uses dropDown, the same request as the first load and pull-to-refresh.
                mPresenter.dropDown();
            }
            AnalyticsTracker.onEvent("action_network_erro_page_refresh", "\u7f51\u7edc\u5f02\u5e38\u7f3a\u7701\u9875-\u5237\u65b0");
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Without network no request is made, and both animations are finished so neither spinner
        // keeps running.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            setDefaultVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            setDefaultVisibility(View.GONE);
            //上拉加载
            if (mPresenter != null) {
                // Load-more calls loadVrbtList, while refresh and retry call dropDown.
                mPresenter.loadVrbtList();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //记录下拉刷新事件
        AnalyticsTracker.onEvent("action_drop_down", "\u4e0b\u62c9\u5237\u65b0");
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            setDefaultVisibility(View.VISIBLE);
            // finishRefresh goes through the passed layout and finishLoadMore through the bound
            // field, which is null after unbind.
            refreshLayout.finishRefresh();
            if (mLayoutRefresh != null) {
                mLayoutRefresh.finishLoadMore();
            }
        } else {
            setDefaultVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        }
    }

    @Override
    public void onSuccess(List<VideoItem> list, int pageNum, int pageTotal) {
        try {
            // Indices count from 0 within the list passed in, so three items get 0, 1 and 2;
            // handleItemClick later sends this index to the player activity.
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIndex(i);
                }
                // Skipped while no adapter exists yet.
                if (adapter != null) {
                    adapter.setNewData(list, pageNum, pageTotal);
                }
            } else {
                //若返回数据为空，则显示缺省页
                setDefaultVisibility(View.VISIBLE);
                // Load-more is finished here too, so an empty result does not leave the footer
                // spinning.
                if (mLayoutRefresh != null) {
                    mLayoutRefresh.finishLoadMore();
                }
            }
            // Refresh is finished whether the result was empty or not, unless an exception was
            // thrown first.
            if (mLayoutRefresh != null) {
                mLayoutRefresh.finishRefresh();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hasMore(boolean more) {
        if (mLayoutRefresh != null) {
            mLayoutRefresh.finishRefresh();
            mLayoutRefresh.finishLoadMore();
            // With no more data, the layout is told to stop offering load-more.
            if (!more) {
                mLayoutRefresh.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Order matters: listeners are set and the request starts here, before initRecyclerView
        // creates the adapter that onSuccess fills.
        requestData();
        //初始化RecyclerView.
        initRecyclerView();
    }

    //网络数据请求
    private void requestData() {
        try {
            // Listeners are set before the network check, so refresh gestures still work while the
            // default page is shown.
            mLayoutRefresh.setOnRefreshListener(this);
            mLayoutRefresh.setOnLoadMoreListener(this);
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                setDefaultVisibility(View.GONE);
                if (mPresenter != null) {
                    //请求数据
                    mPresenter.dropDown();
                }
            } else {
                //显示网络异常缺省页面
                setDefaultVisibility(View.VISIBLE);
                //记录网络缺省页显示事件
                AnalyticsTracker.onEvent("action_network_erro_page", "\u663e\u793a\u7f51\u7edc\u5f02\u5e38\u7f3a\u7701\u9875");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 列表的adapter
     */
    private void initRecyclerView() {
        try {
            // A GridLayoutManager with two spans, held through its LinearLayoutManager supertype.
            LinearLayoutManager linearlayoutmanager = new GridLayoutManager(getActivity(), 2);
            linearlayoutmanager.setSmoothScrollbarEnabled(true);
            mRvVrbtList.setHasFixedSize(true);
            mRvVrbtList.setLayoutManager(linearlayoutmanager);
            // Keeps up to ten off-screen item views cached before they are recycled.
            mRvVrbtList.setItemViewCacheSize(10);
            adapter = new VrbtListAdapter(new ArrayList<>());
            mRvVrbtList.setAdapter(adapter);

            // The method reference drops the clicked view, and only the adapter and position are
            // passed on.
            adapter.setItemClickListener(this::onItemClick);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onItemClick(BaseRecAdapter baseRecAdapter, View view, int pos) {
        handleItemClick(baseRecAdapter, pos);
    }

    private void handleItemClick(BaseRecAdapter baseRecAdapter, int pos) {
        try {
            // The cast expects the adapter to hold VideoItem entries; a wrong type or a bad
            // position is caught below.
            VideoItem item = (VideoItem) baseRecAdapter.getItem(pos);
            if (item != null) {
                LogUtils.logLocated("vrbt_list", TAG + " -> handleItemClick -> id: " + item.getVrbt_id() + ", name: " + item.getName());
                // The adapter's data is copied into a new list before it is stored under
                // data_vrbt_list, so later additions or removals in the adapter's list do not
                // change the stored list.
                List<Object> list = new ArrayList<>();
                list.addAll(baseRecAdapter.getData());
                WeakCache.getInstance().put("data_vrbt_list", list);
                Intent intent = new Intent(getActivity(), VrbtPlayerActivity.class);
                // Passes the item's own index, set in onSuccess, rather than the adapter position
                // pos.
                intent.putExtra("data_index", item.getIndex());
                startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Delegates to the default onError of VrbtListView.
        VrbtListView.super.onError(throwable);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}
