/*
 * Shows ring categories as a horizontal tab strip whose pages are RingFragment instances created
 * by createPageFragment. The presenter is injected through the Dagger component, and each dropDown
 * call on it asks for the category list. initData, lazyLoad, pull-to-refresh, the retry button and
 * a network-error event all make that call. Results come back through onSuccess, which hides the
 * default layout and builds the tabs, or onError, which shows the layout. Selecting a different
 * tab posts a stop event through RingHelper.
 */
package com.android.ring.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import tab.TabFragmentFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.model.entity.ItabData;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView;
import com.android.ring.entity.RingCategory;
import com.android.ring.mvp.presenter.RingCategoryPresenter;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import helper.RingHelper;

import org.simple.eventbus.Subscriber;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.LogUtils;
import app.util.NetworkMonitor;

import analytics.AnalyticsTracker;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import tools.NetworkUtil;

import event.AdShowEvent;

import contract.RingCategoryView;

import component.DaggerRingCategoryComponent;

import com.jess.arms.di.component.AppComponent;

/**
 * Description 铃声分类列表Fragment
 * 备注：直接嵌套使用的是RingFragment
 */
public class RingCategoryFragment extends BaseFragment<RingCategoryPresenter> implements RingCategoryView, OnRefreshListener, TabFragmentFactory {

    @BindView(R.id.tab_listView)
    TabHorizontalScrollView mViewTabList;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;
    /**
     * lazyLoad fires only when needLoad, viewCreated and userVisible are all true.
     */
    protected boolean needLoad = true;
    protected boolean viewCreated;
    protected boolean userVisible;
    private int columnsId;

    /**
     * Only columnsId goes into the arguments, under the key initParam reads.
     */
    public static RingCategoryFragment newInstance(int columnsId, String categoryName) {
        RingCategoryFragment fragment = new RingCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("data_pcolumns_id", columnsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // When offline, the default layout is shown and no request is made.
        boolean networkOk = NetworkUtil.isConnected(getActivity());
        if (!networkOk) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            AnalyticsTracker.track("action_network_erro_page_refresh", "网络异常缺省页-刷新");
            return;
        }
        mLayoutDefault.setVisibility(View.GONE);
        mPresenter.dropDown();
    }

    @Override
    public void initParam(Bundle bundle) {
        int columnsId = bundle.getInt("data_pcolumns_id");
        this.columnsId = columnsId;
        // The id reaches the presenter only if it has already been injected.
        if (mPresenter != null) {
            mPresenter.init(columnsId);
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ring_category, container, false);
    }

    private void showCategories(List<RingCategory> data) {
        // An empty list leaves the tab strip as it was. The first category becomes both the
        // initially selected tab, through its columns id, and selectedCategory.
        if (data.size() > 0) {
            List<ItabData> tabData = new ArrayList<>();
            tabData.addAll(data);
            RingCategory itabData = data.get(0);
            mViewTabList.setTabsEnabled(true);
            mViewTabList.hideAllTabsLayout();
            mViewTabList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // currentPosition starts at 0, so only a real change of page posts the stop
                    // event.
                    if (currentPosition != position) {
                        RingHelper.postStopEvent(getActivity());
                    }
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            //显示Tab数据
            mViewTabList.setTabs(tabData, itabData.getColumns_id(), getChildFragmentManager(), this);
            selectedCategory = itabData;
        }
    }

    private int currentPosition;
    private RingCategory selectedCategory;

    /**
     * 懒加载
     */
    private void lazyLoad() {
        if (viewCreated && userVisible && needLoad) {
            // Cleared before loading, so later visibility changes do not load again.
            needLoad = false;
            mLayoutDefault.setVisibility(View.GONE);
            mPresenter.dropDown();
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerRingCategoryComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void onError(Throwable th) {
        mLayoutDefault.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the base fragment and tries to load only when the fragment
        // becomes visible.
        userVisible = getUserVisibleHint();
        if (userVisible) {
            lazyLoad();
        }
    }

    @Subscriber
    public void onEventMainThread(AdShowEvent event) {
        //收到网络异常事件时重新加载
        if (!event.matches("action_network_error")) {
            return;
        }
        try {
            mLayoutDefault.setVisibility(View.GONE);
            mPresenter.dropDown();
        } catch (Exception e) {
            LogUtils.logException("dev", RingCategoryFragment.class.getSimpleName() + " -> onEventMainThread", e);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        AnalyticsTracker.track("action_drop_down", "下拉刷新");
        // When offline, the default layout is shown and the refresh indicator is finished at once;
        // when online, this method does not finish it.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.VISIBLE);
            refreshlayout.finishRefresh();
            return;
        }
        if (mPresenter != null) {
            mLayoutDefault.setVisibility(View.GONE);
            mPresenter.dropDown();
        }
    }

    @Override
    public void onSuccess(List<RingCategory> list) {
        mLayoutDefault.setVisibility(View.GONE);
        showCategories(list);
    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked() {
        // When offline, the click does nothing and the default layout stays visible.
        if (NetworkMonitor.getInstance().isNetworkAvailable()) {
            mLayoutDefault.setVisibility(View.GONE);
            mPresenter.dropDown();
            AnalyticsTracker.track("action_network_erro_page_refresh", "网络异常缺省页-刷新");
        }
    }

    @Override
    public Fragment createPageFragment(int position, int cid, String columnName, ItabData pagerItem) {
        // Each page is a RingFragment for the tab's cid and name; the last flag is true only for
        // the first page.
        return RingFragment.newInstance(cid, columnName, false, position == 0);
    }
}
