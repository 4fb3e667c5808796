/*
 * Builds a tabbed AI page: initParam reads the start tab, the source and the style and description
 * values from the arguments, and initData then calls setupTabs. setupTabs fills labels, fragments
 * and tabItems in the same order, so that index i refers to the same tab in all three lists. It
 * attaches a pager adapter, gives each tab a custom text view and styles the text by selection
 * state. Tab selection also sends an analytics event.
 */
package com.android.dmbz.xiu.app.aidraw;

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

import com.android.dmbz.xiu.app.aidraw.draw.AiDrawHomeFragment;
import com.android.dmbz.xiu.app.aidraw.style.AiStyleHomeFragment;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListFragment;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.entity.TabItem;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumListType;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;

import analytics.AnalyticsTracker;

public class AiHomeFragment extends BaseFragment {
    @BindView(R.id.tl_top_tab)
    TabLayout tlTopTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private DePagerAdapter pagerAdapter;
    private List<TabItem> tabItems = new ArrayList<>();
    private String styleCode;
    private String descText;
    /**
     * This index is used both to highlight the first custom tab and to set the first pager page.
     */
    private int initialTab;
    /**
     * A value of 2 limits the page to the draw tab alone; any other value adds the style tab and
     * the user works tab.
     */
    private int dataFrom;

    private void setupTabs() {
        LogUtils.logLocated("devlog", "AiDrawHomeFragment -> initData");
        List<String> labels = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The draw fragment is always at position 0 and receives the source, style code and
        // description text.
        fragments.add(AiDrawHomeFragment.newInstance(dataFrom, styleCode, descText));

        labels.add(getResources().getString(R.string.ai_draw));
        tabItems.add(new TabItem(getString(R.string.ai_draw), "", ""));
        // For example, dataFrom 0 with initialTab 1 gives three tabs, and the style tab is shown
        // and highlighted; dataFrom 2 gives one tab.
        if (dataFrom != 2) {
            fragments.add(AiStyleHomeFragment.newInstance(0));
            labels.add(getResources().getString(R.string.ai_style));
            tabItems.add(new TabItem(getString(R.string.ai_style), "", ""));

            fragments.add(WallpaperFunnyListFragment.newInstance(EnumListType.AI绘画相关作品.getCode()));
            labels.add(getResources().getString(R.string.ai_user_production));
            tabItems.add(new TabItem(getString(R.string.ai_user_production), "", ""));
        }
        pagerAdapter = new DePagerAdapter(getChildFragmentManager(), labels, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count, so every tab fragment is kept alive and not rebuilt when
        // the user swipes away from it.
        viewPager.setOffscreenPageLimit(tabItems.size());
        tlTopTab.setupWithViewPager(viewPager);//将viewpager跟tab绑定
        // setupWithViewPager makes tabs from the adapter titles, so tabItems.get(i) is the entry
        // for the tab at position i; that holds only while tabItems has nothing from an earlier
        // call.
        for (int i = 0; i < tlTopTab.getTabCount(); i++) {
            View tabView = getTabView(tabItems.get(i), i == initialTab);
            tlTopTab.getTabAt(i).setCustomView(tabView);
        }
        viewPager.setCurrentItem(initialTab);
        // Custom views are already in place before the listener is set, so later selections
        // restyle the text inside those views.
        tlTopTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The positions match the order in which setupTabs added the fragments: 0 is draw,
                // 1 is style and 2 is user works.
                switch (tab.getPosition()){
                    case 0 :
                        AnalyticsTracker.trackEvent("action_ai_draw_click","点击AI绘画");
                        break;
                    case 1 :
                        AnalyticsTracker.trackEvent("action_ai_style_click","点击二次元变身");
                        break;
                    case 2 :
                        AnalyticsTracker.trackEvent("action_relative_production_click","点击用户作品");
                        break;
                }
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tv_tab_layout);
                    textView.setTextColor(getResources().getColor(R.color.color_333));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tv_tab_layout);
                    textView.setTextColor(getResources().getColor(R.color.color_999));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates the tab text layout with no parent and sets the tab name. A selected tab uses
     * color_333 and other tabs use color_999, both at 17dp.
     */
    public View getTabView(TabItem tabItem, boolean selected) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_text, null);
        TextView textView = view.findViewById(R.id.tv_tab_layout);
        textView.setText(tabItem.getName());

        if (selected) {
            textView.setTextColor(getResources().getColor(R.color.color_333));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_999));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
        }

        return view;
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("devlog", "AiDrawHomeFragmentinitData:");
        setupTabs();
    }

    @Override
    public void initParam(Bundle bundle) {
        // If bundle is null, the exception is caught and printed, and every field keeps its
        // default: tab 0, source 0 and null strings.
        try {
            initialTab = bundle.getInt("data_type", 0);
            dataFrom=bundle.getInt("data_from",0);
            styleCode = bundle.getString("data_style_code");
            descText = bundle.getString("data_desc_text");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ai_home, container, false);
    }
}
