/*
 * Shows a list of function rankings in a pull-to-refresh RecyclerView and opens a list screen when
 * an entry is tapped. Data comes through the injected presenter, which calls back onSuccess or
 * onError on this view. Both callbacks end the refresh animation and hide the loading animation.
 * lazyLoad holds back the first fetch until initData has set up the views and the fragment is
 * visible, and runs it at most once. Later fetches come from pull-to-refresh or the retry button.
 * When the network is down or a fetch fails, the default layout is shown instead of the list.
 */
package com.android.dmbz.xiu.app.wallpaper.rank.home;

import app.provider.FunctionRankModule;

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
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.dmbzui.adapter.FunctionRankAdapter;
import com.android.dmbz.xiu.model.entity.FunctionRankInfo;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.galmevio.client.domain.enums.EnumListType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.log.LogReporter;

import java.util.List;

import app.functionrank.FunctionRankView;

import app.util.LogUtils;
import app.util.NetworkMonitor;

import app.di.DaggerFunctionRankComponent;

import analytics.AnalyticsTracker;

public class FunctionRankFragment extends BaseFragment<FunctionRankPresenter> implements FunctionRankView, OnRefreshListener {

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_rank)
    RecyclerView mRvUserProduction;

    private FunctionRankAdapter adapter;
    /**
     * Set from setUserVisibleHint; together with isDataReady and isNeedLoad it decides whether
     * lazyLoad may fetch.
     */
    protected boolean isUserVisible;
    /**
     * Becomes true only after initData has wired the RecyclerView, so a visibility change that
     * arrives earlier cannot start a fetch whose result would have no adapter to go to.
     */
    protected boolean isDataReady;
    /**
     * Cleared by the first lazyLoad that passes its checks, so the automatic fetch happens once
     * per fragment instance even if visibility toggles repeatedly.
     */
    protected boolean isNeedLoad = true;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;

    public static FunctionRankFragment newInstance() {
        FunctionRankFragment fragment = new FunctionRankFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Gives the module this fragment as the view the presenter will report to, then injects
        // this fragment's fields.
        DaggerFunctionRankComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .functionRankModule(new FunctionRankModule(this))
                .build()
                .injectFragment(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_function_rank, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        // Order matters: the adapter must exist before lazyLoad can start a fetch, because
        // onSuccess writes the result into it.
        isDataReady = true;
        lazyLoad();
    }

    private void initRecyclerView() {
        // A failure while wiring the list is only printed; the fragment keeps whatever was set up
        // before the throw.
        try {
            mRefreshLayout.setOnRefreshListener(this);
            // Only pull-to-refresh is used; requestData takes no page parameter.
            mRefreshLayout.setEnableLoadMore(false);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            // 设置为垂直布局，这也是默认的
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mLayoutManager.setSmoothScrollbarEnabled(true);
            mRvUserProduction.setHasFixedSize(true);
            mRvUserProduction.setLayoutManager(mLayoutManager);
            // Starts with no items; onSuccess fills it.
            adapter = new FunctionRankAdapter(getActivity(), null);
            mRvUserProduction.setAdapter(adapter);

            adapter.setOnItemClickListener((data, posit) -> {
                jumpToFunnyList(data, posit);
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Logs and reports the click, then starts the list activity with the entry's name as title,
     * the 功能榜单 list type and the entry's id as column id.
     */
    private void jumpToFunnyList(FunctionRankInfo data, int posit) {
        LogUtils.logLocated("dorian", TAG + " -> onClick : " + data.toString());
        reportRankClick(data.getId());
        Intent intent = new Intent(getActivity(), WallpaperFunnyListActivity.class);
        intent.putExtra("data_title", data.getName());
        intent.putExtra("data_type", EnumListType.功能榜单.getValue());
        intent.putExtra("data_columns_id", data.getId());
        startActivity(intent);
    }

    /**
     * Records a tab_click action carrying tab_type live_rank_enter and the ranking id.
     */
    private void reportRankClick(int rankId) {
        UserActionLogSaveReq logSaveReq = new UserActionLogSaveReq("tab_click")
                .buildProperties("tab_type", "live_rank_enter")
                .buildProperties("rank_id", rankId);
        LogReporter.getInstance().saveUserActionLog(logSaveReq);
    }

    @Override
    public void onError(Throwable throwable) {
        // The presenter passes null when the response is unsuccessful or empty, and the exception
        // on a failed request; the argument is unused, so both cases show the default layout.
        hideLoading();
        mLayoutDefault.setVisibility(View.VISIBLE);
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showLoading() {
        if (null != mLoadingLottie) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    @Override
    public void hideLoading() {
        // Hiding is skipped when there is no activity or it is finishing.
        if (null != mLoadingLottie && null != getActivity() && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @OnClick({R.id.btn_refresh})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_refresh) {//刷新
            // Offline, the tap does nothing and the default layout stays visible; unlike lazyLoad,
            // this path does not show the loading animation.
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {//网络正常
                if (null != mPresenter) {
                    mLayoutDefault.setVisibility(View.GONE);
                    mPresenter.requestData();

                    AnalyticsTracker.track("action_network_erro_page_refresh", "\u7f51\u7edc\u5f02\u5e38\u7f3a\u7701\u9875-\u5237\u65b0");
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = getUserVisibleHint();
        LogUtils.logLocated("dorian", TAG + " -> getUserVisibleHint: " + isUserVisible);
        // Becoming visible retries lazyLoad; becoming hidden only records the flag.
        if (isUserVisible) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        try {
            if (!isDataReady || !isUserVisible || !isNeedLoad) {
                return;
            }
            LogUtils.logLocated("dorian", TAG + " -> lazyLoad : ");
            // Cleared before the network check, so if the device is offline here the automatic
            // fetch is not tried again; only the retry button or pull-to-refresh can load the
            // list.
            isNeedLoad = false;
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                mLayoutDefault.setVisibility(View.VISIBLE);
            } else {
                mLayoutDefault.setVisibility(View.GONE);
                //请求网络
                if (null != mPresenter) {
                    showLoading();
                    mPresenter.requestData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Offline, the refresh is ended at once so the header does not keep spinning.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (null != mPresenter) {
                mLayoutDefault.setVisibility(View.GONE);
                mPresenter.requestData();
            }
        }
    }

    @Override
    public void onSuccess(List<FunctionRankInfo> list) {
        mLayoutDefault.setVisibility(View.GONE);
        LogUtils.logLocated("dorian", TAG + " -> onSuccess");
        // An empty list leaves the adapter's previous items in place.
        if (list.size() > 0) {
            adapter.setData(list);
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        hideLoading();
    }

}
