/*
 * Shows avatar categories as a row of tabs over a pager, with one child fragment per category.
 * initData checks the network: when offline it shows the default layout, and when online it asks
 * the presenter to load categories. The presenter answers through onSuccess, which copies the list
 * into tabs and builds the tab view, or through onError, which shows the default layout. Pages
 * come from createTabFragment using each category id. onPageSelected and onItemClick keep category
 * in step with the current page, and the refresh button retries the load.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.di.component.AppComponent;

import analytics.AnalyticsTracker;
import app.di.AvatarHomeComponentImpl;
import app.log.LogReporter;
import app.provider.AvatarHomeModule;
import app.tab.TabClickListener;
import tab.TabFragmentFactory;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ToastHelper;

import avatarhome.AvatarHomeView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.entity.ItabData;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.base.BaseRecAdapter;

import java.util.ArrayList;
import java.util.List;

public class AvatarHomeFragment extends BaseFragment<AvatarHomePresenter> implements AvatarHomeView, TabFragmentFactory, BaseRecAdapter.OnItemClickListener, View.OnTouchListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.tab_listview)
    TabHorizontalScrollView mTabListView;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;
    private int tabType = EnumTabType.头像.getValue();
    /**
     * Filled from the presenter's list in onSuccess, so a tab index here is also an index into
     * getCategories().
     */
    List<ItabData> tabs = new ArrayList<>();
    /**
     * Tab to open, taken from the launch params; a missing key gives 0, the first tab.
     */
    private int position;
    /**
     * Null until onSuccess picks one, so initTabView only jumps to position after a load has
     * succeeded.
     */
    private Category category;

    private void initTabView() {
        LogUtils.logLocated("dev", TAG + " -> initTabView");
        // The view field is nulled by unbind, so a load that finishes afterwards skips all setup.
        if (mTabListView != null) {
            mTabListView.setTabsEnabled(true);
            mTabListView.setTabSize(15);
            mTabListView.setSelectTabSize(18);
            mTabListView.setTabLeftRightPadding(24);
            // Starts on tab 0 with this fragment as the factory, so every page is built by
            // createTabFragment.
            mTabListView.setTabs(tabs, 0, getChildFragmentManager(), this);
            mTabListView.setOnPageChangeListener(this);
            mTabListView.bindAllTabsButton(new TabClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (mTabListView != null) {
                        mTabListView.showAllTabs();
                    }
                }
            });
            // On the onSuccess path category was just set, so the pager moves from tab 0 to the
            // launch position.
            if (category != null) {
                mTabListView.setCurrentItem(position);
            }
        }
    }

    private void dismiss() {
        // Nothing is collapsed while the activity is finishing or already detached.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mTabListView.collapseAllTabs();
        }
    }

    private void lazyLoad() {
        try {
            LogUtils.logLocated("dev", TAG + " -> lazyLoad : ");
            // Offline shows the default layout and does not request anything; the refresh button
            // is the way to retry.
            boolean available = NetworkMonitor.getInstance().isNetworkAvailable();
            if (!available) {
                mLayoutDefault.setVisibility(View.VISIBLE);
                AnalyticsTracker.trackEvent("action_network_erro_page", "显示网络异常缺省页");
            } else {
                mLayoutDefault.setVisibility(View.GONE);
                if (mPresenter != null) {
                    mPresenter.loadCategories();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment createTabFragment(int position, int rid, String description, ItabData data) {
        LogUtils.logLocated("dev", TAG + " -> initFragment -> position: " + position + ", id: " + rid);
        // The tab's rid becomes the child's columns id. position is only logged and description is
        // not used.
        return AvatarFragment.newInstance(1, rid);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        lazyLoad();
    }

    @Override
    public void initParam(Bundle params) {
        position = params.getInt("position", 0);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection graph with this fragment as the view of AvatarHomeModule, then
        // injects the presenter that lazyLoad and the click handlers use.
        AvatarHomeComponentImpl.builder()
                .appComponent(appComponent)
                .module(new AvatarHomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_avatar_home, container, false);
    }

    @Override
    public void onItemClick(BaseRecAdapter adapter, View view, int position) {
        // position indexes the presenter's list, which holds the same items in the same order as
        // tabs, so the matching page gets selected.
        Category category = mPresenter.getCategories().get(position);
        if (category != null) {
            this.category = category;
            mTabListView.setCurrentItem(position);
            dismiss();
        }
    }


    @Override
    public void onError(Throwable e) {
        // Both a failed request and an unflagged or empty response end here; in the second case
        // the presenter passes null, so e may be null.
        mLayoutDefault.setVisibility(View.VISIBLE);
    }

    @OnClick({com.nordedor.xiu.R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // A tap while offline does nothing and leaves the default layout showing.
                boolean available = NetworkMonitor.getInstance().isNetworkAvailable();
                if (available) {
                    if (mPresenter != null) {
                        mLayoutDefault.setVisibility(View.GONE);
                        mPresenter.loadCategories();
                        AnalyticsTracker.trackEvent("action_network_erro_page_refresh", "网络异常缺省页-刷新");
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(List<Category> categories) {
        mLayoutDefault.setVisibility(View.GONE);
        LogUtils.logLocated("dev", TAG + " -> onSuccess");
        if (categories != null && categories.size() > 0) {
            tabs.clear();
            tabs.addAll(categories);
            // The launch position picks the current category from the new list; for example,
            // position 2 with five categories picks the third.
            category = categories.get(position);
            initTabView();
        } else {
            // An empty or null result keeps the old tabs and only shows a toast.
            ToastHelper.getInstance().showTextToast("获取分类列表失败");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismiss();
        // Returning false lets the touch continue to the view after the tab list collapses.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.logLocated("dev", "onPageSelected" + position);
        if (mPresenter == null) {
            return;
        }
        // These guards keep get(position) in range; for example, with three categories, position 3
        // returns here without logging.
        if (position < 0) {
            return;
        }
        if (mPresenter.getCategories() == null) {
            return;
        }
        if (mPresenter.getCategories().size() <= position) {
            return;
        }
        category = mPresenter.getCategories().get(position);
        // Records a tab click, using the selected category's id as columns_id.
        LogReporter.getInstance().saveUserActionLog(
                new UserActionLogSaveReq("tab_click")
                        .buildProperties("tab_type", "category_avatar_columns")
                        .buildProperties("columns_id", category.getId())
        );
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
