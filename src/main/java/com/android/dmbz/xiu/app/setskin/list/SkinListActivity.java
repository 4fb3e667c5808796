/*
 * Hosts two pages of skin lists in a ViewPager under a TabLayout, both built from SkinListFragment
 * with the column id read from the launching intent, and data type 1 for the first tab and 2 for
 * the second. initData reads columnsId before calling initTabs so the fragments receive it. Tab
 * looks come from custom views: getTabView sets the initial selected or plain style, and the
 * selection callbacks repaint the same two styles as the user switches. The tips link opens
 * SkinSettingActivity and the back arrow closes the screen.
 */
package com.android.dmbz.xiu.app.setskin.list;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.setskin.set.SkinSettingActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.entity.TabItem;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述：皮肤SkinList  Activity
 *
 */
public class SkinListActivity extends BaseBzShowActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.tl_top_tab)
    TabLayout mLayoutTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Kept index-aligned with the fragments and titles lists built in initTabs; the custom-view
     * loop reads it by tab position.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private DePagerAdapter pagerAdapter;
    private int columnsId;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_skin_list;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (getIntent() != null) {
            // Falls back to column id 1 when the extra is missing.
            columnsId = getIntent().getIntExtra("data_columns_id", 1);
        }
        initTabs();
    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        // Any failure while building the tabs is printed and swallowed, leaving the screen without
        // pages rather than crashing.
        try {
            ArrayList<Fragment> fragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            //动态皮肤
            fragments.add(SkinListFragment.newInstance(columnsId, 1));
            titles.add("动态皮肤");
            tabItems.add(new TabItem("动态皮肤", "", ""));
            //静态皮肤
            fragments.add(SkinListFragment.newInstance(columnsId, 2));
            titles.add("静态皮肤");
            tabItems.add(new TabItem("静态皮肤", "", ""));

            pagerAdapter = new DePagerAdapter(getSupportFragmentManager(), titles, fragments);
            mViewPager.setAdapter(pagerAdapter);
            // The limit equals the page count, here 2, so neither fragment is torn down when
            // swiping away and each keeps its loaded list.
            mViewPager.setOffscreenPageLimit(tabItems.size());
            // setupWithViewPager rebuilds the tabs from the adapter titles, so custom views can
            // only be attached after this call.
            mLayoutTab.setupWithViewPager(mViewPager);
            for (int i = 0; i < mLayoutTab.getTabCount(); i++) {
                // Only the first tab gets the selected style, matching the pager's initial page 0.
                View customTab = getTabView(tabItems.get(i), i == 0);
                mLayoutTab.getTabAt(i).setCustomView(customTab);
            }

            // Registered after the custom views exist, since both callbacks read
            // tab.getCustomView().
            mLayoutTab.addOnTabSelectedListener(this);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改tab 样式
     */
    public View getTabView(TabItem tabItem, boolean isFocus) {
        // Inflated with no parent because the tab adopts it through setCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_skin_tab, null);
        LinearLayout item = (LinearLayout) view.findViewById(R.id.tab_item_layout);
        TextView textView = (TextView) view.findViewById(R.id.tab_title);
        textView.setText(tabItem.getName());
        if (isFocus) {
            textView.setTextColor(getResources().getColor(R.color.color_eb00ff));
            textView.setTypeface(null, Typeface.BOLD);
            item.setBackground(getResources().getDrawable(R.drawable.set_video_select));
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_999));
            textView.setTypeface(null, Typeface.NORMAL);
            item.setBackground(getResources().getDrawable(R.drawable.set_video_normal));
        }
        return view;
    }

    // ---------------------- TabLayout ---------------------- /
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // A tab without a custom view returns null here; the resulting exception is caught
            // below.
            View v = tab.getCustomView();
            LinearLayout item = (LinearLayout) v.findViewById(R.id.tab_item_layout);
            TextView textView = (TextView) v.findViewById(R.id.tab_title);
            // These three settings must mirror the isFocus branch in getTabView, so a selected tab
            // looks the same before and after a switch.
            textView.setTextColor(getResources().getColor(R.color.color_eb00ff));
            textView.setTypeface(null, Typeface.BOLD);
            item.setBackground(getResources().getDrawable(R.drawable.set_video_select));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            View v = tab.getCustomView();
            LinearLayout item = (LinearLayout) v.findViewById(R.id.tab_item_layout);
            TextView textView = (TextView) v.findViewById(R.id.tab_title);
            // Must mirror the non-focus branch in getTabView, for the same reason.
            textView.setTextColor(getResources().getColor(R.color.color_999));
            textView.setTypeface(null, Typeface.NORMAL);
            item.setBackground(getResources().getDrawable(R.drawable.set_video_normal));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick({R.id.iv_title_back, R.id.tv_tips})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_title_back) {
            finish();
        }else if (viewId == R.id.tv_tips) {
            startActivity(new Intent(this, SkinSettingActivity.class));
        }
    }
} // end class
