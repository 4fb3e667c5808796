/*
 * Builds the creation screen's tab pager once the fragment is both initialised and visible.
 * initData and setUserVisibleHint each set one flag and call lazyLoad, which runs setupTabs a
 * single time once initDone, userVisible and pendingLazyLoad all hold. setupTabs picks the tabs
 * from the selected page and device verification, fills a pager adapter, gives each tab a styled
 * custom view and logs tab clicks. Event-bus subscribers let other components retry the load or
 * jump back to the first tab.
 */
package com.android.dmbz.xiu.app.create;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.RuntimeConfig;

import app.util.DeviceInfo;
import app.util.LogUtils;

import callback.ActionCallback;
import callback.PermissionCallback;

import butterknife.BindView;

import app.log.LogReporter;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.create.diy.DiyFragment;
import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendFragment;
import com.android.dmbz.xiu.app.create.watermark.WaterMarkFragment;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.android.dmbz.xiu.model.entity.TabItem;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import event.LazyLoadEvent;
import event.OrderTask;
import event.TabSelectedEvent;

import org.simple.eventbus.Subscriber;

public class CreationFragment extends BaseFragment implements ActionCallback, PermissionCallback {

    public final static String TAG = "CreationFragment";
    @BindView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.tl_top_tab)
    TabLayout tlTopTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.ll_default)
    LinearLayout llDefault;

    /**
     * Kept in the same order as the fragments and titles built in setupTabs, so index i of all
     * three lists describes the same tab.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private DePagerAdapter tabAdapter;

    private boolean userVisible;
    protected boolean initDone;
    /**
     * Starts true and is cleared just before setupTabs runs, so lazyLoad builds the tabs at most
     * once, however often the other two flags hold again.
     */
    protected boolean pendingLazyLoad = true;

    public static CreationFragment newInstance() {
        return new CreationFragment();
    }


    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_creation, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initDone = true;
        LogUtils.logLocated("neil", TAG + "initData:" + userVisible);
        lazyLoad();
    }

    /**
     * Tab order depends on the selected page. When it is 2, a verified device gets template
     * creation, local upload and import video; any other page gives local upload, template
     * creation and import video. An unverified device gets only the local upload tab, so the pager
     * then holds a single page.
     */
    private void setupTabs() {
        LogUtils.logLocated("neil", TAG + " -> initData");
        if (llDefault != null) {
            llDefault.setVisibility(View.GONE);
        }

        List<String> tabTitles = new ArrayList<>();
        ArrayList<Fragment> tabFragments = new ArrayList<>();

        if (RuntimeConfig.getInstance().getSelectedPage() == 2) {
            // 默认选中创作tab
            if (DeviceInfo.checkVerified()) {
                Fragment diyRecommendFragment = new DiyRecommendFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("data", 1);
                diyRecommendFragment.setArguments(bundle);
                tabFragments.add(diyRecommendFragment);
                tabTitles.add(getResources().getString(R.string.template_creation));
                // Only the custom-view name carries the extra suffix; the pager title added to
                // tabTitles stays the plain string.
                tabItems.add(new TabItem(getString(R.string.template_creation) + "\uD83D\uDD25", "", ""));
            }
            tabFragments.add(DiyFragment.newInstance(1));
            tabTitles.add(getResources().getString(R.string.local_upload));
            tabItems.add(new TabItem(getString(R.string.local_upload), "", ""));
        } else {
            // 默认选中本地上传tab
            tabFragments.add(DiyFragment.newInstance(1));
            tabTitles.add(getResources().getString(R.string.local_upload));
            tabItems.add(new TabItem(getString(R.string.local_upload), "", ""));

            if (DeviceInfo.checkVerified()) {
                Fragment diyRecommendFragment = new DiyRecommendFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("data", 1);
                diyRecommendFragment.setArguments(bundle);
                tabFragments.add(diyRecommendFragment);
                tabTitles.add(getResources().getString(R.string.template_creation));
                tabItems.add(new TabItem(getString(R.string.template_creation) + "\uD83D\uDD25", "", ""));
            }
        }

        if (DeviceInfo.checkVerified()) {
            tabFragments.add(WaterMarkFragment.newInstance());
            tabTitles.add(getResources().getString(R.string.import_external_video));
            tabItems.add(new TabItem(getString(R.string.import_external_video), "", ""));
        }

        LogReporter.getInstance().resetToCreateDetail();

        tabAdapter = new DePagerAdapter(getChildFragmentManager(), tabTitles, tabFragments);
        viewPager.setAdapter(tabAdapter);
        // Setting the offscreen limit to the tab count keeps every tab's fragment alive, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(tabItems.size());
        tlTopTab.setupWithViewPager(viewPager);
        // Custom views are attached after setupWithViewPager because that call creates the tabs
        // from the adapter. Index 0 gets the selected styling because the pager starts on its
        // first item.
        for (int i = 0; i < tlTopTab.getTabCount(); i++) {
            View tabView = getTabView(tabItems.get(i), i == 0);
            tlTopTab.getTabAt(i).setCustomView(tabView);
        }
        // The first tab is logged here because the selection listener is attached afterwards and
        // would not report the initial page.
        logTabClick(tabTitles.get(0));
        tlTopTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.logLocated("neil", TAG + " -> onTabSelected : " + tab.getPosition());
                try {
                    if (tab.getText() != null) {
                        logTabClick(tab.getText().toString());
                        // Every selected tab except the import-video one posts a TabSelectedEvent,
                        // found by comparing the tab text with that string resource.
                        if (!getResources().getString(R.string.import_external_video).equals(tab.getText().toString())) {
                            EventBusManager.getInstance()
                                    .post(new TabSelectedEvent());
                        }
                    }
                    // The selected styling matches getTabView's home style: dark bold text with
                    // the indicator drawable underneath. onTabUnselected restores grey, normal
                    // text with no indicator.
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        TextView textView = tabView.findViewById(R.id.tv_tab_layout);
                        textView.setTextColor(getResources().getColor(R.color.color_333));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.indicator_tablayout_creation));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView textView = tabView.findViewById(R.id.tv_tab_layout);
                    textView.setTextColor(getResources().getColor(R.color.color_858585));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    textView.setTypeface(null, Typeface.NORMAL);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Maps a tab title to the type logged with the tab_click action. Only the literal local-upload
     * title gives upload_v2, and only the literal import-video title gives import_external_v2. Any
     * other text gives create_rec_v2, because the negated second test is true for everything
     * except the import-video literal.
     */
    private void logTabClick(String nextTab) {
        String tabType;
        if ("本地上传".equals(nextTab)) {
            tabType = "upload_v2";
        } else if ("创作模版".equals(nextTab) || !"导入视频".equals(nextTab)) {
            tabType = "create_rec_v2";
        } else {
            tabType = "import_external_v2";
        }
        LogReporter.getInstance().saveUserActionLog(
                new UserActionLogSaveReq("tab_click").buildProperties("tab_type", tabType));
    }

    private void lazyLoad() {
        LogUtils.logLocated("neil", TAG + "lazyLoad:" + initDone + "," + userVisible + "," + pendingLazyLoad);
        // All three flags must hold. pendingLazyLoad is cleared before setupTabs, so later calls
        // fall through.
        if (initDone && userVisible && pendingLazyLoad) {
            pendingLazyLoad = false;
            setupTabs();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 263 reruns initData. That reaches setupTabs only if the tabs were never
        // built, since pendingLazyLoad is false after the first setup.
        if (requestCode == 263) {
            initData(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint is read back from the base class rather than taken from the parameter. lazyLoad
        // is retried only when the fragment becomes visible; becoming hidden just clears the flag.
        userVisible = getUserVisibleHint();
        LogUtils.logLocated(TAG, "getUserVisibleHint: " + userVisible);
        if (userVisible) {
            lazyLoad();
        }
    }

    @Override
    public void onDeny(List<String> permissions, int what) {

    }


    @Override
    public void onAllGranted() {
        // Granting all permissions calls setupTabs directly, bypassing the lazyLoad flags.
        setupTabs();
    }

    @Override
    public void onDismiss() {
        if (llDefault != null) {
            llDefault.setVisibility(View.VISIBLE);
        }
    }

    @Subscriber()
    public void onEventMainThread(LazyLoadEvent event) {
        // Lets other components retry lazyLoad; it still does nothing until both flags are set and
        // only while the tabs have not been built.
        lazyLoad();
    }

    @Subscriber()
    public void onEventMainThread(OrderTask event) {
        // Any non-null OrderTask selects the first tab. If no tabs exist, getTabAt(0) returns
        // null, and that exception is caught and printed like any other failure.
        if (event != null) {
            try {
                if (tlTopTab != null) {
                    tlTopTab.getTabAt(0).select();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Inflates one tab's custom view without a parent, so the tab layout supplies the layout
     * params when it attaches it. isHomeTab chooses the selected or unselected styling that the
     * selection listener later swaps.
     */
    public View getTabView(TabItem tabItem, boolean isHomeTab) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_text, null);
        TextView tv_tab_layout = view.findViewById(R.id.tv_tab_layout);
        tv_tab_layout.setText(tabItem.getName());
        if (isHomeTab) {
            tv_tab_layout.setTextColor(getResources().getColor(R.color.color_333));
            tv_tab_layout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_tab_layout.setTypeface(null, Typeface.BOLD);
            tv_tab_layout.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.indicator_tablayout_creation));
        } else {
            tv_tab_layout.setTextColor(getResources().getColor(R.color.color_858585));
            tv_tab_layout.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_tab_layout.setTypeface(null, Typeface.NORMAL);
            tv_tab_layout.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return view;
    }
}
