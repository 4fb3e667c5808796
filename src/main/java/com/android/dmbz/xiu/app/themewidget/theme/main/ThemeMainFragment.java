/*
 * Shows themes in a two-column grid inside a pull-to-refresh layout and opens a detail screen for
 * a tapped theme. The first load and pull-down call the presenter's dropDown, which restarts from
 * page one; pull-up goes through loadMoreData, which asks for the next page only while mHasMore is
 * true. The presenter reports back through onSuccess, hasMore and onFailed, which update the
 * adapter and stop the refresh indicators and the loading animation. When the network is
 * unavailable, initData, onRefresh and onLoadMore each show the default layout instead of making a
 * request.
 */
package com.android.dmbz.xiu.app.themewidget.theme.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailActivity;
import com.android.dmbz.xiu.dmbzui.adapter.ThemeMainAdapter;
import com.android.dmbz.xiu.model.entity.ThemeInfo;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.ViewKiller;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import app.di.DaggerThemeMainComponent;
import app.log.LogReporter;
import app.provider.ThemeMainPresenterModule;
import app.util.LogUtils;
import app.util.NetworkMonitor;

public class ThemeMainFragment extends BaseFragment<ThemeMainPresenter> implements ThemeMainContract.View, OnRefreshListener, OnLoadMoreListener {
    /**
     * Simple name of the runtime class, prefixed to this fragment's log lines.
     */
    protected final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.rl_root)
    RelativeLayout mRlRootView;
    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.rv_theme)
    RecyclerView mRvTheme;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;

    /**
     * Created with no data in initRecycleView; onSuccess hands it the presenter's full list plus
     * the range that changed.
     */
    private ThemeMainAdapter mAdapter;
    protected boolean mIsFirst = true;
    /**
     * Read from the "data_from" argument; when it is 1, initData adds 50dp of bottom padding to
     * the root view.
     */
    private int mFrom;
    /**
     * Gates load-more: false until a page arrives with has_more set, then rewritten by hasMore
     * after each successful non-empty page, so a failed request leaves the previous value in
     * place.
     */
    protected boolean mHasMore;


    /**
     * Passes from through the arguments bundle under "data_from", the same key initParam reads
     * back.
     */
    public static ThemeMainFragment getInstance(int from) {
        ThemeMainFragment fragment = new ThemeMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data_from", from);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets up the two-column grid, its adapter and item clicks, and registers this fragment as
     * both the refresh and the load-more listener of mRefreshLayout.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRvTheme.setHasFixedSize(true);
        mRvTheme.setNestedScrollingEnabled(false);
        mRvTheme.setLayoutManager(layoutManager);

        // Starts with null data; rows appear only once onSuccess calls setNewData.
        mAdapter = new ThemeMainAdapter(getActivity(), null);
        mRvTheme.setAdapter(mAdapter);
        // On a tap, records a page_click action carrying the theme's id, then opens
        // ThemeDetailActivity with the tapped ThemeInfo as the "data" extra.
        mAdapter.setListener((themeInfo, position) -> {
            LogUtils.logLocated("alex", TAG + " -> themeInfo : " + themeInfo.toString());
            LogReporter.getInstance().saveUserActionLog(
                    new UserActionLogSaveReq("page_click")
                            .buildProperties("page_name", "MainActivity")
                            .buildProperties("click_location", "theme")
                            .buildProperties("biz_id", themeInfo.getId())
                            .buildProperties("biz_type", 6));
            Intent intent = new Intent(getActivity(), ThemeDetailActivity.class);
            intent.putExtra("data", themeInfo);
            startActivity(intent);
        });

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Only reached from onLoadMore after its network and presenter checks; the presenter requests
     * mCurrPageIndex, which it already advanced after the last page that reported has_more.
     */
    private void loadMoreData() {

        LogUtils.logLocated("alex", TAG + " -> loadMoreData");

        // Until a page has reported has_more as true, or when no presenter was injected, load-more
        // only stops its indicator.
        if (!(mPresenter != null && mHasMore)) {
            mRefreshLayout.finishLoadMore();
            return;
        }

        // No page reset here, unlike dropDown, so the result is appended after the existing items.
        mPresenter.doQueryThemeList();
    }

    /**
     * Called by the presenter after each successful non-empty page; stops both indicators so
     * whichever gesture started the request is ended, then records the flag. With false, the
     * layout is also marked as having no more data, and later pulls stop in loadMoreData. The null
     * check covers calls that arrive after unbind has cleared the views.
     */
    @Override
    public void hasMore(boolean hasMore) {

        LogUtils.logLocated("alex", TAG + " -> hasMore : " + hasMore);

        if (null != mRefreshLayout) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();

            mHasMore = hasMore;

            if (!hasMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Skips the animation when the view is unbound or the activity is gone or finishing; onSuccess
     * and onFailed both call this, so the first-load animation stops whichever way the request
     * ends.
     */
    @Override
    public void hideLoading() {
        if (null != mLoadingLottie
                && getActivity() != null
                && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the first load: with no network it only shows the default layout and starts no request;
     * otherwise it shows the loading animation and asks the presenter for page one through
     * dropDown.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecycleView();

        // A value of 1 reserves 50dp at the bottom of the root view; any other value, including
        // the default 0, leaves the padding unchanged.
        if (mFrom == 1) {
            mRlRootView.setPadding(0, 0, 0, ArmsUtils.dip2px(GlobalApp.getAppContext(), 50.0F));
        }

        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
        } else {
            mLayoutDefault.setVisibility(View.GONE);
            showLoading();

            if (null != mPresenter) {
                mPresenter.dropDown();
            }
        }
    }

    @Override
    public void initParam(Bundle data) {
        // If data is null, the NullPointerException from getInt is caught here and mFrom keeps its
        // default of 0; a missing key also yields 0.
        try {
            mFrom = data.getInt("data_from", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme_main, container, false);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void onError(Throwable throwable) {
        ViewKiller.handleError(this, throwable);
    }

    /**
     * Ends both the refresh and load-more indicators and hides the loading animation without
     * touching the adapter, so the list already shown stays; the presenter calls this for request
     * errors and for empty or unflagged responses.
     */
    @Override
    public void onFailed() {

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        hideLoading();
    }

    /**
     * Offline, shows the default layout and ends both indicators at once so the pull does not
     * hang; online with a presenter, hides the default layout and defers to loadMoreData, which
     * may still end without a request.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        LogUtils.logLocated("alex", TAG + " -> onLoadMore");

        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        if (mPresenter != null) {
            mLayoutDefault.setVisibility(View.GONE);
            loadMoreData();
        }
    }

    /**
     * Same network handling as onLoadMore, but online it calls dropDown, which resets to page one
     * so the result replaces the list instead of being appended.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        LogUtils.logLocated("alex", TAG + " -> onRefresh");

        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        if (mPresenter != null) {
            mLayoutDefault.setVisibility(View.GONE);
            mPresenter.dropDown();
        }
    }

    /**
     * themeList is the presenter's full list and startPos and itemCount mark the newly added tail;
     * for example, a second page of 7 after 20 arrives as startPos 20, itemCount 7. A null or
     * empty list leaves the adapter unchanged, but the loading animation is hidden either way.
     */
    @Override
    public void onSuccess(List<ThemeInfo> themeList, int startPos, int itemCount) {

        if (null != themeList
                && themeList.size() > 0
                && null != mAdapter) {
            mAdapter.setNewData(themeList, startPos, itemCount);
        }

        hideLoading();
    }

    public void setData(@Nullable Object data) {

    }

    /**
     * Builds the component from the app component and a module holding this fragment as the view,
     * then injects, which fills mPresenter; the other methods guard each use of mPresenter with a
     * null check.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerThemeMainComponent //如找不到该类,请编译一下工程
                .builder()
                .appComponent(appComponent)
                .themeMainPresenterModule(new ThemeMainPresenterModule(this)) //请将ThemeMainPresenterModule()第一个首字母改为小写
                .build()
                .inject(this);
    }

    /**
     * Only the first load in initData shows this; refresh and load-more rely on the layout's own
     * indicators.
     */
    @Override
    public void showLoading() {
        if (null != mLoadingLottie) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArmsUtils.snackbarText(message);
    }

}
