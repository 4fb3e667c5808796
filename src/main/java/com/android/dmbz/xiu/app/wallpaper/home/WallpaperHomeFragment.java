/*
 * Shows one wallpaper home page, chosen by the pcolumns id passed to newInstance: a header, a
 * search box cycling hot keywords, a tab strip over a ViewPager of WallpaperFragment pages, a VIP
 * hint and a network error placeholder. initData and setUserVisibleHint both call lazyLoad, which
 * asks the injected presenter for tab categories and search words once both conditions hold. The
 * presenter answers through the WallpaperHomeView callbacks, which fill tabDataList and
 * searchKeywords and then build the tabs. Clicks, page changes and event-bus messages start
 * activities, the VIP payment flow and column logs.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.tab.TabClickListener;
import tab.TabFragmentFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.aidraw.AiHomeActivity;
import com.android.dmbz.xiu.app.category.CategoryHomeActivity;
import app.core.RuntimeConfig;
import app.di.DaggerWallpaperHomeComponent;
import app.log.LogReporter;
import app.pay.WebPayPresenter;
import com.android.dmbz.xiu.app.search.HotSearchActivity;
import app.tab.WallpaperHomeView;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeActivity;
import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperFragment;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.entity.HomeFunctionInfo;
import com.android.dmbz.xiu.model.entity.ItabData;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import app.util.DateUtils;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.util.WeakCache;
import com.android.dmbz.xiu.widget.CustomViewPager;
import com.android.dmbz.xiu.widget.MarqueeTextView;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.base.BaseRecAdapter;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumListType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;

import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

import event.PersonalSelectMsgEvent;
import event.TeenModeRefreshEvent;

import org.simple.eventbus.Subscriber;

import analytics.AnalyticsTracker;

/**
 * 壁纸首页
 *
 */
public class WallpaperHomeFragment extends BaseFragment<WallpaperHomePresenter>
        implements WallpaperHomeView, TabFragmentFactory, View.OnTouchListener, BaseRecAdapter.OnItemClickListener, ViewPager.OnPageChangeListener {
    /**
     * Views injected by Butter Knife from the fragment_wallpaper_home layout; several methods
     * check them for null before use.
     */
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mRoot;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.tv_category)
    TextView mTvCategory;
    @BindView(R.id.tv_line)
    View mViewLine;
    @BindView(R.id.tv_ai)
    TextView mTvAI;
    @BindView(R.id.mtv_search)
    MarqueeTextView mTvSearch;
    @BindView(R.id.tab_listview)
    TabHorizontalScrollView1 mTabListView;
    @BindView(R.id.viewpager)
    CustomViewPager customViewPager;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;
    @BindView(R.id.ll_head_function)
    LinearLayout mHeadFunction;

    @BindView(R.id.rl_vip_hint)
    RelativeLayout mRlVipHint;
    @BindView(R.id.tv_vip_title)
    TextView mTvVipTitle;
    @BindView(R.id.tv_vip_sub_title)
    TextView mTvVipSubTitle;

    /**
     * Tab data handed to the tab strip; onSuccess appends to it, so it keeps every category list
     * received during the fragment's life.
     */
    List<ItabData> tabDataList = new ArrayList<>();
    /**
     * Keywords shown by the marquee search box; positions passed to onSearchKeywordClicked index
     * into this list.
     */
    List<String> searchKeywords = new ArrayList<>();
    /**
     * Read from the "data_pcolumns_id" argument in initParam; it decides the header layout, which
     * queries run, and what the all-tabs button does.
     */
    private int pcolumnsId;

    /**
     * Category of the selected tab, used for column logging; set to the first category in
     * onSuccess and updated on page selection or item click.
     */
    private Category currentCategory;
    /**
     * These three flags gate lazyLoad: pendingLazyLoad starts true and is cleared by the first
     * load, dataInitialized is set by initData, and visibleToUser mirrors the visibility hint.
     */
    protected boolean pendingLazyLoad = true;
    protected boolean visibleToUser;
    protected boolean dataInitialized;

    /**
     * The id is stored in the arguments Bundle under the same key that initParam reads back.
     */
    public static WallpaperHomeFragment newInstance(int pcolumnsId) {
        WallpaperHomeFragment fragment = new WallpaperHomeFragment();
        Bundle args = new Bundle();
        args.putInt("data_pcolumns_id", pcolumnsId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 绑定搜索热词
     */
    private void bindSearchKeywords() {
        // Rebinds the whole current list each time; a click passes the marquee position back to
        // onSearchKeywordClicked.
        mTvSearch.setItems(searchKeywords, (view, position) -> onSearchKeywordClicked(view, position));
    }

    /**
     * 恢复标签栏默认视图
     */
    private void dismiss() {
        // Skips the reset when there is no host activity or it is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mTabListView.resetToDefaultView();
        }
    }

    /**
     * 设置标签栏控件
     */
    private void setupTabs() {
        LogUtils.logLocated("neil", TAG + " -> lazyLoad ->" + pcolumnsId);
        if (null != mTabListView) {
            mTabListView.setSlidingTabExpand(true);
            mTabListView.setTabHeight(R.drawable.shape_f8f8f8_radius_16
                    , R.drawable.eb00ff_16_radius);
            mTabListView.setTabSize(14);
            mTabListView.setSelectTabSize(14);
            mTabListView.setTabLeftRightPadding(24);
            // Starts on tab 0; the fragment itself is passed as the TabFragmentFactory, so each
            // page is built by createTabFragment.
            mTabListView.setTabData(tabDataList, 0, customViewPager
                    , getChildFragmentManager(), this);
            mTabListView.setOnPageChangeListener(this);
            mTabListView.bindAllTabsClick(new TabClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // For the 动态壁纸 tab type, the all-tabs button opens the category activity with
                    // columns id 0; for any other type it expands the in-place all-tabs layout.
                    if (pcolumnsId == EnumTabType.动态壁纸.getCode()){
                        Intent intent = new Intent(getActivity(), CategoryHomeActivity.class);
                        intent.putExtra("data_columns_id", 0);
                        startActivity(intent);
                        AnalyticsTracker.track("action_dynamic_category_click", "点击列表分类");
                    } else {
                        AnalyticsTracker.track("action_static_category_click", "点击列表分类");
                        if (mTabListView != null) mTabListView.showAllTabsLayout();
                    }
                }
            });
            // Building the tabs counts as opening the first tab, so the access and click logs are
            // sent for the first category at position 0.
            if (currentCategory != null) {
                logColumnAccess(0, currentCategory.getId(), false);
                logStaticColumnClick(currentCategory.getId());
            }
        }
    }

    /**
     * 刷新标题头部状态
     */
    private void refreshHeaderState() {
        try {
            // Only the 动态壁纸 type shows the head functions, divider and category entry; the AI
            // entry is further limited to devices where DeviceInfo.checkVerified returns true.
            if (pcolumnsId == EnumTabType.动态壁纸.getCode()) {
                mHeadFunction.setVisibility(View.VISIBLE);
                if (DeviceInfo.checkVerified()) {
                    mTvAI.setVisibility(View.VISIBLE);
                }else {
                    mTvAI.setVisibility(View.GONE);
                }
                mViewLine.setVisibility(View.VISIBLE);
                mTvCategory.setVisibility(View.VISIBLE);
            } else {
                mHeadFunction.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mTvCategory.setVisibility(View.GONE);
            }
            // 会员提示文案格式: 标题|副标题
            String vipPopInfo = RuntimeConfig.getInstance().getConfig("vip_pop_info");
            LogUtils.logLocated("neil", TAG + " -> vipPopInfo : " + vipPopInfo);
            // The config has the form title|subtitle; the pipe sits in a character class because a
            // bare | means regex alternation. For example "A|B" yields two parts and sets both
            // texts, while "A" yields one part and leaves the texts unchanged.
            String[] vipArray = vipPopInfo.split("[|]");
            if (vipArray.length > 1) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
                mTvVipTitle.setText(vipArray[0]);
                mTvVipTitle.setTypeface(typeface);
                mTvVipSubTitle.setText(vipArray[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转滑稽列表页
     */
    private void openFunnyList(String title, int type, int columnsId, int amuseId) {
        Intent intent = new Intent(mContext, WallpaperFunnyListActivity.class);
        intent.putExtra("data_title", title);
        intent.putExtra("data_type", type);
        intent.putExtra("data_columns_id", columnsId);
        intent.putExtra("data_amuse_location", amuseId);
        startActivity(intent);
    }

    /**
     * 点击热词回调
     */
    private void onSearchKeywordClicked(View view, int position) {
        LogUtils.logLocated("neil", TAG + " -> position : " + position);
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "search"));
        // The action log is saved before the bounds check, so it is sent even for an out-of-range
        // position; only in-range positions open the search page with that keyword.
        if (position < searchKeywords.size()) {
            Intent intent = new Intent(getActivity(), HotSearchActivity.class);
            intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getCode());
            intent.putExtra("data_search_keyword", searchKeywords.get(position));
            startActivity(intent);
            AnalyticsTracker.track("action_home_search_click", "点击首页搜索");
        }
    }

    /**
     * 打开VIP弹框
     */
    private void openVip() {
        LogUtils.logLocated("neil", TAG + " -> openVip");
        User user = PrefsStore.getInstance().getObject("user", User.class);
        // Without a stored user object the VIP click does nothing. Otherwise a payment presenter
        // is created for the user's mobile and the floating order scene is started, with the
        // result routed to onVipPayResult.
        if (user != null) {
            WebPayPresenter payPresenter = new WebPayPresenter(user.getMobile(), EnumOrderFrom.浮动入口.getCode(), getActivity()
                    , status -> onVipPayResult(user, status));
            payPresenter.handleOrderScene(EnumWebPayOrderScene.浮动订购入口.getCode());
        }
    }

    /**
     * 支付结果回调
     *
     * @param user 用户登录信息
     */
    private void onVipPayResult(User user, Integer status) {
        // Success stores the VIP flag locally, shows a toast and reloads user info through the
        // presenter; cancellation ends quietly, and every other status shows a failure toast.
        if (status == EnumWebPayStatus.成功.getCode()) {
            PrefsStore.getInstance().putBoolean("icshow_is_vip", true);
            ToastHelper.getInstance().showTextToastSilently("开通成功");
            if (mPresenter != null) {
                mPresenter.loadUserInfo(user.getMobile());
            }
        } else if (status != EnumWebPayStatus.取消.getCode()) {
            ToastHelper.getInstance().showTextToastSilently("支付失败");
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper_home, container, false);
    }

    @Override
    public void initParam(Bundle bundle) {
        pcolumnsId = bundle.getInt("data_pcolumns_id");
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Set before lazyLoad, so a load that was blocked only by this flag can now run if the
        // fragment is already visible.
        dataInitialized = true;
        refreshHeaderState();
        lazyLoad();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerWallpaperHomeComponent.newBuilder()
                .appComponent(appComponent)
                .wallpaperHomeModule(new WallpaperHomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Replaces any received keywords with a single default entry; if this runs after
        // showSearchWords, those words are dropped.
        searchKeywords.clear();
        searchKeywords.add("搜索");
        bindSearchKeywords();
    }

    @Override
    public void showSearchWords(List<String> searchWords) {
        searchKeywords.clear();
        searchKeywords.addAll(searchWords);
        bindSearchKeywords();
    }

    @Override
    public void showTabCategories(List<Category> categories) {
        // Only a non-empty list is stored in the WeakCache under "data_category_list"; an empty or
        // null list leaves any earlier entry in place.
        if (categories != null && categories.size() > 0) {
            LogUtils.logLocated("neil", TAG + " -> onDynamicSuccess");
            WeakCache.getInstance().put("data_category_list", categories);
        }
    }

    @Override
    public void showHomeFunctions(List<HomeFunctionInfo> functionList) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass rather than using the argument, and triggers
        // lazyLoad only when becoming visible.
        visibleToUser = getUserVisibleHint();
        LogUtils.logLocated("neil", TAG + " -> getUserVisibleHint: " + visibleToUser);
        if (visibleToUser) {
            lazyLoad();
        }
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    @OnClick({R.id.tv_gravity, R.id.tv_interaction, R.id.tv_avatar
            , R.id.tv_category, R.id.tv_ai, R.id.rl_vip_hint, R.id.iv_close_vip, R.id.btn_refresh})
    public void onViewClicked(View view) {
        // One handler serves all eight bound views; the view id picks the action.
        switch (view.getId()) {
            case R.id.tv_gravity:
                openFunnyList("3D壁纸", EnumListType.重力壁纸.getCode(), 1, 0);
                break;
            case R.id.tv_interaction:
                startActivity(new Intent(getActivity(), InteractionWallpaperActivity.class));
                AnalyticsTracker.track("action_home_interaction_click", "首页点击互动壁纸");
                break;
            case R.id.tv_avatar:
                Intent intent = new Intent(getActivity(), AvatarHomeActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.tv_category:
                Intent intent1 = new Intent(getActivity(), CategoryHomeActivity.class);
                intent1.putExtra("data_columns_id", 0);
                startActivity(intent1);
                break;
            case R.id.tv_ai:
                Intent intent2 = new Intent(getActivity(), AiHomeActivity.class);
                intent2.putExtra("data_type", 0);
                startActivity(intent2);
                AnalyticsTracker.track("action_home_ai_draw_click", "首页点击AI绘画");
                break;
            case R.id.rl_vip_hint:
                openVip();
                break;
            case R.id.iv_close_vip:
                // Stores false under "sp_vip_pop" plus today's formatted day, so the dismissal is
                // recorded per day; the hint is hidden at once.
                PrefsStore.getInstance().putBoolean("sp_vip_pop" + DateUtils.formatDay(System.currentTimeMillis()), false);
                mRlVipHint.setVisibility(View.GONE);
                break;
            case R.id.btn_refresh:
                // Refresh re-queries only the tab categories, not the search words or dynamic
                // categories, and does nothing while offline or before the presenter exists.
                if (NetworkMonitor.getInstance().isNetworkAvailable() && mPresenter != null) {
                    mLayoutDefault.setVisibility(View.GONE);
                    mPresenter.queryTabCategories(pcolumnsId);
                    AnalyticsTracker.track("action_network_erro_page_refresh", "网络异常缺省页-刷新");
                }
                break;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // After the first load, only the refresh button or a later onSuccess hides this
        // placeholder again.
        mLayoutDefault.setVisibility(View.VISIBLE);
    }

    @Subscriber
    public void onEventMainThread(PersonalSelectMsgEvent event) {
        if (event != null) {
            // Handles only events addressed to this class by simple name. After switching to the
            // first tab, it re-addresses the same event to WallpaperFragment and posts it again,
            // so this handler ignores the repost.
            if (TextUtils.equals(event.getTarget(), WallpaperHomeFragment.class.getSimpleName())) {
                LogUtils.logLocated("neil", TAG + " -> PersonalSelectMsgEvent : " + event.getTarget());
                if (mTabListView != null) {
                    mTabListView.setCurrentItem(0);
                    event.setTarget(WallpaperFragment.class.getSimpleName());
                    EventBusManager.getInstance().post(event);
                }
            }
        }
    }

    @Subscriber
    public void onEventMainThread(TeenModeRefreshEvent event) {
        if (event != null) {
            LogUtils.logLocated("neil", TAG + " -> TeenModeRefreshEvent : " + event.getState());
            // Uses the stored teen-mode flag rather than the event's state, hiding the search bar
            // while teen mode is on.
            boolean isTeenMode = PrefsStore.getInstance().getBoolean("sp_is_teen_mode");
            if (mRlSearch != null) {
                mRlSearch.setVisibility(isTeenMode ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void lazyLoad() {
        try {
            // Search-bar visibility is refreshed on every call, before the guard, so it follows
            // teen mode even after the one-time load.
            boolean isTeen = PrefsStore.getInstance().getBoolean("sp_is_teen_mode");
            if (mRlSearch != null) {
                mRlSearch.setVisibility(isTeen ? View.GONE : View.VISIBLE);
            }
            // Loads only when initData has run, the fragment is visible and no load has started;
            // whichever of initData and setUserVisibleHint(true) comes last triggers it.
            if (!dataInitialized || !visibleToUser || !pendingLazyLoad) return;
            LogUtils.logLocated("neil", TAG + " -> lazyLoad : " + pcolumnsId);
            // Cleared before the network check, so an offline first attempt also uses up the
            // one-time load; retries then go through the refresh button.
            pendingLazyLoad = false;
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                mLayoutDefault.setVisibility(View.VISIBLE);
                AnalyticsTracker.track("action_network_erro_page", "显示网络异常缺省页");
            } else {
                mLayoutDefault.setVisibility(View.GONE);
                if (mPresenter != null) {
                    mPresenter.queryTabCategories(pcolumnsId);
                    mPresenter.querySearchWords();
                    // Dynamic categories are requested only for the 动态壁纸 tab type.
                    if (pcolumnsId == EnumTabType.动态壁纸.getCode()) {
                        mPresenter.queryDynamicCategories();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseRecAdapter adapter, View view, int position) {
        // Uses the same position for the presenter's category list and for the tab strip, so both
        // must be in the same order.
        Category category = mPresenter.getCategories().get(position);
        if (category != null) {
            currentCategory = category;
            mTabListView.setCurrentItem(position);
            dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismiss();
        // Returns false so the touch is not consumed; every touch also collapses the tab strip to
        // its default view.
        return false;
    }

    @Override
    public void onSuccess(List<Category> data) {
        mLayoutDefault.setVisibility(View.GONE);
        LogUtils.logLocated("neil", TAG + " -> onSuccess : mPcolumnsId : " + pcolumnsId);
        if (data != null && data.size() > 0) {
            // Categories are appended rather than replacing earlier ones, and the first category
            // of this response becomes current before the tabs are built; an empty or null
            // response only shows a toast.
            tabDataList.addAll(data);
            currentCategory = data.get(0);
            setupTabs();
        } else {
            ToastHelper.getInstance().showTextToast("获取分类列表失败");
        }
    }

    @Override
    public Fragment createTabFragment(int position, int id, String name, ItabData tabData) {
        LogUtils.logLocated("neil", TAG + " -> initFragment -> position: " + position + ", id: " + id);
        // The third argument is true only for the tab at position 0.
        return WallpaperFragment.newInstance(pcolumnsId, id, position == 0);
    }

    /**
     * ViewPager 滑动监听
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * ViewPager 选中监听
     */
    @Override
    public void onPageSelected(int position) {
        LogUtils.logLocated("neil", "onPageSelected" + position);
        if (mPresenter != null) {
            // Guards against a missing or shorter category list; for example, selecting position 2
            // with three categories makes the third one current and logs it at position 2.
            if (position >= 0 && mPresenter.getCategories() != null && mPresenter.getCategories().size() > position) {
                currentCategory = mPresenter.getCategories().get(position);
                logColumnAccess(position, currentCategory.getId(), false);
                logStaticColumnClick(currentCategory.getId());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both callers pass onlyCheck false, so the enter id is 0. For position 2 and column 57, the
     * event carries position 2, this page's pcolumns id, columns id 57 and enter id 0. After
     * reporting, the reporter is reset to the columns-detail state.
     */
    private void logColumnAccess(int position, int columnsId, boolean onlyCheck) {
        LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance()).self()
                .startEvPath("wp_columns")
                .withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                .withPosition(position)
                .withPcolumnsId(pcolumnsId)
                .withColumnsId(columnsId)
                .withEnterId(!onlyCheck ? 0 : columnsId)
                .withUrlType("save_columns_log");
        builder.report();
        LogReporter.getInstance().resetToColumnsDetail();
    }

    /**
     * 打点:点击静态壁纸列表分类
     */
    private void logStaticColumnClick(int columnsId) {
        // Sent alongside the access log and tagged static_columns, even for the 动态壁纸 tab type.
        LogReporter.getInstance().saveUserActionLog(
                new UserActionLogSaveReq("tab_click")
                .buildProperties("tab_type", "static_columns")
                .buildProperties("columns_id", columnsId));
    }
}
