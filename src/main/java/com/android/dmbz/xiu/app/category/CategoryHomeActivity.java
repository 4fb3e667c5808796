/*
 * Hosts a category screen with three swipeable pages, wallpaper, avatar and ringtone, under a top
 * TabLayout with custom tab views. initData hides the search entry in teen mode and then calls
 * initTabs. initTabs builds the fragments, titles and tabItems in the same order, attaches the
 * adapter and links the tabs to the ViewPager. The activity listens for tab selection itself,
 * restyling the tab views and sending an analytics event for the wallpaper and avatar tabs.
 * Clicking search logs a user action and opens HotSearchActivity.
 */
package com.android.dmbz.xiu.app.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryFragment;
import com.android.dmbz.xiu.app.category.home.CategoryHomeFragment;
import com.android.dmbz.xiu.app.search.HotSearchActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.entity.TabItem;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.ring.mvp.ui.fragment.RingHomeFragment;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;
import app.util.PrefsStore;

import analytics.AnalyticsTracker;

/**
 * 分类主页
 */
public class CategoryHomeActivity extends BaseBzShowActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tl_top_tab)
    TabLayout mLayoutTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_search)
    TextView mTvSearch;
    /**
     * Kept in parallel with the adapter's fragments and titles: entry i describes tab i, which
     * initTabs relies on when it builds the tab views.
     */
    private List<TabItem> tabItems = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_category_home;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //青少年模式
        boolean teenMode = PrefsStore.getInstance().getBoolean("sp_is_teen_mode");
        // The search entry is hidden (GONE) while "sp_is_teen_mode" reads as true.
        if (mTvSearch != null) {
            mTvSearch.setVisibility(teenMode ? View.GONE : View.VISIBLE);
        }

        initTabs();
    }

    private DePagerAdapter pagerAdapter;


    /**
     * Any Throwable is printed and swallowed, so a failure partway through leaves the tabs as far
     * as they got while the screen still opens.
     */
    private void initTabs() {

        try {//防止出现异常的闪退
            ArrayList<Fragment> fragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();

            fragments.add(CategoryHomeFragment.create());
            titles.add("壁纸");
            tabItems.add(new TabItem("壁纸", "", ""));

            fragments.add(AvatarCategoryFragment.newInstance());
            titles.add("头像");
            tabItems.add(new TabItem("头像", "", ""));

            fragments.add(new RingHomeFragment());
            titles.add("铃声");
            tabItems.add(new TabItem("铃声", "", ""));

            pagerAdapter = new DePagerAdapter(getSupportFragmentManager(), titles, fragments);
            mViewPager.setAdapter(pagerAdapter);
            // The limit equals the tab count (3), so every page stays alive off screen instead of
            // being destroyed when the user swipes past it.
            mViewPager.setOffscreenPageLimit(tabItems.size());
            // Linking the tabs rebuilds them from the adapter, so custom views can only be set
            // after this call.
            mLayoutTab.setupWithViewPager(mViewPager);

            // Tab 0 gets the selected style because the pager starts on its first page.
            // getTabAt(i) is paired with tabItems.get(i), so the tab count must not exceed
            // tabItems.size().
            for (int i = 0; i < mLayoutTab.getTabCount(); ++i) {
                View view = getTabView(tabItems.get(i), i == 0);
                TabLayout.Tab tab = mLayoutTab.getTabAt(i);
                tab.setCustomView(view);
            }

            // The listener is added after the custom views exist, because both callbacks read
            // tab.getCustomView().
            mLayoutTab.addOnTabSelectedListener(this);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates with a null parent, so the layout params of the layout's root are not applied. A
     * selected tab gets color_333 at 20 sp with a visible underline; others get color_999 at 17 sp
     * with an INVISIBLE underline, which keeps its space so the tab heights match.
     */
    public View getTabView(TabItem tabItem, boolean isSelect) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_category_home_tab, null);
        TextView tvTab = view.findViewById(R.id.tab_title);
        View viewLine = view.findViewById(R.id.view_line);

        tvTab.setText(tabItem.getName());
        if (isSelect) {
            tvTab.setTextColor(getResources().getColor(R.color.color_333));
            tvTab.setTextSize(20);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            tvTab.setTextColor(getResources().getColor(R.color.color_999));
            tvTab.setTextSize(17);
            viewLine.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        try {//防止出现异常的闪退
            // Compares the tab's text with the titles; the ringtone tab matches neither, so no
            // event is sent for it.
            if (TextUtils.equals(tab.getText(), "壁纸")) {
                AnalyticsTracker.track("action_enter_category_wallpaper", "进入【分类壁纸】");
            } else if (TextUtils.equals(tab.getText(), "头像")) {
                AnalyticsTracker.track("action_enter_category_avatar", "进入【分类头像】");
            }

            // getCustomView returns null for a tab without a custom view, and the exception that
            // follows is caught by the try block.
            View view = tab.getCustomView();

            TextView tvTab = view.findViewById(R.id.tab_title);
            View viewLine = view.findViewById(R.id.view_line);
            tvTab.setTextColor(getResources().getColor(R.color.color_333));
            tvTab.setTextSize(20);
            viewLine.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

        // Reverses the selected styling to match the unselected look from getTabView.
        try {//防止出现异常的闪退
            View view = tab.getCustomView();
            TextView tvTab = view.findViewById(R.id.tab_title);
            View viewLine = view.findViewById(R.id.view_line);
            tvTab.setTextColor(getResources().getColor(R.color.color_999));
            tvTab.setTextSize(17);
            viewLine.setVisibility(View.INVISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                LogUtils.logLocated("robin", "tv_search.....");
                // Logs a "tab_click" action with tab_type "search" before opening search, and
                // passes the wallpaper module's log value in "data_module_log".
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "search"));
                Intent intent = new Intent(CategoryHomeActivity.this, HotSearchActivity.class);
                intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
