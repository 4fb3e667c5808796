/*
 * Shows a hot-search ranking screen whose tabs come from a server list. initData calls lazyLoad,
 * which shows the network-error page when offline and otherwise asks HotRankPresenter to load. The
 * presenter answers through showHotSearchList or onError. A successful list replaces tabList, is
 * cached under a fixed key, and drives initTabView, which hands this fragment to the tab view as
 * the factory for one WordFragment per tab id. The refresh button repeats the load once the
 * network is back.
 */
package com.android.dmbz.xiu.app.hotrank;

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

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.hotrank.hotword.WordFragment;
import com.android.dmbz.xiu.model.entity.HotSearchInfo;
import com.android.dmbz.xiu.model.entity.ItabData;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;

import com.jess.arms.di.component.AppComponent;

import analytics.AnalyticsTracker;

import app.di.DaggerHotRankComponent;

import app.hotrank.HotRankView;

import module.HotRankModule;

import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.WeakCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜榜
 */

public class HotRankFragment extends BaseFragment<HotRankPresenter> implements HotRankView, TabFragmentFactory, ViewPager.OnPageChangeListener {

    /**
     * Holds the current tabs; showHotSearchList clears and refills it, so repeated loads do not
     * duplicate tabs, and HotSearchInfo items are stored here as ItabData.
     */
    List<ItabData> tabList = new ArrayList<>();

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;

    @BindView(R.id.tab_listview)
    TabHorizontalScrollView1 mTabListView;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    //网络异常缺省页
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;

    @Override
    public Fragment initFragment(int index, int pageId, String url, ItabData tab) {
        LogUtils.logPlain("alex", TAG + " -> initFragment -> position: " + index + ", id: " + pageId);
        return WordFragment.newInstance(pageId);
    }
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot_rank, container, false);
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        lazyLoad();
    }
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a module that holds this fragment as the view, then injects
        // mPresenter; lazyLoad skips loading while mPresenter is null.
        DaggerHotRankComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .hotRankModule(new HotRankModule(this))
                .build()
                .inject(this);
    }
    @Override
    public void onError(Throwable e) {
        // Also reached with a null throwable when the presenter gets an empty or failed response.
        // The loading animation is hidden here.
        hideLoading();
        mLayoutDefault.setVisibility(View.VISIBLE);
    }
    private void initTabView() {
        LogUtils.logPlain("alex", TAG + " -> initTabView");
        // Skipped when the field is null, as it is after HotRankFragment_ViewBinding.unbind.
        if (mTabListView != null) {
            mTabListView.setSlidingTabExpand(true);
            mTabListView.setTabSize(17);
            mTabListView.setSelectTabSize(17);
            mTabListView.setTabLeftRightPadding(24);
            // Passes start index 0 and this fragment as the factory for the tab pages.
            mTabListView.setTabData(tabList, 0, mViewPager, getChildFragmentManager(), this);
            mTabListView.setOnPageChangeListener(this);
            mTabListView.hideAllTabsLayout();
        }
    }
    private void lazyLoad() {
        LogUtils.logPlain("alex", TAG + " -> lazyLoad");
        try {
            // Offline: show the default page, stop the animation and log the analytics event,
            // without calling the presenter.
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                mLayoutDefault.setVisibility(View.VISIBLE);
                hideLoading();
                AnalyticsTracker.onEvent("action_network_erro_page", "显示网络异常缺省页");
            } else {
                mLayoutDefault.setVisibility(View.GONE);
                if (mPresenter != null) {
                	mPresenter.loadHotRank();
                }
            }
        } catch (Exception e) {
            // Any exception, for example from a null view field, is printed and swallowed, leaving
            // the views as they were.
            e.printStackTrace();
        }
    }
    public void hideLoading() {
        // Skipped when the view is unbound or the hosting activity is gone or finishing, so a late
        // response does not touch a closed screen.
        if (mLoadingLottie != null && getActivity() != null && !getActivity().isFinishing()) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.btn_refresh})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_refresh) {
            // With no network the tap does nothing and the default page stays visible; the loading
            // animation is not restarted on retry.
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                if (mPresenter != null) {
                    mLayoutDefault.setVisibility(View.GONE);
                    mPresenter.loadHotRank();
                    AnalyticsTracker.onEvent("action_network_erro_page_refresh", "网络异常缺省页-刷新");
                }
            }
        }
    }
    @Override
    public void showHotSearchList(List<HotSearchInfo> data) {
        hideLoading();
        mLayoutDefault.setVisibility(View.GONE);
        LogUtils.logPlain("alex", TAG + " -> onHotSearchSuccess");
        // An empty list still hides the loading animation and the default page but builds no tabs,
        // so the previous tabs stay in place.
        if (data == null || data.size() <= 0) {
            return;
        }
        // Cached under the key data_hot_word_list before the tabs are rebuilt.
        WeakCache.getInstance().put("data_hot_word_list", data);
        tabList.clear();
        tabList.addAll(data);
        initTabView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        LogUtils.logPlain("alex", "onPageSelected" + position);
    }

    @Override
    public void onPageScrollStateChanged(int i) { }

    @Override
    public void initParam(Bundle arguments) {    }
}
