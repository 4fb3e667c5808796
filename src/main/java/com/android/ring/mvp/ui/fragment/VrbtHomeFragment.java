/*
 * Builds a tab bar over a ViewPager whose pages are chosen from runtime configuration: an H5 page
 * when mobile_vrbt_h5_url is set, then a VrbtListFragment when unicom_vrbt_tab is set. Building
 * waits until initData has run and the fragment is visible to the user. initData and
 * setUserVisibleHint each set one of these conditions and then call lazyLoad. lazyLoad checks both
 * conditions and pendingLoad before calling setupTabs. Tabs get custom views from createTabView,
 * and a selection listener restyles them so the selected tab is large and dark and the others
 * small and grey.
 */
package com.android.ring.mvp.ui.fragment;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.RuntimeConfig;

import app.util.StringUtils;
import app.util.LogUtils;

import common.DensityUtils;

public class VrbtHomeFragment extends BaseFragment {

    @BindView(R.id.tl_top_tab)
    TabLayout mTlTopTab;
    @BindView(R.id.vp_pager)
    ViewPager mVpPager;
    private DePagerAdapter pagerAdapter;
    /**
     * True once initData has run; it is one of the two conditions lazyLoad requires.
     */
    protected boolean dataInitialized;
    /**
     * Mirrors getUserVisibleHint(); it is the other condition lazyLoad requires.
     */
    private boolean userVisible;
    /**
     * Set in initData and cleared on the first load, so setupTabs runs at most once per view.
     */
    protected boolean pendingLoad = true;


    private void setupTabs() {
        DensityUtils.adapt(getActivity());
        ArrayList<Fragment> list = new ArrayList<>();
        List<String> bclist = new ArrayList<>();

        // Any exception while reading or splitting the config is printed, and the pager is still
        // built from the titles and pages collected up to that point.
        try {
            String h5Url = RuntimeConfig.getInstance().getConfig("mobile_vrbt_h5_url");

            String vrbt_tab = RuntimeConfig.getInstance().getConfig("unicom_vrbt_tab");

            if (StringUtils.isNonBlank(h5Url)) {
                // 配置值以 | 分隔：标签标题|H5 页面参数
                String[] h5s = h5Url.split("[|]");
                bclist.add(h5s[0]);
                list.add(H5TabFragment.newInstance(h5s[1]));
            }
            // The config value itself is the tab title, and the list tab is added after the H5
            // tab, so there can be zero, one or two pages.
            if (StringUtils.isNonBlank(vrbt_tab)) {
                bclist.add(vrbt_tab);
                list.add(new VrbtListFragment());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        pagerAdapter = new DePagerAdapter(getChildFragmentManager(), bclist, list);
        mVpPager.setAdapter(pagerAdapter);
        // A limit of 3 is more than the two pages this method can add at most, so no page is torn
        // down when switching tabs.
        mVpPager.setOffscreenPageLimit(3);
        // setupWithViewPager creates one tab per adapter page with the adapter's titles, so the
        // tab count follows the pages built above.
        mTlTopTab.setupWithViewPager(mVpPager);

        // Each default tab view is replaced with a custom one, and only index 0 starts in the
        // selected style because the pager opens on its first page.
        for (int i = 0; i < mTlTopTab.getTabCount(); i++) {
            boolean isSelected = false;
            if (i == 0) {
                isSelected = true;
            }

            View tabView = createTabView(bclist.get(i), isSelected);
            mTlTopTab.getTabAt(i).setCustomView(tabView);
        }
        // Keeps the custom views' style in step with the selection, using the same colours and
        // sizes as createTabView.
        mTlTopTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView textView = tabView.findViewById(R.id.tv_tab_layout);
                    textView.setTextColor(getResources().getColor(R.color.color_333));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView textView = tabView.findViewById(R.id.tv_tab_layout);
                    textView.setTextColor(getResources().getColor(R.color.color_999));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
            }

            // Reselecting a tab keeps its current style, so nothing is done.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void lazyLoad() {
        LogUtils.logLocated("devlog", TAG + "lazyLoad:" + dataInitialized + "," + userVisible + ","+pendingLoad);
        // Example: if setUserVisibleHint(true) arrives before initData, dataInitialized is false
        // and this returns; initData later sets the flag and calls back in, and this time the tabs
        // are built.
        if (!dataInitialized || !userVisible) {
            return;
        }
        if (!pendingLoad) {
            return;
        }
        // Cleared before setupTabs, so another visibility change cannot build the tabs a second
        // time.
        pendingLoad = false;
        setupTabs();
    }

    public View createTabView(String title, boolean isSelected) {
        // Inflated with no parent; the TabLayout attaches the view when it is set as the tab's
        // custom view.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_text, null);
        TextView tvTitle = convertView.findViewById(R.id.tv_tab_layout);
        tvTitle.setText(title);
        if (isSelected) {
            tvTitle.setTextColor(getResources().getColor(R.color.color_333));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            tvTitle.setTextColor(getResources().getColor(R.color.color_999));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
        return convertView;
    }

    /**
     * Empty, so nothing is injected into this fragment.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_vrbt_home, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.dataInitialized = true;
        // Resetting pendingLoad lets a recreated view build its tabs again.
        this.pendingLoad = true;
        LogUtils.logLocated("devlog", TAG + "initData:" + userVisible);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = getUserVisibleHint();
        LogUtils.logLocated(TAG,"getUserVisibleHint: " + userVisible);
        // A hidden hint only records false, and loading is tried only when the fragment becomes
        // visible.
        if (userVisible) {
            lazyLoad();
        }
    }

}
