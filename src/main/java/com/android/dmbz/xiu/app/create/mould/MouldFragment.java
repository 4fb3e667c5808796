/*
 * Shows MouldInfo items in a paged two-column grid and opens PlayerActivity when one is tapped.
 * initData sets up the list and, when the network is up, asks MouldPresenter for page pageIndex.
 * The presenter answers through onSuccess, hasMore and onError, and the fragment advances
 * pageIndex after each non-empty page. Pull-to-refresh goes back to page 1 and load-more asks for
 * the next page; with no network both show the default layout instead. A tap hands the whole
 * loaded list and the paging state to the player.
 */
package com.android.dmbz.xiu.app.create.mould;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import butterknife.BindView;

import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.dmbzui.adapter.MouldAdapter;
import com.android.dmbz.xiu.impl.OpenCVLibraryInitializer;
import com.android.dmbz.xiu.model.entity.MouldInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.widget.HackGridLayoutManager;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.di.MouldComponent;

import mould.app.MouldView;

import app.core.RuntimeConfig;
import app.core.GuideConfig;

import java.util.ArrayList;
import java.util.List;

import app.provider.MouldModule;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.NetworkMonitor;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MouldFragment extends BaseFragment<MouldPresenter> implements MouldView, OnLoadMoreListener, OnRefreshListener, MouldAdapter.OnMouldClickListener {
    protected final String className = this.getClass().getSimpleName();
    /**
     * MouldFragment_ViewBinding fills in these three view fields and sets them back to null in its
     * unbind, which is why the presenter callbacks check them for null before use.
     */
    @BindView(R.id.srl_moulds)
    SmartRefreshLayout mLayoutRefresh;

    @BindView(R.id.rv_moulds)
    RecyclerView mRvMoulds;

    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;

    /**
     * Holds the last value the presenter reported through hasMore, and is passed on to the player.
     */
    private boolean hasMoreData;
    private MouldAdapter adapter;

    /**
     * Number of the next page to request. It starts at 1, goes up by one after each non-empty page
     * in onSuccess and returns to 1 on refresh, so after pages 1 and 2 have loaded it is 3.
     */
    private int pageIndex = 1;
    /**
     * elapsedRealtime of the last accepted tap, 0 until the first one; it drives the 3-second tap
     * guard in onMouldClick.
     */
    private long lastClickTime;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new HackGridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRvMoulds.setLayoutManager(layoutManager);
        mRvMoulds.setHasFixedSize(true);
        mRvMoulds.setNestedScrollingEnabled(false);

        // Load-more stays off until hasMore reports true.
        mLayoutRefresh.setEnableLoadMore(false);
        mLayoutRefresh.setOnLoadMoreListener(this);
        mLayoutRefresh.setOnRefreshListener(this);

        // The adapter starts on the presenter's list, so mPresenter must already be injected here;
        // later pages reach the adapter through setNewData in onSuccess.
        adapter = new MouldAdapter(getActivity(), mPresenter.getMouldInfos());
        mRvMoulds.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void hasMore(boolean hasMore) {
        hasMoreData = hasMore;
        if (mLayoutRefresh == null) {
            return;
        }

        // Both indicators are stopped, whichever of refresh or load-more produced this answer.
        mLayoutRefresh.finishRefresh();
        mLayoutRefresh.finishLoadMore();

        if (hasMoreData) {
            mLayoutRefresh.setEnableLoadMore(true);
        } else {
            // Marks the list as complete instead of enabling load-more.
            mLayoutRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();

        // Without network nothing is requested and pageIndex stays at 1.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            // 显示网络异常缺省页
            mLayoutDefault.setVisibility(View.VISIBLE);
            AnalyticsTracker.logEvent("action_network_erro_page", "显示网络异常缺省页");
        } else {
            mLayoutDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                mPresenter.loadPage(pageIndex);
            }
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mould, container, false);
    }

    @Override
    public void onError(Throwable e) {
        // Errors, including the presenter's onError(null) for an unsuccessful or empty response,
        // only stop the indicators; the list and pageIndex stay as they were.
        if (mLayoutRefresh != null) {
            mLayoutRefresh.finishRefresh();
            mLayoutRefresh.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            // 显示网络异常缺省页
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            mLayoutDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                // pageIndex already points at the page after the last one loaded.
                mPresenter.loadPage(pageIndex);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            // 显示网络异常缺省页
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            mLayoutDefault.setVisibility(View.GONE);
            if (mPresenter != null) {
                // Restarts from the first page, for which the presenter replaces its list instead
                // of appending.
                pageIndex = 1;
                mPresenter.loadPage(pageIndex);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(List<MouldInfo> list, int page, int count) {
        // An empty or null list leaves pageIndex unchanged, so the same page is asked for again
        // next time.
        if (list == null || list.isEmpty()) {
            if (mLayoutDefault != null) {
                mLayoutDefault.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLayoutDefault != null) {
                mLayoutDefault.setVisibility(View.GONE);
            }

            if (adapter != null) {
                // page is the position in the presenter's list where the new items start, and
                // count is how many were added; a second page of 20 arrives as page 20, count 20.
                adapter.setNewData(list, page, count);
                pageIndex++;
            }
        }

        if (mLayoutRefresh != null) {
            mLayoutRefresh.finishRefresh();
            mLayoutRefresh.finishLoadMore();
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the DI component with a MouldModule wrapping this fragment and injects this
        // fragment's fields.
        MouldComponent
                .builder()
                .appComponent(appComponent)
                .mouldModule(new MouldModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onMouldClick(MouldAdapter adapter, View v, MouldInfo data) {
        try {
            // 设置3秒单击
            if (lastClickTime > 0 && SystemClock.elapsedRealtime() - lastClickTime < 3000) {
                return;
            }

            // This is recorded before the null check, so a tap with no data still starts the
            // 3-second window.
            lastClickTime = SystemClock.elapsedRealtime();

            if (data == null) {
                return;
            }

            // 启动播放器
            if (mPresenter != null) {
                // Every loaded item, not only the tapped one, is wrapped as a Video and cached
                // under data_video_list for the player.
                final List<MouldInfo> adapterData = mPresenter.getMouldInfos();
                if (adapterData != null) {

                    final List<Video> videoList = new ArrayList<>();
                    for (MouldInfo info : adapterData) {
                        videoList.add(new Video(info, EnumTabType.影集模板.getValue()));
                    }
                    GuideConfig.getInstance().putCached("data_video_list", videoList);
                }
            }
            RuntimeConfig.getInstance().setViewCount(EnumTabType.影集模板.getValue());
            final Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("data_video_id", data.getId());
            // The next page number and hasMoreData go along, so the player receives this list's
            // paging state.
            intent.putExtra("data_page_index", pageIndex);
            intent.putExtra("data_has_more", hasMoreData);
            intent.putExtra("data_module", EnumTabType.影集模板.getValue());
            intent.putExtra("data_module_log", EnumMouldLogType.创作.getValue());
            startActivity(intent);
            new OpenCVLibraryInitializer().init();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
