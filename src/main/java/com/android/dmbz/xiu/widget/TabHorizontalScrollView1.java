/*
 * Combines a PagerSlidingTabStrip, a ViewPager and an optional four-column grid of all tabs into
 * one tab bar. setTabData fills three parallel lists (titles, ids, ItabData) from the given data,
 * then sets up the pager adapter, the strip and its styling, so several setters only take lasting
 * effect when called after it. The inner TabPagerAdapter asks the TabFragmentFactory for each
 * page's fragment and caches fragments and saved states by position in two shared lists. Page
 * events reach this view through the strip and are forwarded to an optional listener, and the
 * selected page index seeds the highlight in the all-tabs grid.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.tab.TabClickListener;
import tab.TabFragmentFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.ItabData;
import com.android.ring.widget.GridSpacingItemDecoration;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

public class TabHorizontalScrollView1 extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Saved fragment state per pager position, filled when a page is destroyed and read back when
     * it is recreated. It is padded with nulls so any position can be set directly.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList();
    /**
     * Live fragment per pager position. It holds null where a page was destroyed or never built,
     * and instantiateItem reuses any non-null entry.
     */
    private List<Fragment> fragments = new ArrayList();
    private FragmentManager fragmentManager;
    private PagerSlidingTabStrip slidingTabStrip;
    private LinearLayout tabLayout; //顶部tab布局
    private RelativeLayout tabRow; //tab行布局
    private RelativeLayout tabContainer; //顶部tab容器
    private View underline; //底部下划线
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private int textSize;
    private int selectTextSize;
    private int textColor;
    private int selectTextColor;
    private int indicatorColor;
    private float underlineHeight;
    private int underlineColor;
    private float lastItemPaddingRight; //最后一个tab右边的padding
    private boolean lastItemPaddingEnabled;
    /**
     * Last page reported by onPageSelected. It becomes the highlighted cell when the all-tabs grid
     * is built.
     */
    private int currentPageIndex;
    private int tabDisplayMode;
    private boolean shouldExpand;
    /**
     * Index of the tab whose id matched the id passed to setTabData. It is applied to the strip in
     * setupViewPager and returned by getCurrentItem until a pager exists.
     */
    private int currentItem = 0;
    /**
     * tabTitles, tabData and tabIds are parallel. Each index is one tab, and they are cleared and
     * refilled together in setTabData.
     */
    private List<String> tabTitles = new ArrayList();
    private List<ItabData> tabData = new ArrayList();
    private List<Integer> tabIds = new ArrayList();
    private int indicatorHeight;
    private boolean itemGravityCenter; //tab标签是否居中显示
    private int tabBackgroundRes;
    /**
     * Builds the fragment for each page, and TabPagerAdapter.getItem delegates to it.
     */
    private TabFragmentFactory presenter;
    private boolean fixedTabs;

    private int marginTop;
    private int marginLeft;
    private int marginBottom;
    private TabListAdapter tabListAdapter;
    private RecyclerView tabRecyclerView;
    private RelativeLayout allTabsLayout;
    private ImageView showAllTabsIcon;
    private ImageView hideAllTabsIcon;
    private TextView categoryHintText;

    public TabHorizontalScrollView1(Context context) {
        this(context, null);
    }

    public TabHorizontalScrollView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are read into fields before initViews runs, because initViews applies the
     * margins and applyTabStyle later reads the rest. Each attribute falls back to its default
     * when the layout omits it.
     */
    public TabHorizontalScrollView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.nordedor.xiu.R.styleable.TabView);
        this.textColor = typedArray.getColor(7,
                getResources().getColor(R.color.color_999));
        this.selectTextColor = typedArray.getColor(19,
                getResources().getColor(R.color.color_333));
        this.tabBackgroundRes = typedArray.getResourceId(6, R.color.transparent);
        this.indicatorColor = typedArray.getColor(1, 0);
        this.indicatorHeight = (int) typedArray.getDimension(2, 3.0F);
        this.textSize = (int) typedArray.getDimension(21, 16.0F);
        this.selectTextSize = (int) typedArray.getDimension(20, 16.0F);
        this.marginTop = (int) typedArray.getDimension(17, 0.0F);
        this.marginLeft = (int) typedArray.getDimension(16, 0.0F);
        this.marginBottom = (int) typedArray.getDimension(14, 0.0F);
        this.underlineHeight = typedArray.getDimension(23, 0.0F); //下划线高度
        this.lastItemPaddingRight = typedArray.getDimension(12, 0.0F);
        this.underlineColor = typedArray.getColor(22,
                getResources().getColor(R.color.transparent));
        this.tabDisplayMode = typedArray.getInt(5, 0);
        this.lastItemPaddingEnabled = typedArray.getBoolean(10,
                false);
        this.shouldExpand = typedArray.getBoolean(8, false);
        this.itemGravityCenter = typedArray.getBoolean(11, false);
        this.fixedTabs = typedArray.getBoolean(0, false);
        typedArray.recycle();
        initViews(context);
    }

    /**
     * Builds a fresh adapter each time the grid is shown, so the highlight follows
     * currentPageIndex at that moment. A click on a cell jumps to that page.
     */
    private void initTabList() {
        try {
            tabListAdapter = new TabListAdapter(tabData, R.layout.item_tab_list, currentPageIndex);
            tabListAdapter.setItemClickListener((adapter, view, position) -> onTabItemClick(adapter, view,
                    position));
            // GridLayoutManager extends LinearLayoutManager, so the cast to reach
            // setSmoothScrollbarEnabled holds.
            RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 4);
            ((LinearLayoutManager) manager).setSmoothScrollbarEnabled(true);
            tabRecyclerView.setLayoutManager(manager);
            tabRecyclerView.setNestedScrollingEnabled(false);
            tabRecyclerView.setHasFixedSize(true);
            tabRecyclerView.setAdapter(tabListAdapter);
            // The grid is rebuilt on every showAllTabsLayout call. Without this check, each call
            // would add another spacing decoration and the gaps would keep growing.
            if (tabRecyclerView.getItemDecorationCount() == 0) {
                RecyclerView.ItemDecoration decoration = new GridSpacingItemDecoration(4,
                        35, false);
                tabRecyclerView.addItemDecoration(decoration);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Inflates the layout into this view as its parent, then caches the child views. tabLayout's
     * params are cast to RelativeLayout.LayoutParams, so ll_tab must sit in a RelativeLayout, and
     * the XML margins are written straight into them.
     */
    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_horizontalview1, this);
        this.slidingTabStrip = view.findViewById(R.id.tabs);
        this.tabContainer = view.findViewById(R.id.tab_container);
        this.underline = findViewById(R.id.underline);
        this.tabLayout = findViewById(R.id.ll_tab);
        this.tabRow = findViewById(R.id.rl_tab);
        this.showAllTabsIcon = findViewById(R.id.iv_show_all_tabs);
        this.hideAllTabsIcon = view.findViewById(R.id.icon_hide_all_tabs);
        this.allTabsLayout = findViewById(R.id.layout_all_tabs);
        this.tabRecyclerView = findViewById(R.id.rv_all_tabs);
        this.categoryHintText = findViewById(R.id.tv_all_category_hint);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.tabLayout.getLayoutParams();
        layoutParams.topMargin = this.marginTop;
        layoutParams.leftMargin = this.marginLeft;
        layoutParams.bottomMargin = this.marginBottom;
    }

    /**
     * The adapter is attached to the pager before the strip is bound to it, so the strip sees the
     * current tab count. The current item is set last, after the styling.
     */
    private void setupViewPager() {
        this.pagerAdapter = new TabPagerAdapter(fragmentManager);
        this.viewPager.setAdapter(pagerAdapter);
        applyLastItemPadding();
        this.slidingTabStrip.setViewPager(viewPager);
        applyTabStyle();
        this.slidingTabStrip.setFadeEnabled(false);
        this.slidingTabStrip.setCurrentItem(currentItem);
    }

    @Nullable
    public Fragment getCurrentFragment() {
        // Returns null before setTabData has built the adapter. Otherwise it returns the fragment
        // last passed to setPrimaryItem.
        return this.pagerAdapter == null ? null : this.pagerAdapter.getPrimaryFragment();
    }

    public int getCurrentItem() {
        // Before setTabData stores a pager, this returns the index matched from the tab id, which
        // is 0 when nothing matched.
        return this.viewPager != null ? this.viewPager.getCurrentItem() : this.currentItem;
    }

    public List<Fragment> getFragments() {
        // Returns the adapter's own list, not a copy, and it may contain nulls for pages that have
        // been destroyed.
        return this.fragments;
    }

    public View getSlidingTab() {
        return slidingTabStrip;
    }

    public void hideAllTabsLayout() {
        allTabsLayout.setVisibility(View.GONE);
    }

    /**
     * The strip becomes INVISIBLE rather than GONE, so the row keeps its size while the grid and
     * hint replace it. resetToDefaultView reverses each of these changes.
     */
    public void showAllTabsLayout() {
        getSlidingTab().setVisibility(View.INVISIBLE);
        showAllTabsIcon.setVisibility(View.GONE);
        hideAllTabsIcon.setVisibility(View.VISIBLE);
        categoryHintText.setVisibility(View.VISIBLE);
        allTabsLayout.setBackgroundColor(GlobalApp.getAppContext().getResources().
                getColor(R.color.transparent));
        tabRecyclerView.setVisibility(VISIBLE);
        initTabList();
    }

    private void applyLastItemPadding() {
        this.slidingTabStrip.setIsSetLastItemPaddingRight(this.lastItemPaddingEnabled);
        this.slidingTabStrip.setLastItemPaddingRight((int) this.lastItemPaddingRight);
    }

    /**
     * Runs on every setupViewPager call and reapplies the stored fields. Size changes made earlier
     * through setTabSize or setSelectTabSize therefore survive, but a background set earlier
     * through setTabBackground(int) is replaced by tabBackgroundRes.
     */
    private void applyTabStyle() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        slidingTabStrip.setItemGravityCenter(itemGravityCenter);
        slidingTabStrip.setShowOver(tabDisplayMode);
        slidingTabStrip.setShouldExpand(shouldExpand);
        slidingTabStrip.setDividerColor(Color.TRANSPARENT);
        slidingTabStrip.setUnderlineHeight((int) underlineHeight); //下划线
        // indicatorHeight is passed through applyDimension as a dp value. For example, 3 becomes 6
        // px on a display density of 2.0.
        slidingTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, displayMetrics));
        slidingTabStrip.setTextSize(ScreenUtils.dpToPx(textSize));
        slidingTabStrip.setSelectTextSize(ScreenUtils.dpToPx(selectTextSize));
        slidingTabStrip.setIndicatorColor(indicatorColor);
        slidingTabStrip.setSelectedTextColor(selectTextColor);
        slidingTabStrip.setTextColor(textColor);
        slidingTabStrip.setTabBackground(Color.TRANSPARENT);
        slidingTabStrip.setIndicatorPadding(35);
        // Registers this view with the strip, and the callbacks below pass each event on to
        // pageChangeListener when one is set.
        slidingTabStrip.setOnPageChangeListener(this);

        // The width of -1 is MATCH_PARENT, and the height is underlineHeight passed through
        // dpToPx.
        LayoutParams params = new LayoutParams(-1, ScreenUtils.dpToPx(underlineHeight));
        this.underline.setLayoutParams(params);
        this.underline.setBackgroundColor(this.underlineColor);
        this.tabContainer.setBackgroundResource(this.tabBackgroundRes);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before the outside listener runs, so a listener that opens the
        // all-tabs grid already sees the new page highlighted.
        this.currentPageIndex = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
        // After any page change the strip gets 50dp of right padding and no padding on its other
        // sides.
        slidingTabStrip.setPadding(0, 0, ScreenUtils.dpToPx(50.0F), 0);
    }

    public void setCurrentItem(int item) {
        // This only moves the strip. The pager and currentItem are not changed here.
        this.slidingTabStrip.setCurrentItem(item);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setSelectTabSize(int size) {
        // The size is kept in the field as well, so a later setTabData call applies the same size
        // again.
        this.selectTextSize = size;
        this.slidingTabStrip.setSelectTextSize(ScreenUtils.dpToPx(size));
    }

    public void setSelectTypeface(int typeface) {
        this.slidingTabStrip.setSelectTypeface(typeface);
    }

    public void setSlidingTabExpand(boolean expand) {
        this.slidingTabStrip.setExpand(expand);
    }

    public void setTabBackGround(int colorRes) {
        // The argument is a color resource id. It is resolved to a color through the application
        // context and applied to ll_tab, whereas setTabBackground(int) sets a drawable resource on
        // the tab container.
        colorRes = GlobalApp.getAppContext().getResources().getColor(colorRes);
        this.tabLayout.setBackgroundColor(colorRes);
    }

    public void setTabBackground(int resId) {
        this.tabContainer.setBackgroundResource(resId);
    }

    /** Gives each tab its own background, one for normal tabs and one for the selected tab. */
    public void setTabBackground(int normalResId, int selectedResId) {
        // useTabBackground defaults to false, so setUseTabBackground(true) must come first or both
        // backgrounds are sent as 0. applyTabStyle passes Color.TRANSPARENT to the strip's
        // setTabBackground, so call this after setTabData.
        this.slidingTabStrip.setTabBackground(useTabBackground ? normalResId : 0);
        this.slidingTabStrip.setSelectTabBackground(useTabBackground ? selectedResId : 0);
    }

    /** Whether setTabBackground(normal, selected) applies per-tab backgrounds. */
    public void setUseTabBackground(boolean use) {
        this.useTabBackground = use;
    }

    private boolean useTabBackground;

    /**
     * The pager, factory and manager are stored even when the list is empty or null. In that case
     * it returns early and keeps the earlier tabs. If either required argument is null, nothing is
     * stored at all.
     */
    public void setTabData(@Nullable List<ItabData> list, int tabId, ViewPager pager,
                           @NonNull FragmentManager fragmentManager, @NonNull TabFragmentFactory presenter) {
        if (fragmentManager != null && presenter != null) {
            try {
                this.viewPager = pager;
                this.presenter = presenter;
                this.fragmentManager = fragmentManager;
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Replaces, rather than appends to, the tabs from a previous call. currentItem is
                // not reset, so it keeps its previous value when no id matches.
                clearTabData();
                this.tabData.addAll(list);
                for (int index = 0; index < list.size(); ++index) {
                    ItabData tabData = list.get(index);
                    this.tabTitles.add(tabData.getName());
                    this.tabIds.add(tabData.getId());
                    // The selected index is found by id. For ids [5, 8, 12] and tabId 8,
                    // currentItem becomes 1. A tabId of -1 or less never matches.
                    if (tabId > -1 && tabId == tabData.getId()) {
                        this.currentItem = index;
                    }
                }
                setupViewPager();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The row is 26dp high; the two values are the tabs' backgrounds: the other tabs' and the selected tab's.
     */
    public void setTabHeight(int first, int second) {
        this.slidingTabStrip.setTabHeight(first, second);
        // Whatever the two values are, the row containing the strip is fixed at 26dp, converted to
        // pixels.
        this.tabRow.getLayoutParams().height = ScreenUtils.dpToPx(26.0F);
    }

    public void setTabLeftRightPadding(int padding) {
        this.slidingTabStrip.setTabPaddingLeftRight(padding);
    }

    public void setTabMarginRight(int margin) {
        ((PagerSlidingTabStrip) getSlidingTab()).setTabMarginRight(margin);
    }

    public void setTabSize(int size) {
        this.textSize = size;
        this.slidingTabStrip.setTextSize(ScreenUtils.dpToPx(size));
    }

    public void setTabVisibility(int visibility) {
        if (this.tabLayout != null) {
            this.tabLayout.setVisibility(visibility);
        }
    }

    /**
     * This makes the all-tabs area visible. The hide icon and the hint text both return to the
     * normal strip. The hide icon is returned so the caller can work with it.
     */
    public View bindAllTabsClick(TabClickListener clickListener) {
        allTabsLayout.setVisibility(View.VISIBLE);
        if (clickListener != null) {
            allTabsLayout.setOnClickListener(clickListener);
        }
        hideAllTabsIcon.setOnClickListener(view -> onHideAllTabsClick(view));
        categoryHintText.setOnClickListener(view -> onCategoryHintClick(view));
        return hideAllTabsIcon;
    }

    /**
     * 全部标签列表条目点击事件
     */
    private void onTabItemClick(BaseRecAdapter adapter, View view, int position) {
        // The position in the grid is also the pager index, because the grid shows the same
        // tabData list in the same order.
        selectTabAndCollapse(position);
    }

    private void onHideAllTabsClick(View view) {
        resetToDefaultView();
    }

    private void onCategoryHintClick(View view) {
        resetToDefaultView();
    }

    /**
     * Puts back the strip and the show icon, hides the grid and hint, and restores the bitmap
     * background that showAllTabsLayout had replaced with transparent.
     */
    public void resetToDefaultView() {
        getSlidingTab().setVisibility(View.VISIBLE);
        showAllTabsIcon.setVisibility(View.VISIBLE);
        hideAllTabsIcon.setVisibility(View.GONE);
        categoryHintText.setVisibility(View.GONE);
        tabRecyclerView.setVisibility(GONE);
        allTabsLayout.setBackgroundResource(R.mipmap.bg_tab);
    }

    private void clearTabData() {
        tabTitles.clear();
        tabData.clear();
        tabIds.clear();
    }

    /**
     * The jump passes false, so there is no smooth scroll. Any exception is printed, and the views
     * are only reset when no exception is thrown.
     */
    private void selectTabAndCollapse(int position) {
        try {
            if (tabListAdapter != null) {
                tabListAdapter.clearData();
            }
            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }
            resetToDefaultView();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter for the all-tabs list. selectedPosition is fixed when the adapter is built,
     * which is why initTabList creates a new one each time.
     */
    public class TabListAdapter extends BaseRecAdapter<ItabData, TabListAdapter.ItemViewHolder> {

        public TabListAdapter(List<ItabData> data, int layoutRes, int position) {
            super(data);
            this.layoutRes = layoutRes;
            selectedPosition = position;
        }

        private int selectedPosition;
        private int layoutRes;

        @NonNull
        @Override
        public ItemViewHolder onCreateHolder() {
            View view = inflate(layoutRes);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindHolder(@NonNull ItemViewHolder holder, ItabData data, int position) {
            // The selected cell gets the selector background and white text, and every other cell
            // gets the grey rounded shape and color_999 text.
            int resId = (selectedPosition == position) ? R.drawable.bg_item_tab_selector :
                    R.drawable.shape_f8f8f8_radius_18;
            holder.mTvText.setBackgroundResource(resId);
            holder.mTvText.setText(data.getName());
            holder.mTvText.setTextColor((selectedPosition == position) ? GlobalApp.getAppContext().getResources().getColor(com.nordedor.xiu.R.color.white) :
                    GlobalApp.getAppContext().getResources().getColor(R.color.color_999));
        }

        public class ItemViewHolder extends BaseRecViewHolder {
            /**
             * Filled by the generated ItemViewHolder_ViewBinding when ButterKnife.bind runs in the
             * constructor.
             */
            @BindView(R.id.tv_text)
            TextView mTvText;

            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Extends FragmentPagerAdapter but overrides instantiateItem and destroyItem. A destroyed page
     * has its state saved and its fragment removed, and it is rebuilt from that state later, with
     * all changes batched into one transaction per update.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private FragmentTransaction currentTransaction = null;
        private Fragment primaryFragment = null;

        private TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // The transaction is opened lazily and shared with instantiateItem until finishUpdate
            // commits it.
            if (this.currentTransaction == null) {
                this.currentTransaction = this.fragmentManager.beginTransaction();
            }
            // Both lists are padded with nulls up to the position, so set() cannot go out of
            // range. For position 3 on an empty list, four nulls are added first.
            while (savedStates.size() <= position) {
                savedStates.add(null);
            }
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            // State can only be saved from a fragment that is still added. A fragment that is no
            // longer added gets null, so it later starts fresh.
            savedStates.set(position, fragment.isAdded() ? this.fragmentManager.saveFragmentInstanceState(fragment) : null);
            fragments.set(position, null);
            this.currentTransaction.remove(fragment);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                if (this.currentTransaction != null) {
                    // commitAllowingStateLoss lets the update go through even after the host's
                    // state has been saved. The field is cleared before the pending transactions
                    // run, so the next update starts a new transaction.
                    this.currentTransaction.commitAllowingStateLoss();
                    this.currentTransaction = null;
                    this.fragmentManager.executePendingTransactions();
                }
            } catch (NullPointerException e) {
            }
        }

        @Override
        public int getCount() {
            if (tabTitles != null) {
                return tabTitles.size();
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            int tabId;
            // Each lookup checks the list size and falls back to a default when the position is
            // past the end of that list, so a short list does not throw here.
            if (tabIds != null && tabIds.size() > position) {
                tabId = tabIds.get(position);
            } else {
                tabId = 0;
            }
            String tabName;
            if (tabTitles != null && tabTitles.size() > position) {
                tabName = tabTitles.get(position);
            } else {
                tabName = "";
            }
            ItabData itabData;
            if (tabData != null && tabData.size() > position) {
                itabData = tabData.get(position);
            } else {
                itabData = null;
            }
            return TabHorizontalScrollView1.this.presenter.createFragment(position, tabId, tabName, itabData);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A cached fragment is returned as is, with no transaction, so only missing pages cost
            // a new fragment.
            if (fragments.size() > position) {
                Fragment fragment = fragments.get(position);
                if (fragment != null) {
                    return fragment;
                }
            }
            if (this.currentTransaction == null) {
                this.currentTransaction = this.fragmentManager.beginTransaction();
            }
            Fragment item = getItem(position);
            // When the factory returns null, no transaction entry is made and null is handed back
            // to the pager.
            if (item == null) {
                return null;
            }
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            if (savedStates.size() > position) {
                Fragment.SavedState savedState = savedStates.get(position);
                if (savedState != null) {
                    // Saved state from an earlier destroyItem is applied before the add, so the
                    // recreated fragment restores its previous state.
                    item.setInitialSavedState(savedState);
                }
            }
            // New pages start hidden, and setPrimaryItem turns on menu visibility and the visible
            // hint only for the current page.
            item.setMenuVisibility(false);
            item.setUserVisibleHint(false);
            fragments.set(position, item);
            // The fragment is added to the pager's container, tagged with its class's simple name.
            this.currentTransaction.add(container.getId(), item, item.getClass().getSimpleName());
            return item;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Fragment) object).getView() == view;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            if (state != null) {
                try {
                    Bundle bundle = (Bundle) state;
                    bundle.setClassLoader(loader);
                    // Reverses saveState. The "states" array refills savedStates in order, and
                    // each key "f" plus an index, for example "f2", puts that fragment back at
                    // index 2.
                    Parcelable[] states = bundle.getParcelableArray("states");
                    // Both caches are cleared first so entries left from before the restore do not
                    // survive it.
                    savedStates.clear();
                    fragments.clear();
                    if (states != null) {
                        int index = 0;
                        while (index < states.length) {
                            savedStates.add((Fragment.SavedState) states[index]);
                            ++index;
                        }
                    }
                    for (String key : bundle.keySet()) {
                        if (key.startsWith("f")) {
                            int index = Integer.parseInt(key.substring(1));
                            Fragment fragment = this.fragmentManager.getFragment(bundle, key);
                            if (fragment != null) {
                                while (fragments.size() <= index) {
                                    fragments.add(null);
                                }
                                fragment.setMenuVisibility(false);
                                fragments.set(index, fragment);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Parcelable saveState() {
            try {
                Bundle bundle;
                if (savedStates.size() > 0) {
                    bundle = new Bundle();
                    Fragment.SavedState[] states = new Fragment.SavedState[savedStates.size()];
                    savedStates.toArray(states);
                    bundle.putParcelableArray("states", states);
                } else {
                    bundle = null;
                }
                for (int index = 0; index < fragments.size(); ++index) {
                    Fragment fragment = fragments.get(index);
                    if (fragment != null && fragment.isAdded()) {
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        String key = "f" + index;
                        this.fragmentManager.putFragment(bundle, key, fragment);
                    }
                }
                //返回构建的状态，无状态时为null
                return bundle;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // Only a change of page toggles flags. The old primary fragment loses menu visibility
            // and its visible hint, and the new one gains both.
            if (fragment != this.primaryFragment) {
                if (this.primaryFragment != null) {
                    this.primaryFragment.setMenuVisibility(false);
                    this.primaryFragment.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                this.primaryFragment = (Fragment) object;
            }
        }

        Fragment getPrimaryFragment() {
            return this.primaryFragment;
        }
    }
}
