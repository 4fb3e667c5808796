/*
 * Hosts a wallpaper home screen: a horizontal row of function shortcuts, a tab strip that drives a
 * pager of per-category WallpaperFragment pages, a VIP hint banner and a default layout shown on
 * error or when offline. Loading is lazy: initData marks the view ready, setUserVisibleHint
 * records visibility, and lazyLoad asks the presenter for data once both hold. The presenter
 * answers through onSuccess, showTabCategories, showHomeFunctions and onError, which fill the
 * tabs, a shared cache and the shortcut row. Page changes and shortcut taps are reported through
 * LogReporter. App bar expand and collapse post ThemeChangeEvent, and two event subscribers return
 * to the first tab and pass their event on to the pages.
 */
package com.android.dmbz.xiu.app.wallpaper.home;

import app.provider.WallpaperHomeModule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.permission.RomUtils;

import app.tab.TabClickListener;
import tab.TabFragmentFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.aidraw.AiHomeActivity;
import com.android.dmbz.xiu.app.category.CategoryHomeActivity;
import com.android.dmbz.xiu.app.create.recommend.WallpaperMakeActivity;
import com.android.dmbz.xiu.app.more.MoreFunctionActivity;
import com.android.dmbz.xiu.app.search.importvideo.ImportVideoActivity;
import com.android.dmbz.xiu.app.setskin.list.SkinListActivity;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeActivity;
import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperFragment;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.dmbzui.adapter.HomeFunctionAdapter;
import com.android.dmbz.xiu.listener.AppBarStateChangeListener;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.entity.HomeFunctionInfo;
import com.android.dmbz.xiu.model.entity.ItabData;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CustomViewPager;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.base.BaseRecAdapter;
import com.galmevio.client.domain.enums.EnumListType;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import app.core.VipOrderFlow;

import app.tab.WallpaperHomeView;

import java.util.ArrayList;
import java.util.List;

import event.ThemeChangeEvent;
import event.TeenModeRefreshEvent;
import event.PersonalSelectMsgEvent;

import org.simple.eventbus.Subscriber;

import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.NetworkMonitor;
import app.util.WeakCache;
import app.util.PrefsStore;
import app.util.DateUtils;
import app.util.ActivityUtils;

import app.core.RuntimeConfig;

import app.log.LogReporter;

import analytics.AnalyticsTracker;

import com.jess.arms.di.component.AppComponent;

import app.di.WallpaperHomeComponent;

/**
 * Acts as the presenter's view, as the factory for tab pages, as the click and touch listener that
 * closes the expanded tab list, and as the pager's page-change listener.
 */
public class WallpaperHome1Fragment extends BaseFragment<WallpaperHomePresenter> implements WallpaperHomeView,
        TabFragmentFactory, BaseRecAdapter.OnItemClickListener, View.OnTouchListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.appbar_layout)
    AppBarLayout mLayoutAppBar;

    @BindView(R.id.ll_head_function)
    LinearLayout mHeadFunction;

    @BindView(R.id.tab_listview)
    TabHorizontalScrollView1 mTabListView;

    @BindView(R.id.viewpager)
    CustomViewPager customViewPager;

    @BindView(R.id.rl_vip_hint)
    RelativeLayout mRlVipHint;

    @BindView(R.id.tv_vip_title)
    TextView mTvVipTitle;

    @BindView(R.id.tv_vip_sub_title)
    TextView mTvVipSubTitle;

    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;

    /**
     * Filled by onSuccess with addAll and handed to the tab strip in setupTabs.
     */
    List<ItabData> tabItems = new ArrayList<>();
    /**
     * Column id read from the arguments in initParam; it goes to every page fragment, to the
     * presenter queries and to the column log.
     */
    private int pcolumnsId;
    /**
     * Category of the page being shown; it is set on the first successful load, on page selection
     * and on a tab-list item click.
     */
    private Category currentCategory;

    @BindView(R.id.rv_top_function)
    RecyclerView mRvFunction;

    private HomeFunctionAdapter functionAdapter;

    /**
     * Horizontal delta from the most recent onScrolled call; its sign tells the direction of the
     * last scroll once the row goes idle.
     */
    private int scrollDx;
    /**
     * Last visible and total item counts, sampled on every scroll-state change of the shortcut
     * row.
     */
    private int lastVisibleItem;
    private int totalItemCount;

    /**
     * Backing list for the shortcut adapter; showHomeFunctions clears it and refills it with the
     * filtered list.
     */
    private List<HomeFunctionInfo> functionInfos = new ArrayList<>();

    /**
     * Posts ThemeChangeEvent(false) when the app bar is fully expanded and true when it is fully
     * collapsed; any state in between posts nothing.
     */
    private final AppBarStateChangeListener appBarStateListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == State.EXPANDED) {
                EventBusManager.getInstance().post(new ThemeChangeEvent(false));
            } else if (state == State.COLLAPSED) {
                EventBusManager.getInstance().post(new ThemeChangeEvent(true));
            }
        }
    };

    /**
     * Stores the column id under "data_pcolumns_id", the same key initParam reads back, so the two
     * keys must stay equal.
     */
    public static WallpaperHome1Fragment newInstance(int pcolumnsId) {
        WallpaperHome1Fragment columnsHomeFragment = new WallpaperHome1Fragment();
        Bundle args = new Bundle();
        args.putInt("data_pcolumns_id", pcolumnsId);
        columnsHomeFragment.setArguments(args);
        return columnsHomeFragment;
    }

    /**
     * Called by the tab strip for each page; only position 0 passes true as the last argument to
     * WallpaperFragment.newInstance.
     */
    @Override
    public Fragment createTabFragment(int position, int tabId, String tabTitle, ItabData tabItem) {
        LogUtils.logLocated("neil", TAG + " -> initFragment -> position: " + position + ", id: " + tabId);
        return WallpaperFragment.newInstance(pcolumnsId, tabId, position == 0);
    }

    /**
     * viewReady is set before lazyLoad so that a fragment already marked visible loads here; the
     * shortcut adapter is built before any data request goes out.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        viewReady = true;
        initRecycleView();
        lazyLoad();
    }

    /**
     * Bundle.getInt returns 0 when the key is absent, so a fragment made without newInstance gets
     * column id 0.
     */
    @Override
    public void initParam(Bundle bundle) {
        pcolumnsId = bundle.getInt("data_pcolumns_id");
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("neil", TAG + " -> mPcolumnsId : " + pcolumnsId);
        return inflater.inflate(R.layout.fragment_wallpaper_home1, container, false);
    }

    /**
     * Hides the shortcut row while loading; showHomeFunctions makes it visible again.
     */
    @Override
    public void showLoading() {
        mHeadFunction.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSearchWords(List<String> searchWords) {

    }

    /**
     * Position indexes the presenter's category list. A non-null category becomes current, the tab
     * strip moves to that page and the expanded tab list is closed.
     */
    @Override
    public void onItemClick(BaseRecAdapter adapter, View view, int position) {
        Category category = mPresenter.getCategories().get(position);
        if (category != null) {
            currentCategory = category;
            mTabListView.setCurrentItem(position);
            dismiss();
        }
    }

    /**
     * Shows the default layout, whose refresh button can query the categories again.
     */
    @Override
    public void onError(Throwable error) {
        mLayoutDefault.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The guard drops a null presenter, a null list and positions past the list's end. A valid
     * position is logged as a column access and as a tab click.
     */
    @Override
    public void onPageSelected(int position) {
        LogUtils.logLocated("neil", "onPageSelected" + position);
        if (mPresenter != null && position >= 0 && mPresenter.getCategories() != null && mPresenter.getCategories().size() > position) {
            currentCategory = mPresenter.getCategories().get(position);
            reportColumnsLog(position, currentCategory.getId(), false);
            reportColumnsClick(currentCategory.getId());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Rereads the VIP banner config on every resume, so a changed config value is applied when the
     * user comes back to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadVipPopInfo();
    }

    /**
     * A null or empty list leaves the tabs untouched and shows a failure toast. Otherwise the
     * first category becomes current before the tabs are built.
     */
    @Override
    public void onSuccess(List<Category> list) {
        mLayoutDefault.setVisibility(View.GONE);
        LogUtils.logLocated("neil", TAG + " -> onSuccess : mPcolumnsId : " + pcolumnsId);
        if (list != null && list.size() > 0) {
            tabItems.addAll(list);
            currentCategory = list.get(0);
            setupTabs();
        } else {
            ToastHelper.getInstance().showTextToast("获取分类列表失败");
        }
    }

    /**
     * Any touch closes the expanded tab list. Returning false lets the touch carry on to other
     * handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismiss();
        return false;
    }

    /**
     * Styles the tab strip with 14 for both tab sizes, binds the data starting at index 0, and
     * installs this fragment for page changes and page creation. The all-tabs button opens the
     * full tab layout.
     */
    private void setupTabs() {
        LogUtils.logLocated("neil", TAG + " -> lazyLoad ->" + pcolumnsId);
        if (mTabListView != null) {
            mTabListView.setSlidingTabExpand(true);
            mTabListView.setTabHeight(R.drawable.shape_f8f8f8_radius_16, R.drawable.eb00ff_16_radius);
            mTabListView.setTabSize(14);
            mTabListView.setSelectTabSize(14);
            mTabListView.setTabLeftRightPadding(24);

            // The child fragment manager owns the page fragments, because they are nested inside
            // this fragment.
            mTabListView.setTabData(tabItems, 0, customViewPager, getChildFragmentManager(), this);
            mTabListView.setOnPageChangeListener(this);
            mTabListView.bindAllTabsClick(new TabClickListener() {
                @Override
                protected void onTabClick(View v) {
                    if (mTabListView != null) {
                        mTabListView.showAllTabsLayout();
                    }
                }
            });
            // Position 0 is reported here so that the first page is logged the same way later
            // pages are logged by onPageSelected.
            if (currentCategory != null) {
                reportColumnsLog(0, currentCategory.getId(), false);
                reportColumnsClick(currentCategory.getId());
            }
        }
    }

    /**
     * Refresh does nothing, and the default layout stays, when the network is down or no presenter
     * is injected. Closing the banner writes false under "sp_vip_pop" plus the formatted current
     * day, so the flag is kept per day. For example, a close on one day writes a key that the next
     * day's key does not match.
     */
    @OnClick({R.id.btn_refresh, R.id.rl_vip_hint, R.id.iv_close_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                if (NetworkMonitor.getInstance().isNetworkAvailable() && mPresenter != null) {
                    mLayoutDefault.setVisibility(View.GONE);
                    mPresenter.queryTabCategories(pcolumnsId);
                }
                break;
            case R.id.rl_vip_hint:
                openVip();
                break;

            case R.id.iv_close_vip:
                PrefsStore.getInstance().putBoolean("sp_vip_pop" + DateUtils.formatDay(System.currentTimeMillis()), false);
                mRlVipHint.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * The VIP order flow starts only when ActivityUtils reports a valid activity, with the
     * floating-entry order source as its origin.
     */
    private void openVip() {
        LogUtils.logLocated("neil", TAG + " -> openVip");
        if (!ActivityUtils.isActivityInvalid(getActivity())) {
            new VipOrderFlow(getActivity()).startVipOrder(EnumOrderFrom.浮动入口.getValue());
        }
    }

    /**
     * Builds the component with a module bound to this view and injects the fields, including
     * mPresenter, into this fragment.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        WallpaperHomeComponent.builder()
                .appComponent(appComponent)
                .module(new WallpaperHomeModule(this))
                .build()
                .inject(this);
    }

    /**
     * enterId is the column id only when isMore is true and 0 otherwise; both callers here pass
     * false. LogReporter's columns-detail state is reset after each report.
     */
    private void reportColumnsLog(int position, int columnsId, boolean isMore) {
        new LogReporter.LogEventBuilder(LogReporter.getInstance())
                .self()
                .startEvPath("wp_columns")
                .withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                .withPosition(position)
                .withPcolumnsId(pcolumnsId)
                .withColumnsId(columnsId)
                .withEnterId(isMore ? columnsId : 0)
                .withUrlType("save_columns_log")
                .report();
        LogReporter.getInstance().resetToColumnsDetail();
    }

    /**
     * Stores a non-empty dynamic category list in WeakCache under "data_category_list"; a null or
     * empty list leaves the cache as it was.
     */
    @Override
    public void showTabCategories(List<Category> dynamicCategories) {
        if (dynamicCategories != null && dynamicCategories.size() > 0) {
            LogUtils.logLocated("neil", TAG + " -> onDynamicSuccess");
            WeakCache.getInstance().put("data_category_list", dynamicCategories);
        }
    }

    /**
     * Shows the shortcut row, then replaces its contents with the filtered list. The adapter is
     * refreshed only once initRecycleView has created it.
     */
    @Override
    public void showHomeFunctions(List<HomeFunctionInfo> list) {
        mHeadFunction.setVisibility(View.VISIBLE);
        functionInfos.clear();
        functionInfos.addAll(filterFunctionList(list));
        if (functionAdapter != null) {
            functionAdapter.replaceData(functionInfos);
        }
    }

    /**
     * Iterates the original list while removing from a copy, so the loop's iterator is never
     * changed under it. Types 2 and 21 are kept only when RomUtils.isNotEmuiOrHarmony12 is true,
     * and type 16 only when isOtherRomOrHarmony12 is true. For example, types [1, 2, 16] with the
     * first check false and the second true give [1, 16].
     */
    private List<HomeFunctionInfo> filterFunctionList(List<HomeFunctionInfo> list) {
        List<HomeFunctionInfo> newList;
        try {
            newList = new ArrayList<>(list);
            for (HomeFunctionInfo item : list) {
                LogUtils.logLocated("neil", TAG + " dealWithList type : " + item.getType());
                if (item.getType() == 2 || item.getType() == 21) {
                    if (!RomUtils.isNotEmuiOrHarmony12()) {
                        LogUtils.logLocated("neil", TAG + " dealWithList remove");
                        newList.remove(item);
                    }
                } else if (item.getType() == 16) {
                    if (!RomUtils.isOtherRomOrHarmony12()) {
                        LogUtils.logLocated("neil", TAG + " dealWithList remove");
                        newList.remove(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            newList = list;
        }
        return newList;
    }

    /**
     * Sets up a horizontal, fixed-size shortcut row with nested scrolling turned off, so the row's
     * scroll does not drive the app bar.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutHomeSub = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvFunction.setLayoutManager(layoutHomeSub);
        mRvFunction.setHasFixedSize(true);
        mRvFunction.setNestedScrollingEnabled(false);
        functionAdapter = new HomeFunctionAdapter(getActivity(), functionInfos);
        mRvFunction.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollDx = dx;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否滚动到底部
                lastVisibleItem = layoutHomeSub.findLastVisibleItemPosition();
                totalItemCount = layoutHomeSub.getItemCount();

                LogUtils.logLocated("neil", TAG + " -> lastVisibleItem : " + lastVisibleItem);
                LogUtils.logLocated("neil", TAG + " -> totalItemCount : " + totalItemCount);
                // Snaps only when the row is idle and has more than 5 items. For example, with 8
                // items, last visible 6 and scrollDx 12, it jumps to item 7. With scrollDx -12 and
                // last visible 6, which is 6 ≤ 8 − 2, it jumps back to item 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && totalItemCount > 5) {
                    if (lastVisibleItem >= 5 && scrollDx > 0) {
                        mRvFunction.scrollToPosition(totalItemCount - 1);
                    } else if (lastVisibleItem <= totalItemCount - 2 && scrollDx < 0) {
                        mRvFunction.scrollToPosition(0);
                    }
                }
            }
        });

        // Taps are routed through onFunctionItemClick to openFunctionTarget.
        functionAdapter.setClickListener((item, position) -> onFunctionItemClick(item, position));
        mRvFunction.setAdapter(functionAdapter);
    }

    /**
     * Logs a tab click of type "live_columns" carrying the column id.
     */
    private void reportColumnsClick(int columnsId) {
        LogReporter.getInstance()
                .saveUserActionLog(new UserActionLogSaveReq("tab_click")
                        .buildProperties("tab_type", "live_columns")
                        .buildProperties("columns_id", columnsId));
    }

    private void onFunctionItemClick(HomeFunctionInfo item, int position) {
        openFunctionTarget(item);
    }

    /**
     * Logs a "rec_enter" click with the item id, then opens a screen by type. Types with no case,
     * such as 3, 16, 17, 18 and 20, fall to the default, a generic list screen of the
     * home-function list type.
     */
    private void openFunctionTarget(HomeFunctionInfo aiHomeStyleInfo) {
        LogUtils.logLocated("neil", TAG + " -> aiHomeStyleInfo : " + aiHomeStyleInfo.getType());
        LogReporter.getInstance()
                .saveUserActionLog(new UserActionLogSaveReq("tab_click")
                        .buildProperties("tab_type", "rec_enter")
                        .buildProperties("enter_id", aiHomeStyleInfo.getId()));
        switch (aiHomeStyleInfo.getType()) {
            case 1:
                Intent avatarIntent = new Intent(getActivity(), AvatarHomeActivity.class);
                avatarIntent.putExtra("position", 0);
                startActivity(avatarIntent);
                break;
            // The skin list gets the item's id as its column id, while types 11 and 12 pass
            // getColumnsId instead.
            case 2:
                Intent intent3 = new Intent(getActivity(), SkinListActivity.class);
                intent3.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(intent3);
                break;
            case 4:
                startActivity(new Intent(getActivity(), InteractionWallpaperActivity.class));
                break;
            case 5:
                Intent intent5 = new Intent(getActivity(), CategoryHomeActivity.class);
                intent5.putExtra("data_columns_id", 0);
                startActivity(intent5);
                break;
            case 6:
                startActivity(new Intent(getActivity(), DiyWallpaperActivity.class));
                break;
            case 7:
                startActivity(new Intent(getActivity(), ImportVideoActivity.class));
                break;
            // Types 8 and 9 open the same screen and differ only in data_type, 0 or 1, both with
            // the item name as the title.
            case 8:
                Intent intentHot = new Intent(getActivity(), AiHomeActivity.class);
                intentHot.putExtra("data_type", 0);
                intentHot.putExtra("data_title", aiHomeStyleInfo.getName());
                startActivity(intentHot);
                break;
            case 9:
                Intent intent11 = new Intent(getActivity(), AiHomeActivity.class);
                intent11.putExtra("data_type", 1);
                intent11.putExtra("data_title", aiHomeStyleInfo.getName());
                startActivity(intent11);
                break;
            // The current video in RuntimeConfig is cleared before the auto-setting screen opens.
            case 10:
                Intent intent12 = new Intent(getActivity(), WallpaperAutoSettingActivity.class);
                RuntimeConfig.getInstance().setCurrentVideo(null);
                startActivity(intent12);
                break;
            case 11:
            case 12:
                Intent intent13 = new Intent(getActivity(), WallpaperMakeActivity.class);
                intent13.putExtra("data_columns_id", aiHomeStyleInfo.getColumnsId());
                intent13.putExtra("data_title", aiHomeStyleInfo.getName());
                startActivity(intent13);
                break;
            // Types 13, 15, 19 and 21 open the same list screen with the item name and id; only
            // the list-type value differs.
            case 13:
                Intent intent14 = new Intent(getActivity(), WallpaperFunnyListActivity.class);
                intent14.putExtra("data_title", aiHomeStyleInfo.getName());
                intent14.putExtra("data_type", EnumListType.时间渐变壁纸.getValue());
                intent14.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(intent14);
                break;
            case 14:
                Intent more = new Intent(getActivity(), MoreFunctionActivity.class);
                startActivity(more);
                break;
            case 15:
                // 微信昵称
                Intent intent = new Intent(mContext, WallpaperFunnyListActivity.class);
                intent.putExtra("data_title", aiHomeStyleInfo.getName());
                intent.putExtra("data_type", EnumListType.微信昵称.getValue());
                intent.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(intent);
                break;
            case 19:
                Intent intent1 = new Intent(mContext, WallpaperFunnyListActivity.class);
                intent1.putExtra("data_title", aiHomeStyleInfo.getName());
                intent1.putExtra("data_type", EnumListType.朋友圈背景.getValue());
                intent1.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(intent1);
                break;
            case 21:
                Intent intent2 = new Intent(mContext, WallpaperFunnyListActivity.class);
                intent2.putExtra("data_title", aiHomeStyleInfo.getName());
                intent2.putExtra("data_type", EnumListType.键盘皮肤.getValue());
                intent2.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(intent2);
                break;
            default:
                Intent i = new Intent(mContext, WallpaperFunnyListActivity.class);
                i.putExtra("data_title", aiHomeStyleInfo.getName());
                i.putExtra("data_type", EnumListType.首页功能入口.getValue());
                i.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(i);
                break;
        }
    }

    /**
     * The config string is split on a literal '|', since the bracket makes it a character class
     * instead of regex alternation. For example "A|B" sets title A and subtitle B, while a value
     * with a single part leaves both texts unchanged. The banner's visibility is not changed here.
     */
    private void loadVipPopInfo() {
        try {
            // If the config value is null, it is treated as having no parts.
            String vipPopInfo = RuntimeConfig.getInstance().getConfig("vip_pop_info");
            LogUtils.logLocated("neil", TAG + " -> vipPopInfo : " + vipPopInfo);
            String[] info = vipPopInfo == null ? new String[0] : vipPopInfo.split("[|]");
            if (info.length > 1) {
                // The title font is loaded from the app assets on every call that finds at least
                // two parts.
                Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
                mTvVipTitle.setText(info[0]);
                mTvVipTitle.setTypeface(typeFace);
                mTvVipSubTitle.setText(info[1]);
            }
            // The single listener is removed before being added, so it is registered only once.
            mLayoutAppBar.removeOnOffsetChangedListener(appBarStateListener);
            mLayoutAppBar.addOnOffsetChangedListener(appBarStateListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the tab strip to its default view only while the host activity exists and is not
     * finishing.
     */
    private void dismiss() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mTabListView.resetToDefaultView();
        }
    }

    /**
     * Lazy-load flags: viewReady is set by initData, userVisible by setUserVisibleHint, and
     * needsLoad is cleared by the first load attempt.
     */
    protected boolean viewReady;
    protected boolean userVisible;
    protected boolean needsLoad = true;

    /**
     * This may run before the view exists. lazyLoad then returns because viewReady is false, and
     * initData calls it again later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = getUserVisibleHint();
        LogUtils.logLocated("neil", TAG + " -> getUserVisibleHint: " + userVisible);
        if (userVisible) {
            lazyLoad();
        }
    }

    // Loads only once, after the view is ready and the fragment is visible
    private void lazyLoad() {
        try {
            if (!viewReady || !userVisible) {
                return;
            }
            if (!needsLoad) {
                return;
            }

            LogUtils.logLocated("neil", TAG + " -> lazyLoad : " + pcolumnsId);

            // The flag is cleared before the network check, so an offline first attempt is not
            // retried here; only the refresh button queries again.
            needsLoad = false;

            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                mLayoutDefault.setVisibility(View.VISIBLE);
                AnalyticsTracker.trackEvent("action_network_erro_page", "显示网络异常缺省页");
            } else {
                mLayoutDefault.setVisibility(View.GONE);
                if (mPresenter != null) {
                    mPresenter.queryTabCategories(pcolumnsId);
                    // Only the dynamic-wallpaper column also loads the dynamic categories and the
                    // shortcut row. Other columns just query their tab categories.
                    if (pcolumnsId == EnumTabType.动态壁纸.getValue()) {
                        mPresenter.queryDynamicCategories();
                        mPresenter.queryHomeFunctionList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the event only when its target is this class's simple name and the tab strip exists.
     * It moves to the first page, retargets the same event object at WallpaperFragment and posts
     * it again for the pages.
     */
    @Subscriber
    public void onEventMainThread(PersonalSelectMsgEvent event) {
        if (event != null && TextUtils.equals(event.getTarget(), WallpaperHome1Fragment.class.getSimpleName())) {
            LogUtils.logLocated("neil", TAG + " -> PersonalSelectMsgEvent : " + event.getTarget());
            if (mTabListView != null) {
                mTabListView.setCurrentItem(0);
                event.setTarget(WallpaperFragment.class.getSimpleName());
                EventBusManager.getInstance().post(event);

            }
        }
    }

    /**
     * Same flow as the personal-select handler: go to page 0, then forward the retargeted
     * teen-mode event to WallpaperFragment.
     */
    @Subscriber
    public void onEventMainThread(TeenModeRefreshEvent event) {
        if (event != null && TextUtils.equals(event.getTarget(), WallpaperHome1Fragment.class.getSimpleName())) {
            LogUtils.logLocated("neil", TAG + " -> TeenModeRefreshEvent : " + event.getTarget());
            if (mTabListView != null) {
                mTabListView.setCurrentItem(0);
                event.setTarget(WallpaperFragment.class.getSimpleName());
                EventBusManager.getInstance().post(event);
            }
        }
    }
}
