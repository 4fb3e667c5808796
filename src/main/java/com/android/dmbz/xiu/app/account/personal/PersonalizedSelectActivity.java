/*
 * Shows two selection pages in a ViewPager tied to a TabLayout: the personalized page first and
 * the category page second. setupTabs pairs each fragment with its title by list index. It also
 * attaches a listener that recolors the custom tab text white when a tab is selected and grey when
 * unselected. The back arrow only closes the activity.
 */
package com.android.dmbz.xiu.app.account.personal;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonalizedSelectActivity extends BaseBzShowActivity {
    private DePagerAdapter pagerAdapter;
    @BindView(R.id.tl_top_tab)
    TabLayout tlTopTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_personalized_select;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        setupTabs();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void setupTabs() {
        List<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragments and titles are matched by position, so both lists must be added in the same
        // order.
        fragments.add(PersonalizedSelectFragment.newInstance());
        fragments.add(CategorySelectFragment.newInstance());
        titles.add("性别年龄");
        titles.add("兴趣分类");
        pagerAdapter = new DePagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 2, both pages stay created once loaded, and switching tabs does not
        // recreate the category page.
        viewPager.setOffscreenPageLimit(2);
        tlTopTab.setupWithViewPager(viewPager);
        tlTopTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only tabs that carry a custom view are recolored, and that view must contain
                // tv_tab_layout. Tabs without one are left unchanged.
                View rlTabLayout = tab.getCustomView();
                if (rlTabLayout != null) {
                    TextView textView = rlTabLayout.findViewById(R.id.tv_tab_layout);
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View rlTabLayout = tab.getCustomView();
                if (rlTabLayout != null) {
                    TextView textView = rlTabLayout.findViewById(R.id.tv_tab_layout);
                    textView.setTextColor(getResources().getColor(R.color.color_999));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
