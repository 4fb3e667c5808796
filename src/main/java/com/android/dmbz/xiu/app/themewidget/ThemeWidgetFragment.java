/*
 * Hosts a one-page tab strip whose only page is a theme screen when the type argument is 2 and a
 * widget screen otherwise. Tabs are built lazily: initData and setUserVisibleHint both call
 * lazyLoad, which builds them once the view exists and the fragment is visible, and never again.
 * Tab titles use custom views whose size, weight and colour the selection callbacks swap. A
 * refresh button plays a tutorial video chosen by ROM. A settings dialog opens the auto-start or
 * battery-optimization screens, and onResume refreshes its ignore button after the user returns.
 */
package com.android.dmbz.xiu.app.themewidget;

import com.jess.arms.di.component.AppComponent;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.permission.PermissionGuide;
import rom.RomUtils;

import butterknife.BindView;
import butterknife.OnClick;

import permission.AutoStartPermission;

import com.android.dmbz.xiu.app.themewidget.theme.main.ThemeMainFragment;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetMainFragment;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.entity.TabItem;
import com.android.dmbz.xiu.widget.AutoIgnoreDialog;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;

public class ThemeWidgetFragment extends BaseFragment implements  TabLayout.OnTabSelectedListener{
    @BindView(R.id.tl_top_tab)
    TabLayout mLayoutTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private int mType;
    private List<TabItem> mTabList = new ArrayList<>();
    private DePagerAdapter mPagerAdapter;
    protected boolean mIsFirst = true;
    public boolean mIsPrepared;
    public boolean mIsVisible;

    /**
     * The type travels in the arguments bundle under data_type, so it survives fragment
     * re-creation; initParam reads it back.
     */
    public static ThemeWidgetFragment getInstance(int type) {
        ThemeWidgetFragment fragment = new ThemeWidgetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initParam(Bundle data) {
        try {
            // A missing data_type defaults to 1, which initTabs treats like any value other than 2
            // and shows the widget page. Example: getInstance(2) gives the theme tab, while
            // getInstance(1) or no argument gives the widget tab.
            mType = data.getInt("data_type", 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme_widget, container, false);
    }

    @Override
    public void initData(@Nullable  Bundle savedInstanceState) {
        // Marks the view as ready; if the fragment is already visible, this lazyLoad call builds
        // the tabs, otherwise setUserVisibleHint will.
        mIsPrepared = true;
        lazyLoad();
    }

    public void setData(@Nullable  Object data) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is re-read from the fragment after the super call, and only a true value
        // attempts the lazy load; hiding the fragment never tears the tabs down.
        mIsVisible = getUserVisibleHint();
        LogUtils.logLocated("lorin", TAG + " -> getUserVisibleHint: " + mIsVisible);
        if (mIsVisible) {
            lazyLoad();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    private void initTabs() {
        try{
            ArrayList<Fragment> tabFragments = new ArrayList<>();
            List<String> tabTitles = new ArrayList<>();
            // Each branch adds exactly one page and the matching TabItem to mTabList, so mTabList
            // indices line up with the tab positions used below.
            if (mType == 2) {
                tabFragments.add(ThemeMainFragment.getInstance(1));
                tabTitles.add("主题");
                mTabList.add(new TabItem("主题", "", ""));
            } else {
                tabFragments.add(WidgetMainFragment.getInstance(1));
                tabTitles.add("小组件");
                mTabList.add(new TabItem("小组件", "", ""));
            }

            mPagerAdapter = new DePagerAdapter(this.getChildFragmentManager(), tabTitles, tabFragments);
            mViewPager.setAdapter(mPagerAdapter);
            // The offscreen limit equals the tab count, which keeps every page alive while
            // swiping; with one tab the limit is 1.
            mViewPager.setOffscreenPageLimit(mTabList.size());
            mLayoutTab.setupWithViewPager(mViewPager);
            // Tabs created by setupWithViewPager get custom title views; index 0 is styled as
            // selected because the pager starts on its first page.
            final int count = mLayoutTab.getTabCount();
            for (int i = 0; i < count; i++) {
                final View customView = getTabView(mTabList.get(i), i == 0);
                mLayoutTab.getTabAt(i).setCustomView(customView);
            }
            // The listener is added after the custom views are set, so any later restyling is done
            // by onTabSelected and onTabUnselected.
            mLayoutTab.addOnTabSelectedListener(this);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    private void lazyLoad() {
        // All three flags must hold. mIsFirst is cleared before initTabs, so a repeated call such
        // as a second visibility hint cannot add duplicate tabs or mTabList entries. Even if
        // initTabs fails inside its own catch, it is not retried.
        if (mIsPrepared && mIsVisible && mIsFirst) {
            mIsFirst = false;
            initTabs();
        }
    }

    @OnClick({R.id.tv_widget_refresh})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_widget_refresh) {
            playCourse();
        }
    }

    private void playCourse(){
        // Funtouch OS devices get one tutorial video and all other ROMs get the other; the chosen
        // address is handed to PlayerVideoActivity.
        String url = RomUtils.isFuntouchOs() ? "http://media.example/mp4/widgets/dmbzx/vivo.mp4" : "http://media.example/mp4/widgets/dmbzx/xiaomi.mp4";
        PlayerVideoActivity.start(getActivity(), url);
    }

    /**
     * The boolean picks the selected look (color_333, 20sp, bold) or the unselected look
     * (color_333_50, 17sp, normal). These styles must stay identical to those in onTabSelected and
     * onTabUnselected, or a tab would change its look after its first switch.
     */
    public View getTabView(TabItem item, boolean position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_wallpaper_home_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_title);
        tv.setText(item.getName());
        if (position) {
            tv.setTextColor(getResources().getColor(R.color.color_333));
            tv.setTextSize(20);
            tv.setTypeface(null, Typeface.BOLD);
        } else {
            tv.setTextColor(getResources().getColor(R.color.color_333_50));
            tv.setTextSize(17);
            tv.setTypeface(null, Typeface.NORMAL);
        }
        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            tab.getText();
            // A tab without a custom view returns null here; the resulting exception is caught and
            // printed, and the tab is left unstyled.
            View view = tab.getCustomView();
            TextView tv = (TextView) view.findViewById(R.id.tab_title);
            tv.setTextColor(getResources().getColor(R.color.color_333));
            tv.setTextSize(20);
            tv.setTypeface(null, Typeface.BOLD);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            View view = tab.getCustomView();
            TextView tv = (TextView) view.findViewById(R.id.tab_title);
            tv.setTextColor(getResources().getColor(R.color.color_333_50));
            tv.setTextSize(17);
            tv.setTypeface(null, Typeface.NORMAL);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private AutoIgnoreDialog mWidgetOptDialog;
    /**
     * Each call builds a new dialog and replaces the stored one, which onResume later uses to
     * refresh the ignore button.
     */
    public void showWidgetOptDialog() {
        mWidgetOptDialog = new AutoIgnoreDialog(getActivity(), new AutoIgnoreDialog.OnAutoIgnoreListener() {
            @Override
            public void onDisMiss() {

            }

            @Override
            public void onSetAuto() {
                try {
                    // The flag is set before leaving so that onResume knows to refresh the dialog
                    // on return. The settings screen starts with request code 998, and the guide
                    // activity opens on top of it.
                    mIsSetIgnore = true;
                    AutoStartPermission permission = new AutoStartPermission();
                    PermissionGuide.fillStartupGuide(permission);
                    startActivityForResult(permission.getSettingsIntent(), 998);
                    startActivity(permission.getGuideIntent());
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSetIgnore() {
                // The battery-optimization exemption is requested only from Android 6.0 (API 23)
                // up, with request code 999; on older versions the flag stays unset and nothing
                // opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mIsSetIgnore = true;
                    PermissionGuide.requestIgnoreBatteryOptimizations(ThemeWidgetFragment.this.getActivity(), 999);
                }
            }
        });
        if (!mWidgetOptDialog.isShowing()) {
            mWidgetOptDialog.show();
        }
    }

    private boolean mIsSetIgnore;
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logLocated("lorin", TAG + " -> onResume");
        // The flag is consumed once: the first resume after either settings action updates the
        // dialog's ignore button and clears the flag, so later resumes do nothing.
        if (mIsSetIgnore && mWidgetOptDialog != null) {
            mIsSetIgnore = false;
            mWidgetOptDialog.updateIgnoreButton();
        }
    }
}
