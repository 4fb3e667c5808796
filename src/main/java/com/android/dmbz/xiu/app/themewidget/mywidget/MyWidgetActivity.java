/*
 * Lists the user's saved widgets in two tabs, one per size type, and each page is a
 * MyWidgetFragment made for that type. initData builds the fragments and titles, hands them to a
 * pager adapter and links the TabLayout to the ViewPager. It then swaps in custom tab views, and
 * the tab-selection callbacks keep their style in step with the current page. The back button
 * closes the screen.
 */
package com.android.dmbz.xiu.app.themewidget.mywidget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.entity.TabItem;
import com.android.dmbz.xiu.model.enums.EnumWidgetType;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyWidgetActivity extends BaseBzShowActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Assigned by MyWidgetActivity_ViewBinding from the view with this id, as is the pager below.
     */
    @BindView(R.id.tl_top_tab)
    TabLayout mLayoutTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Runs parallel to the fragment and title lists in initTabs: entry i gives the label for
     * custom tab i, so all three must be appended in the same order.
     */
    private List<TabItem> mTabList = new ArrayList<>();
    private DePagerAdapter mPagerAdapter;

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Returns a layout resource id for the base activity to inflate, not a view.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_widget;
    }

    /**
     * Calls the base implementation first, then builds the tabs.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initTabs();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        // Any failure while building the tabs is printed and swallowed, which leaves the screen
        // without pages instead of crashing it.
        try {
            ArrayList<Fragment> fragments = new ArrayList<>();
            List<String> tabNameList = new ArrayList<>();
            //设置tab数据
            fragments.add(MyWidgetFragment.newInstance(EnumWidgetType.小号.getType()));
            tabNameList.add("小号");
            mTabList.add(new TabItem("小号", "", ""));

            fragments.add(MyWidgetFragment.newInstance(EnumWidgetType.中号.getType()));
            tabNameList.add("中号");
            mTabList.add(new TabItem("中号", "", ""));

            // The adapter pairs tabNameList entry i with fragments entry i as page i.
            mPagerAdapter = new DePagerAdapter(getSupportFragmentManager(), tabNameList, fragments);
            mViewPager.setAdapter(mPagerAdapter);
            // With two pages and a limit of 2, both page fragments stay attached while off screen,
            // so switching tabs does not rebuild a page and reload its data.
            mViewPager.setOffscreenPageLimit(mTabList.size());
            // setupWithViewPager rebuilds the tabs from the adapter's titles, so custom views can
            // only be attached after this call; the loop below expects getTabCount() to equal
            // mTabList.size().
            mLayoutTab.setupWithViewPager(mViewPager);
            //设置自定义tab样式
            for (int i = 0; i < mLayoutTab.getTabCount(); i++) {
                // Only index 0 starts in the selected style, matching setCurrentItem(0) below.
                View tab = getTabView(mTabList.get(i), i == 0);
                mLayoutTab.getTabAt(i).setCustomView(tab);
            }
            // Registered only after the custom views exist, because both callbacks read
            // tab.getCustomView().
            mLayoutTab.addOnTabSelectedListener(this);
            mViewPager.setCurrentItem(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a tab with a title and an indicator icon. A selected tab gets white text and a
     * visible icon, and any other tab gets the white_translate_50 color and an INVISIBLE icon,
     * which keeps its space so the tab width does not shift. Text size is 14 sp in both states.
     */
    public View getTabView(TabItem item, boolean selected) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_wallpaper_tab, null);
        TextView tv = view.findViewById(R.id.tab_title);
        tv.setText(item.getName());
        ImageView iv = view.findViewById(R.id.tab_icon);
        //设置选中和反选中
        if (selected) {
            tv.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
            tv.setTextSize(14);
            iv.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(getResources().getColor(R.color.white_translate_50));
            tv.setTextSize(14);
            iv.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            View view = tab.getCustomView();
            TextView tv = view.findViewById(R.id.tab_title);
            ImageView iv = view.findViewById(R.id.tab_icon);
            tv.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
            tv.setTextSize(14);
            iv.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            View view = tab.getCustomView();
            TextView tv = view.findViewById(R.id.tab_title);
            ImageView iv = view.findViewById(R.id.tab_icon);
            tv.setTextColor(getResources().getColor(R.color.white_translate_50));
            tv.setTextSize(14);
            iv.setVisibility(View.INVISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-selecting the current tab changes nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
