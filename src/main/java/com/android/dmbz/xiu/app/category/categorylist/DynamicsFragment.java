/*
 * Shows a column's second-level categories in a three-column grid and opens a list screen for a
 * tapped category. The presenter is injected in setupFragmentComponent and initParam reads the
 * column ids. The first load waits until initData has run and the fragment is visible, then sets
 * up the grid and requests data. Results return through showCategories or onError, which stop the
 * refresh indicators, clear the loading flag and set the default layout. Pull-to-refresh, the
 * refresh button and a network-error event reload the data; scrolling near the end or pulling up
 * asks for more.
 */
package com.android.dmbz.xiu.app.category.categorylist;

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
import com.android.dmbz.xiu.app.category.list.CategoryListActivity;
import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperFragment;
import com.android.dmbz.xiu.dmbzui.adapter.DynamicsCategoryAdapter;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import categorylist.CategoryView;

import app.di.DynamicsComponent;

import event.AdShowEvent;

import java.util.List;

import app.log.LogReporter;

import org.simple.eventbus.Subscriber;

import app.provider.DynamicsCategoryModule;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.LogUtils;
import app.util.NetworkMonitor;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class DynamicsFragment extends BaseFragment<DynamicsCategoryPresenter> implements CategoryView, OnLoadMoreListener, OnRefreshListener, DynamicsCategoryAdapter.OnCategoryClickListener {

    protected final String tag = getClass().getSimpleName();

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.rv_categorys)
    RecyclerView mRvCategorys;

    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Read from the arguments in initParam; secondColumnsId uses a key that newInstance does not
     * write, so it is 0 unless a caller adds that key.
     */
    private int pcolumnsId;
    private int columnsId;
    private int secondColumnsId;

    private DynamicsCategoryAdapter adapter;
    /**
     * Blocks repeated scroll-triggered loads; showCategories, onError and every reload path set it
     * back to false.
     */
    private boolean loading;
    /**
     * Starts false and is changed only by hasMore; loadMoreData sends a request only while it is
     * true.
     */
    private boolean hasMoreData;

    /**
     * lazyLoad needs dataReady and userVisible both true, and lazyLoadPending makes the first load
     * run at most once.
     */
    protected boolean dataReady;
    protected boolean userVisible;
    protected boolean lazyLoadPending = true;


    /**
     * The keys written here must match the ones initParam reads.
     */
    public static DynamicsFragment newInstance(int pcolumnsId, int columnsId, boolean showTitleBar) {
        DynamicsFragment fragment = new DynamicsFragment();
        Bundle args = new Bundle();
        args.putInt("data_pcolumns_id", pcolumnsId);
        args.putInt("data_columns_id", columnsId);
        args.putBoolean("is_first_tab", showTitleBar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DynamicsComponent
                .newBuilder()
                .appComponent(appComponent)
                .dynamicsCategoryModule(new DynamicsCategoryModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamics, container, false);
    }

    @Override
    public void initParam(Bundle extras) {
        pcolumnsId = extras.getInt("data_pcolumns_id");
        columnsId  = extras.getInt("data_columns_id", 0);
        secondColumnsId = extras.getInt("data_second_columns_id", 0);

        if (mPresenter != null){
            mPresenter.setColumnIds(pcolumnsId, columnsId, secondColumnsId);
        }
    }


    /**
     * Any failure here is caught and printed and leaves adapter null, so showCategories then skips
     * the data replacement.
     */
    private void initRecyclerView() {
        try {
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            layoutManager.setSmoothScrollbarEnabled(true);
            mRvCategorys.setHasFixedSize(true);
            mRvCategorys.setLayoutManager(layoutManager);

            mRvCategorys.setItemViewCacheSize(10);

            // The adapter receives the presenter's shared list, the same object that responses
            // refill.
            adapter = new DynamicsCategoryAdapter(getActivity(), mPresenter.getCategories());
            mRvCategorys.setAdapter(adapter);
            adapter.setListener(this);

            mRefreshLayout.setOnLoadMoreListener(this);
            mRefreshLayout.setOnRefreshListener(this);

            mRvCategorys.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        int totalItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        // Load more when scrolling down within the last five items
                        if (lastVisibleItem >= totalItemCount - 5 && dy > 0) {
                            // With 30 items, the check passes once the last visible position is 25
                            // or more while dy is positive, meaning a downward scroll; this branch
                            // runs only while loading is false, so the toggle below always sets it
                            // to true.
                            if (!loading) {
                                loadMoreData();
                                loading = !loading;
                            }
                        }
                    } catch (Throwable ex) {
                        LogUtils.logLocated("kai", tag + " -> onScrolled : ex -> " + ex.getMessage());
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Marks the view as ready, then tries the first load, which still waits for visibility.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("kai", tag + "initData");
        dataReady = true;
        lazyLoad();
    }

    /**
     * The grid is set up before the request so the adapter exists when results arrive.
     */
    private void lazyLoad() {

        if (!dataReady || !userVisible) {
            return;
        }
        if (!lazyLoadPending) {
            return;
        }
        // Cleared before the network check, so a first attempt made offline is not repeated here;
        // later loads come from refresh, the button or the error event.
        this.lazyLoadPending = false;

        initRecyclerView();
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
        } else {
            this.mLayoutDefault.setVisibility(View.GONE);
            showLoading();
            if (mPresenter != null) {
                loading = false;
                mPresenter.dropDown();
            }
        }
    }

    /**
     * Sends the same request as dropDown for the same columnsId, without resetting the presenter's
     * page.
     */
    private void loadMoreData() {
        LogUtils.logLocated("kai", tag + " -> loadMoreData");
        if (mPresenter != null && hasMoreData) {
            mPresenter.querySecondCategory(columnsId);
        }
    }

    /**
     * Runs on every successful load: it replaces the grid data, clears loading, stops both
     * indicators and marks that there is no more data.
     */
    @Override
    public void showCategories(List<Category> categories) {
        if (adapter != null) {
            adapter.replaceData(categories);
        }
        loading = false;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        // After each success hasMoreData becomes false and the footer shows no more data, so later
        // load-more requests send nothing.
        hasMore(false);

        hideLoading();
    }

    /**
     * A null throwable means the presenter got a failed or empty response; both cases show the
     * default layout.
     */
    @Override
    public void onError(Throwable throwable) {
        if (throwable != null) {
            LogUtils.logLocated("kai", tag + " -> onError : " + throwable.getMessage());
        }

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        loading = false;

        mLayoutDefault.setVisibility(View.VISIBLE);

        hideLoading();
    }

    public void showLoading() {
        if (mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    /**
     * Skipped while the activity is null or finishing.
     */
    public void hideLoading() {
        if (mLoadingLottie != null && getActivity() != null && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(Category category, int pos) {
        LogUtils.logLocated("kai", " -> category : " + category.getName());

        if (mPresenter != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                    .buildProperties("tab_type", "category_live_columns")
                    .buildProperties("columns_id", columnsId)
                    .buildProperties("ccolumns_id", category.getId()));

            Intent intent = new Intent(mContext, CategoryListActivity.class);
            intent.putExtra("data_title", category.getName());
            intent.putExtra("data_pcolumns_id", pcolumnsId);
            intent.putExtra("data_columns_id", columnsId);
            intent.putExtra("data_second_columns_id", category.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.logLocated("kai", tag + " -> onLoadMore");
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (mPresenter != null) {
                mLayoutDefault.setVisibility(View.GONE);
                loadMoreData();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.logLocated("kai", tag + " -> onRefresh");

        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (mPresenter != null) {
                mLayoutDefault.setVisibility(View.GONE);
                loading = false;
                mPresenter.dropDown();
            }
        }
    }

    /**
     * Stops both indicators first; false also sets the footer to its no-more-data state.
     */
    public void hasMore(boolean hasMore) {
        LogUtils.logLocated("kai", tag + " -> hasMore : " + hasMore);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        hasMoreData = hasMore;
        if (!hasMoreData) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = getUserVisibleHint();
        LogUtils.logLocated("kai", tag + " -> getUserVisibleHint: " + userVisible);
        if (userVisible) {
            lazyLoad();
        }
    }

    /**
     * Only the "action_network_error" action causes a reload; other AdShowEvents are ignored.
     */
    @Subscriber
    public void onEventMainThread(AdShowEvent event) {
        if (!event.isAction("action_network_error")) {
            return;
        }

        try {
            mLayoutDefault.setVisibility(View.GONE);
            loading = false;
            if (mPresenter != null) {
                mPresenter.dropDown();
            }
        } catch (Exception ex) {
            LogUtils.logException("kai", WallpaperFragment.class.getSimpleName() + " -> onEventMainThread", ex);
        }
    }

    /**
     * Bound to both btn_refresh and ll_default, but only a btn_refresh tap acts, and only while
     * online.
     */
    @OnClick({R.id.btn_refresh, R.id.ll_default})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_refresh) {
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                return;
            }

            if (mPresenter != null) {
                mLayoutDefault.setVisibility(View.GONE);
                loading = false;
                mPresenter.dropDown();
            }
        }
    }

    /**
     * Also bound to btn_refresh, so one online tap runs both handlers, sends two requests and
     * records an analytics event with a fixed label.
     */
    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        if (NetworkMonitor.getInstance().isNetworkAvailable() && mPresenter != null) {
            mLayoutDefault.setVisibility(View.GONE);
            mPresenter.querySecondCategory(columnsId);
            AnalyticsTracker.track("action_network_erro_page_refresh", "\u7f51\u7edc\u5f02\u5e38\u7f3a\u7701\u9875-\u5237\u65b0");
        }
    }
}
