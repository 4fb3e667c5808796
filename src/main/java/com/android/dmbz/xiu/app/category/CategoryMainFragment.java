/*
 * Hosts the category screen: a search entry above a tab strip bound to a ViewPager of child
 * fragments. The tabs are built lazily. initData marks the view ready and setUserVisibleHint
 * records visibility. Once both are true, lazyLoad runs updateSearchVisibility and then initTabs;
 * needsLazyLoad makes this happen at most once per instance. After that, TabLayout callbacks
 * restyle the custom tab views and report tab clicks through LogReporter, and tapping the search
 * entry opens HotSearchActivity.
 */
package com.android.dmbz.xiu.app.category;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryFragment;
import com.android.dmbz.xiu.app.category.home.CategoryHomeFragment;
import com.android.dmbz.xiu.app.search.HotSearchActivity;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeFragment;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.entity.TabItem;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.ring.mvp.ui.fragment.RingHomeFragment;
import com.android.ring.mvp.ui.fragment.VrbtHomeFragment;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;
import app.util.PrefsStore;

public class CategoryMainFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tl_top_tab)
    TabLayout mLayoutTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Display data for each tab in pager order; getTabView is fed entries by index, so this list
     * must line up with the fragments given to the adapter.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private DePagerAdapter pagerAdapter;
    /**
     * Mirrors the last user-visible hint; it is one of the three flags lazyLoad requires.
     */
    private boolean userVisible;
    /**
     * Cleared the first time lazyLoad passes its check, so later visibility changes do not rebuild
     * the tabs.
     */
    protected boolean needsLazyLoad = true;
    /**
     * Set by initData; lazyLoad will not touch the views until it is true.
     */
    protected  boolean dataInitialized;

    public static CategoryMainFragment newInstance() {
        return new CategoryMainFragment();
    }

    /**
     * Hides the search entry when the stored teen-mode flag is true and shows it otherwise, then
     * builds the tabs; the null check skips only the visibility step when the view is not bound.
     */
    private void updateSearchVisibility() {
        boolean isTeenMode = PrefsStore.getInstance().getBoolean("sp_is_teen_mode");
        if (mTvSearch != null) {
            mTvSearch.setVisibility(isTeenMode ? View.GONE : View.VISIBLE);
        }

        //更新页签内容
        initTabs();
    }

    /**
     * Maps a pager position to the logged tab_type: 1 gives category_static, 2 gives
     * category_avatar, and every other value, including 0, falls back to category_live.
     */
    private void logTabClick(int position) {
        String category = "category_live";
        if (position == 1) {
            category = "category_static";
        } else if (position == 2) {
            category = "category_avatar";
        }
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", category));
    }

    /**
     * 初始化分类
     */
    private void initTabs() {
        // Builds four fixed pages, plus a fifth only when the show_vrbt_tab preference is true
        // (default false). Fragments, titles and tabItems are appended in the same order, so index
        // i names the same tab in all three. Any throwable is caught and printed, leaving the
        // pager as far as it got.
        try {
            ArrayList<Fragment> mFrgList = new ArrayList<>();
            List<String> mTitleList = new ArrayList<>();
            mFrgList.add(CategoryHomeFragment.newInstance());
            mTitleList.add("动态");
            // Only the name of each TabItem is read by getTabView, so the empty icon strings here
            // and the mipmap icons on the second tab do not change the tab's look.
            tabItems.add(new TabItem("动态", "", ""));

            //静态壁纸
            mFrgList.add(WallpaperHomeFragment.newInstance(EnumTabType.静态壁纸.getValue()));
            mTitleList.add(getString(R.string.wallpaper_static));
            tabItems.add(new TabItem(getString(R.string.wallpaper_static), R.mipmap.icon_static_wallpaper_normal, R.mipmap.icon_static_wallpaper_select));

            //头像
            mFrgList.add(AvatarCategoryFragment.newInstance());
            mTitleList.add("头像");
            tabItems.add(new TabItem("头像", "", ""));

            mFrgList.add(new RingHomeFragment());
            mTitleList.add("铃声");
            tabItems.add(new TabItem("铃声", "", ""));

            // 视频彩铃
            boolean isVrbtTabVisible = PrefsStore.getInstance().getBooleanOrDefault("show_vrbt_tab", false);
            if (isVrbtTabVisible) {
                mFrgList.add(new VrbtHomeFragment());
                mTitleList.add("视频彩铃");
                tabItems.add(new TabItem("视频彩铃", "", ""));
            }

            pagerAdapter = new DePagerAdapter(getChildFragmentManager(), mTitleList, mFrgList);
            mViewPager.setAdapter(pagerAdapter);
            // Setting the offscreen limit to the tab count keeps every created page alive; with 4
            // tabs, no page is more than 3 away from the current one, so swiping never destroys a
            // page.
            mViewPager.setOffscreenPageLimit(tabItems.size());
            // Creates one tab per adapter page, titled from the adapter; the custom views set
            // below replace their look.
            mLayoutTab.setupWithViewPager(mViewPager);


            // Tab 0 gets the selected style because the pager starts on page 0, and the rest get
            // the unselected style, matching what onTabSelected and onTabUnselected apply later.
            for(int i = 0; i < mLayoutTab.getTabCount(); i++) {
                View view = getTabView(tabItems.get(i), i == 0);
                mLayoutTab.getTabAt(i).setCustomView(view);
            }

            // The listener is added only after the custom views exist, since both callbacks read
            // tab.getCustomView().
            mLayoutTab.addOnTabSelectedListener(this);

            //默认第0个
            logTabClick(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 懒加载
     */
    private void lazyLoad() {
        LogUtils.logLocated("tracer", TAG + "lazyLoad:" + dataInitialized   +  "," + userVisible + "," + needsLazyLoad);

        //视图已初始化且对用户可见时才加载,且只加载一次
        if (dataInitialized && userVisible && needsLazyLoad) {
            //数据是否已请求标志
            needsLazyLoad = false;
            // Whichever of initData or setUserVisibleHint(true) arrives second makes all three
            // flags true. For example, if the hint comes first it stops on dataInitialized being
            // false, and then initData passes the check.
            updateSearchVisibility();
        }

    }

    /**
     * Inflates the tab layout with no parent and styles its title. A selected tab gets color_333,
     * 20sp and bold; any other tab gets color_999, 17sp and normal weight.
     */
    public View getTabView(TabItem tabItem, boolean isSelected) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_category_home_tab, null);
        TextView textTab = (TextView) v.findViewById(R.id.tab_title);
        textTab.setText(tabItem.getName());

        if (isSelected) {
            textTab.setTextColor(getResources().getColor(R.color.color_333));
            textTab.setTextSize(20f);
            textTab.setTypeface(null, Typeface.BOLD);

        } else {
            textTab.setTextColor(getResources().getColor(R.color.color_999));
            textTab.setTextSize(17f);
            textTab.setTypeface(null, Typeface.NORMAL);
        }

        return v;
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must be set before lazyLoad runs, so the check can pass when the fragment is already
        // visible.
        dataInitialized = true;
        LogUtils.logLocated("tracer", TAG + "initData:" + userVisible);
        lazyLoad();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_main, container, false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // Only the first three positions are logged, so selecting the ring tab or the video
            // tab at positions 3 and 4 writes no tab_click entry.
            if (tab.getPosition() <= 2) {
                logTabClick(tab.getPosition());
            }

            // The custom view comes from initTabs; the catch covers a tab that lacks one.
            TextView view = tab.getCustomView().findViewById(R.id.tab_title);
            view.setTextColor(getResources().getColor(R.color.color_333));
            view.setTextSize(20f);
            view.setTypeface(null, Typeface.BOLD);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            TextView view = tab.getCustomView().findViewById(R.id.tab_title);
            view.setTextColor(getResources().getColor(R.color.color_999));
            view.setTextSize(17f);
            view.setTypeface(null, Typeface.NORMAL);
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @OnClick({R.id.tv_search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_search) {
            LogUtils.logLocated("tracer", "tv_search.....");

            // The search tap is logged as a tab_click with tab_type search before the screen
            // opens.
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "search"));
            //区分入口日志
            Intent intent = new Intent(getActivity(), HotSearchActivity.class);
            intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
            startActivity(intent);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the superclass rather than taken from the argument. Only true
        // triggers lazyLoad, and hiding the fragment never tears the tabs down.
        userVisible = getUserVisibleHint();
        LogUtils.logLocated(TAG, "getUserVisibleHint: " + userVisible);
        if (userVisible) {
            lazyLoad();
        }
    }


}
