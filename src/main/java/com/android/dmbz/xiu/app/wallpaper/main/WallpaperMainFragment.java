/*
 * Hosts the wallpaper main screen: three pages in a ViewPager tied to a TabLayout, a scrolling
 * search-hint bar, and a top background image. initData builds the tabs, hides the search bar in
 * teen mode, and asks the presenter for search words. The presenter answers through
 * showSearchWords or showEmptyView, and both refill searchWords and rebind the marquee. Selecting
 * a tab restyles its custom view and logs a tab_click action. Tapping a search word opens
 * HotSearchActivity with that word. Event-bus subscribers react to theme and teen-mode changes.
 * The presenter is supplied by the Dagger component built in setupFragmentComponent.
 */
package com.android.dmbz.xiu.app.wallpaper.main;

import app.provider.WallpaperMainModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.dmbz.xiu.app.create.CreationFragment;
import app.log.LogReporter;
import com.android.dmbz.xiu.app.search.HotSearchActivity;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ViewAnimations;
import app.wallpaper.WallpaperMainView;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHome1Fragment;
import com.android.dmbz.xiu.app.wallpaper.rank.home.FunctionRankFragment;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.entity.TabItem;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.MarqueeTextView;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.ViewKiller;

import java.util.ArrayList;
import java.util.List;

import com.jess.arms.di.component.AppComponent;

import common.LoginChecker;

import event.ThemeChangeEvent;
import event.TeenModeRefreshEvent;

import org.simple.eventbus.Subscriber;

import component.DaggerWallpaperMainComponent;

public class WallpaperMainFragment extends BaseFragment<WallpaperMainPresenter> implements WallpaperMainView, TabLayout.OnTabSelectedListener {

    public static WallpaperMainFragment newInstance() {
        return new WallpaperMainFragment();
    }

    /**
     * These views are assigned by WallpaperMainFragment_ViewBinding and set to null again when it
     * unbinds.
     */
    @BindView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.nav_bar)
    RelativeLayout mNavBar;
    @BindView(R.id.tl_top_tab)
    TabLayout mLayoutTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.mtv_search)
    MarqueeTextView mTvSearch;

    private DePagerAdapter pagerAdapter;
    /**
     * Matched to pager pages by index. The tab loop reads tabItems.get(i), so its order must
     * follow the fragments and titles lists.
     */
    private List<TabItem> tabItems = new ArrayList<>();

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initTabs();
        // The same preference check runs again when a TeenModeRefreshEvent arrives.
        boolean isTeenMode = PrefsStore.getInstance().getBoolean("sp_is_teen_mode");
        if (mRlSearch != null) {
            mRlSearch.setVisibility(isTeenMode ? View.GONE : View.VISIBLE);
        }
        if (mPresenter != null) {
            mPresenter.requestSearchWords();
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper_main, container, false);
    }

    private void initTabs() {
        try {
            // Three parallel lists are filled together, so that index i in each one describes the
            // same page.
            ArrayList<Fragment> fragments = new ArrayList<>();
            List<String> tabTitles = new ArrayList<>();

            fragments.add(WallpaperHome1Fragment.newInstance(EnumTabType.动态壁纸.getValue()));
            tabTitles.add("推荐");
            tabItems.add(new TabItem("推荐", "", ""));


            fragments.add(CreationFragment.newInstance());
            tabTitles.add("创作");
            tabItems.add(new TabItem("创作", "", ""));

            fragments.add(FunctionRankFragment.newInstance());
            tabTitles.add("排行榜");
            tabItems.add(new TabItem("排行榜", "", ""));

            pagerAdapter = new DePagerAdapter(getChildFragmentManager(), tabTitles, fragments);
            mViewPager.setAdapter(pagerAdapter);
            // The limit equals the page count (3), so once created, no page is destroyed when the
            // user swipes away from it.
            mViewPager.setOffscreenPageLimit(tabItems.size());
            // setupWithViewPager creates the tabs from the adapter titles, so the custom views
            // below must be set after this call.
            mLayoutTab.setupWithViewPager(mViewPager);

            // Tab 0 is styled as selected because the pager opens on page 0.
            for (int i = 0; i < mLayoutTab.getTabCount(); i++) {
                View customView = getTabView(tabItems.get(i), i == 0);
                mLayoutTab.getTabAt(i).setCustomView(customView);
            }
            // The listener is registered only after every tab has a custom view, because
            // onTabSelected reads getCustomView without a null check.
            mLayoutTab.addOnTabSelectedListener(this);

            // Logs the initial "推荐" view with the same tab_type that selecting that tab logs.
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "live_top"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a tab's custom view. Selected tabs get 20sp bold dark text, unselected ones 17sp
     * normal lighter text. A tab named "专栏" shows an image instead of its title.
     */
    public View getTabView(TabItem tab, boolean isSelect) {
        // Inflated without a parent, since setCustomView attaches the view to the tab afterwards.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_wallpaper_home_tab, null);
        TextView tv = view.findViewById(R.id.tab_title);
        tv.setText(tab.getName());

        ImageView tabImage = view.findViewById(R.id.tab_image);

        if (isSelect) {
            tv.setTextColor(getResources().getColor(R.color.color_333));
            tv.setTextSize(20);
            tv.setTypeface(null, Typeface.BOLD);
            if (tab.getName().equals("专栏")) {
                tabImage.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                tabImage.setImageResource(R.mipmap.icon_special_select);
            } else {
                tv.setVisibility(View.VISIBLE);
                tabImage.setVisibility(View.GONE);
            }
        } else {
            tv.setTextColor(getResources().getColor(R.color.color_333_50));
            tv.setTextSize(17);
            tv.setTypeface(null, Typeface.NORMAL);
            if (tab.getName().equals("专栏")) {
                tv.setVisibility(View.GONE);
                tabImage.setVisibility(View.VISIBLE);
                tabImage.setImageResource(R.mipmap.icon_special_normal);
            } else {
                tv.setVisibility(View.VISIBLE);
                tabImage.setVisibility(View.GONE);
            }
        }
        return view;
    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the screen's Dagger component from the app-wide component and a module holding
        // this view, then injects this fragment.
        DaggerWallpaperMainComponent
                .builder()
                .appComponent(appComponent)///初始化AppComponent
                .wallpaperMainModule(new WallpaperMainModule(this))
                .build()
                .inject(this);///最终注入
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onError(Throwable e) {
        ViewKiller.handleError(this, e);
    }

    /**
     * Applies the selected styling and logs tab_click with a tab_type chosen by the tab's title.
     * Titles come from the adapter's tabTitles. Any exception, such as a missing custom view, is
     * caught and printed.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {


            CharSequence name = tab.getText();
            View customView = tab.getCustomView();
            TextView tv = customView.findViewById(R.id.tab_title);
            tv.setTextColor(getResources().getColor(R.color.color_333));
            tv.setTextSize(20);
            tv.setTypeface(null, Typeface.BOLD);

            ImageView tabImage = customView.findViewById(R.id.tab_image);

            if (TextUtils.equals(name, "推荐")) {
                tv.setVisibility(View.VISIBLE);
                tabImage.setVisibility(View.GONE);

                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "live_top"));
            } else if (TextUtils.equals(name, "排行榜")) {
                tv.setVisibility(View.VISIBLE);
                tabImage.setVisibility(View.GONE);

                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "live_rank"));
            } else if (TextUtils.equals(name, "创作")) {
                tv.setVisibility(View.VISIBLE);
                tabImage.setVisibility(View.GONE);

                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "live_create"));
            } else if (TextUtils.equals(name, "专栏")) {
                tv.setVisibility(View.GONE);
                tabImage.setVisibility(View.VISIBLE);
                tabImage.setImageResource(R.mipmap.icon_special_select);

                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "live_festival"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses onTabSelected's styling, matching the unselected branch of getTabView.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {


            View customView = tab.getCustomView();
            TextView tv = customView.findViewById(R.id.tab_title);
            tv.setTextColor(getResources().getColor(R.color.color_333_50));
            tv.setTextSize(17);
            tv.setTypeface(null, Typeface.NORMAL);

            ImageView tabImage = customView.findViewById(R.id.tab_image);
            if (TextUtils.equals(tab.getText(), "专栏")) {
                tv.setVisibility(View.GONE);
                tabImage.setVisibility(View.VISIBLE);
                tabImage.setImageResource(R.mipmap.icon_special_normal);
            } else {
                tv.setVisibility(View.VISIBLE);
                tabImage.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Subscriber
    public void onEventMainThread(ThemeChangeEvent event) {
        try {
            // The background is left alone unless LoginChecker.check(600) passes.
            if(!LoginChecker.check(600)){
                return;
            }
            if (event != null) {
                // The short background is used when the event asks for it; otherwise the full one
                // is shown.
                ViewAnimations.fadeInImage(getContext(), mIvTopBg, event.isShortBackground() ? R.mipmap.theme_widget_short_bg : R.mipmap.theme_widget_bg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs the marquee. Click positions are looked up in this list, so it must hold what was last
     * bound.
     */
    List<String> searchWords = new ArrayList<>();

    /**
     * Passes the current words to the marquee again and routes item clicks to onSearchItemClick.
     */
    private void bindSearchView() {
        mTvSearch.setItems(searchWords, (v, position) -> {
            onSearchItemClick(v, position);

        });
    }

    private void onSearchItemClick(View view, int position) {
        LogUtils.logLocated("devlog", TAG + " -> position : " + position);
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "search"));

        // Positions outside the list only log the click and open nothing.
        if (position < searchWords.size()) {
            Intent intent = new Intent(getActivity(), HotSearchActivity.class);
            intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
            intent.putExtra("data_search_keyword", searchWords.get(position));
            startActivity(intent);
        }
    }

    @Override
    public void showSearchWords(List<String> words) {
        // Clearing first makes a new response replace the old words instead of adding to them.
        searchWords.clear();
        searchWords.addAll(words);
        bindSearchView();
    }

    @Override
    public void showEmptyView() {
        // On failure or empty data, a single "搜索" entry keeps the bar filled. Tapping it searches
        // for that word.
        searchWords.clear();
        searchWords.add("搜索");
        bindSearchView();
    }

    /**
     * Shows or hides the search bar from the stored teen-mode flag. The event's own mode value is
     * only logged.
     */
    @Subscriber
    public void onEventMainThread(TeenModeRefreshEvent event) {
        if (event != null) {
            LogUtils.logLocated("devlog", TAG + " -> TeenModeRefreshEvent : " + event.getMode());
            boolean isTeenMode = PrefsStore.getInstance().getBoolean("sp_is_teen_mode");
            if (mRlSearch != null) {
                mRlSearch.setVisibility(isTeenMode ? View.GONE : View.VISIBLE);
            }
        }
    }

}
