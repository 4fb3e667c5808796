/*
 * A tab strip with a swipeable fragment pager below it, plus an expandable grid that lists every
 * tab. setTabs stores a fragment manager and a factory, copies each tab's name and id into
 * parallel lists, and builds the pager adapter, which asks the factory for each page's fragment.
 * The adapter keeps each page's fragment and saved state in this view's fragments and savedStates
 * lists, indexed by page. onPageSelected records currentPosition. showAllTabs builds the grid with
 * that position highlighted, and clicking a grid item switches the pager and collapses the grid.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
import java.util.Iterator;
import java.util.List;

import app.util.ScreenUtils;

public class TabHorizontalScrollView
        extends LinearLayout
        implements ViewPager.OnPageChangeListener {


    private LinearLayout tabLayout;
    private PagerSlidingTabStrip slidingTab;

    private ImageView showAllTabsIcon;
    private ImageView hideAllTabsIcon;
    private RecyclerView allTabsRecycler;
    private CustomViewPager viewPager;
    private RelativeLayout tabContainer;
    private RelativeLayout tabRelativeLayout;
    private RelativeLayout layoutAllTabs;
    private TextView categoryHintText;
    private View underline;
    /**
     * Set only by setTabs: the page the pager opens on. Swipes and grid clicks update
     * currentPosition instead.
     */
    private int selectedIndex = 0;
    /**
     * Position of the page last selected by swipe or grid click. It sets which grid item is
     * highlighted when showAllTabs rebuilds the grid.
     */
    private int currentPosition;
    /**
     * Fragment state saved when a page is destroyed, indexed by page position and padded with
     * nulls. TabPagerAdapter shares it and writes it out in saveState.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList();
    /**
     * The live fragment for each page position, or null for pages not currently created.
     * instantiateItem and restoreState fill it; destroyItem nulls the slot.
     */
    private List<Fragment> fragments = new ArrayList();
    /**
     * titles, tabData and tabIds are parallel lists that setTabs fills together in tab order. The
     * size of titles is the pager's page count.
     */
    private List<String> titles = new ArrayList();
    private List<ItabData> tabData = new ArrayList();
    private List<Integer> tabIds = new ArrayList();
    private FragmentManager fragmentManager;
    /**
     * Outside listener that receives each pager callback this view gets from the strip.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TabFragmentFactory pageFactory;
    private TabListAdapter tabListAdapter;
    private TabPagerAdapter pagerAdapter;
    private int textColor;
    private int selectedTextColor;
    private int tabBackgroundRes;
    private int indicatorColor;
    private int indicatorHeight;
    private int textSize;
    private int selectTextSize;
    private int topMargin;
    private int leftMargin;
    private int bottomMargin;
    private int rightMargin;

    private float underlineHeight;
    private float lastItemPaddingRight;
    private int underlineColor;
    private int showOver;
    private boolean lastPaddingEnabled;
    private boolean shouldExpand;
    private boolean itemGravityCenter;
    private boolean pagerOverlapsTabs;

    public TabHorizontalScrollView(Context context)
    {
        this(context, null);
    }

    public TabHorizontalScrollView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TabHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Every attribute is read into fields before inflateView runs, because inflateView applies
        // the margins and the overlap flag. Reading them later would leave the layout with the
        // fields' zero and false defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.nordedor.xiu.R.styleable.TabView);
        this.textColor = typedArray.getColor(7, getResources().getColor(R.color.tab_normal));
        this.selectedTextColor = typedArray.getColor(19, getResources().getColor(R.color.tab_select));
        this.tabBackgroundRes = typedArray.getResourceId(6, R.color.transparent);
        this.indicatorColor = typedArray.getColor(1, 0);
        this.indicatorHeight = ((int) typedArray.getDimension(2, ScreenUtils.dpToPx(3.0F)));
        this.textSize = ((int) typedArray.getDimension(21, ScreenUtils.dpToPx(16.0F)));
        this.selectTextSize = ((int) typedArray.getDimension(20, ScreenUtils.dpToPx(16.0F)));
        this.topMargin = ((int) typedArray.getDimension(17, 0.0F));
        this.leftMargin = ((int) typedArray.getDimension(16, 0.0F));
        this.bottomMargin = ((int) typedArray.getDimension(14, 0.0F));
        // Unlike the other margins, the strip's right margin defaults to 50 rather than 0;
        // getDimension returns pixels, so this is 50 px.
        this.rightMargin = ((int) typedArray.getDimension(15, 50.0F));
        this.underlineHeight = typedArray.getDimension(23, 0.0F);
        this.lastItemPaddingRight = typedArray.getDimension(12, ScreenUtils.pxToDp(44.0F));
        this.underlineColor = typedArray.getColor(22, getResources().getColor(R.color.transparent));
        this.showOver = typedArray.getInt(5, 0);
        this.lastPaddingEnabled = typedArray.getBoolean(10, false);
        this.shouldExpand = typedArray.getBoolean(8, false);
        this.itemGravityCenter = typedArray.getBoolean(11, false);
        this.pagerOverlapsTabs = typedArray.getBoolean(0, false);
        // The array is recycled only after all reads, because a recycled TypedArray must not be
        // read again.
        typedArray.recycle();
        inflateView(context);
    }

    private void setupAllTabsList() {
        try {
            // A new adapter is built on each call, so the highlighted item is whatever
            // currentPosition holds at the moment the grid opens.
            this.tabListAdapter = new TabListAdapter(this.tabData, R.layout.item_tab_list, this.currentPosition);
            this.tabListAdapter.setItemClickListener(this::onTabItemClick);
            RecyclerView rv = this.allTabsRecycler;
            // Four columns. GridLayoutManager extends LinearLayoutManager, so the narrower
            // variable type still works.
            LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            layoutManager.setSmoothScrollbarEnabled(true);
            rv.setLayoutManager(layoutManager);
            this.allTabsRecycler.setNestedScrollingEnabled(false);
            this.allTabsRecycler.setHasFixedSize(true);
            this.allTabsRecycler.setAdapter(this.tabListAdapter);
            // This method runs on every showAllTabs call, so the spacing decoration is added only
            // once; adding it on each call would stack the spacing.
            if (this.allTabsRecycler.getItemDecorationCount() == 0) {
                GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, 35, false);
                allTabsRecycler.addItemDecoration(decoration);
            }
            return;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化布局
     *
     * @param context 上下文
     */
    private void inflateView(Context context)
    {
        View rootView = LayoutInflater.from(context).inflate(R.layout.tab_horizontalview, this);
        this.viewPager = ((CustomViewPager)rootView.findViewById(R.id.pager));
        // Unless the attribute lets the pager overlap the tabs, the pager is placed below the tab
        // row ll_tab. With overlap no rule is added, and the pager keeps the position its XML
        // gives it.
        if (!this.pagerOverlapsTabs)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.viewPager.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_tab);
        }
        this.slidingTab = ((PagerSlidingTabStrip)rootView.findViewById(R.id.tabs));
        this.tabContainer = ((RelativeLayout)rootView.findViewById(R.id.tab_container));
        // Inflating with this view as the root returns this view, so rootView.findViewById and
        // findViewById search the same tree.
        this.underline = findViewById(R.id.underline);
        this.tabLayout = ((LinearLayout)findViewById(R.id.ll_tab));
        this.tabRelativeLayout = ((RelativeLayout)findViewById(R.id.rl_tab));

        this.showAllTabsIcon = (ImageView)findViewById(R.id.iv_show_all_tabs);
        this.hideAllTabsIcon = (ImageView)rootView.findViewById(R.id.icon_hide_all_tabs);
        this.layoutAllTabs = ((RelativeLayout)findViewById(R.id.layout_all_tabs));
        this.allTabsRecycler = ((RecyclerView)findViewById(R.id.rv_all_tabs));
        this.categoryHintText = ((TextView)findViewById(R.id.tv_all_category_hint));

        // The margins from the attributes are written into the existing layout params in place; no
        // new params object is set.
        RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams)this.tabLayout.getLayoutParams();
        tabLayoutParams.topMargin = this.topMargin;
        tabLayoutParams.leftMargin = this.leftMargin;
        tabLayoutParams.bottomMargin = this.bottomMargin;

        RelativeLayout.LayoutParams slidingTabParams = (RelativeLayout.LayoutParams)this.slidingTab.getLayoutParams();
        slidingTabParams.rightMargin = this.rightMargin;

    }

    private void setupViewPager()
    {
        // Runs only from setTabs, after the manager, factory and tab lists are filled. Each call
        // replaces the pager's adapter with a new one built from the current lists.
        this.pagerAdapter = new TabPagerAdapter(fragmentManager);
        this.viewPager.setAdapter(this.pagerAdapter);
        applyTabPadding();
        this.slidingTab.setViewPager(this.viewPager);
        applyTabStyle();
        this.slidingTab.setFadeEnabled(false);
        // Opens on selectedIndex, the tab whose id matched in setTabs, or the last matched or
        // initial index.
        this.slidingTab.setCurrentItem(this.selectedIndex);
    }

    public class TabListAdapter extends BaseRecAdapter<ItabData, TabListAdapter.ItemViewHolder> {
        private int layoutRes;
        private int selectedPosition;

        public TabListAdapter(List<ItabData> mLists, int layoutId, int selPos) {
            super(mLists);
            layoutRes = layoutId;
            selectedPosition = selPos;
        }

        @Override
        public ItemViewHolder onCreateHolder() {
            View rootView = inflate(layoutRes);
            return new ItemViewHolder(rootView);
        }

        @Override
        public void onBindHolder(ItemViewHolder itemViewHolder, ItabData itemModelList, int position) {
            // The highlighted item is fixed when the adapter is built. Grid positions equal pager
            // pages because both come from the same tab list in the same order.
            int bgRes = selectedPosition == position ? R.drawable.bg_item_tab_selector : R.drawable.shape_f8f8f8_radius_18;
            itemViewHolder.mTvText.setBackgroundResource(bgRes);

            itemViewHolder.mTvText.setText(itemModelList.getName());
            itemViewHolder.mTvText.setTextColor(GlobalApp.getAppContext().getResources().getColor(selectedPosition == position ? com.nordedor.xiu.R.color.white : R.color.color_999));
        }

        public class ItemViewHolder extends BaseRecViewHolder {
            @BindView(R.id.tv_text)
            TextView mTvText;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    private void onTabItemClick(BaseRecAdapter adapter, View view, int position) {
        // The grid position is used directly as the pager page index, since the grid and the pager
        // share the same tab order.
        selectTabAndCollapse(position);
    }

    private void onHideAllClick(View view) {
        collapseAllTabs();
    }

    private void onCategoryHintClick(View view) {
        collapseAllTabs();
    }

    private void clearTabs() {
        this.titles.clear();
        this.tabData.clear();
        this.tabIds.clear();
    }

    private void selectTabAndCollapse(int position) {
        try {
            if (this.tabListAdapter != null) {
                this.tabListAdapter.clearData();
            }
            if (this.viewPager != null) {
                // Passing false jumps to the page without the smooth-scroll animation.
                this.viewPager.setCurrentItem(position, false);
            }
            collapseAllTabs();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void applyTabPadding() {
        this.slidingTab.setIsSetLastItemPaddingRight(this.lastPaddingEnabled);
        this.slidingTab.setLastItemPaddingRight((int)this.lastItemPaddingRight);
    }

    private void applyTabStyle() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.slidingTab.setItemGravityCenter(this.itemGravityCenter);
        this.slidingTab.setShowOver(this.showOver);
        this.slidingTab.setShouldExpand(this.shouldExpand);
        this.slidingTab.setDividerColor(0);
        this.slidingTab.setUnderlineHeight((int)this.underlineHeight);
        // indicatorHeight is already in pixels.
        this.slidingTab.setIndicatorHeight(this.indicatorHeight);
        // Text sizes are held in pixels.
        this.slidingTab.setTextSize(this.textSize);
        this.slidingTab.setSelectTextSize(this.selectTextSize);
        this.slidingTab.setIndicatorColor(this.indicatorColor);
        this.slidingTab.setSelectedTextColor(this.selectedTextColor);
        this.slidingTab.setTextColor(this.textColor);
        this.slidingTab.setTabBackground(0);
        this.slidingTab.setIndicatorPadding(35);
        // Registers this view as the strip's page listener, so pager events reach the callbacks
        // here, which record the position and forward each event to pageChangeListener.
        this.slidingTab.setOnPageChangeListener(this);
        // Width -1 is MATCH_PARENT. The height is underlineHeight, already in pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) this.underlineHeight);
        this.underline.setLayoutParams(layoutParams);
        this.underline.setBackgroundColor(this.underlineColor);
        this.tabContainer.setBackgroundResource(this.tabBackgroundRes);
    }

    public Fragment getCurrentFragment() {
        // Null until setTabs has built the adapter. After that it is the fragment last passed to
        // setPrimaryItem, which may itself be null.
        if (this.pagerAdapter == null) {
            return null;
        }
        return this.pagerAdapter.primaryFragment;
    }

    public int getCurrentItem() {
        return this.viewPager.getCurrentItem();
    }

    /**
     * Returns the live list, not a copy. Entries are null for pages that have been destroyed or
     * not yet created.
     */
    public List<Fragment> getFragments() {
        return this.fragments;
    }

    public View getSlidingTab() {
        return this.slidingTab;
    }

    public void hideAllTabsLayout() {
        this.layoutAllTabs.setVisibility( View.GONE);
    }

    public void showAllTabs() {
        // INVISIBLE keeps the strip's space in the layout while the grid is open, whereas GONE
        // would remove it.
        getSlidingTab().setVisibility(INVISIBLE);
        this.showAllTabsIcon.setVisibility(GONE);
        this.hideAllTabsIcon.setVisibility(VISIBLE);
        this.categoryHintText.setVisibility(VISIBLE);
        this.layoutAllTabs.setBackgroundColor(GlobalApp.getAppContext().getResources().getColor(R.color.transparent));
        this.allTabsRecycler.setVisibility( View.VISIBLE);
        // The grid is rebuilt on each open, so its highlight matches currentPosition.
        setupAllTabsList();
    }

    public void hideTabBar() {
        this.slidingTab.setVisibility(View.GONE);
        this.underline.setVisibility(View.GONE);
        this.tabLayout.setVisibility(View.GONE);
    }

    public void onPageScrollStateChanged(int state)
    {
        if (this.pageChangeListener != null)
            this.pageChangeListener.onPageScrollStateChanged(state);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if (this.pageChangeListener != null)
            this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        // Recording the position here is what lets the next showAllTabs highlight the current
        // page.
        this.currentPosition = position;
        if (this.pageChangeListener != null)
            this.pageChangeListener.onPageSelected(position);
        this.slidingTab.setPadding(0, 0, ScreenUtils.dpToPx(50.0F), 0);
    }



    public void setTabs(@Nullable List<ItabData> tabList, int selectedId, @NonNull FragmentManager fragmentManager, @NonNull TabFragmentFactory factory) {
        // A null manager or factory returns before anything is stored. The parameters are
        // annotated @NonNull but are still checked.
        if ((fragmentManager == null) || (factory == null)) {
            return;
        }
        try {
            this.pageFactory = factory;
            this.fragmentManager = fragmentManager;
            // A null or empty list returns after the manager and factory are stored but before
            // clearing. The previous tabs and the previous pager adapter therefore stay in place.
            if ((tabList == null) || (tabList.isEmpty()))
                return;
            clearTabs();
            this.tabData.addAll(tabList);
            for (int i = 0; i < tabList.size(); i++) {
                ItabData mData = tabList.get(i);
                this.titles.add(mData.getName());
                this.tabIds.add(mData.getId());
                // selectedIndex changes only when an id matches, and with duplicate ids the last
                // match wins; otherwise it keeps its last value, which starts at 0. Example: ids
                // 3, 7, 9 with selectedId 7 give selectedIndex 1, while selectedId -1 leaves it
                // unchanged.
                if ((selectedId > -1) && (selectedId == mData.getId())) {
                    this.selectedIndex = i;
                }
            }
            setupViewPager();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void setCurrentItem(int item)
    {
        this.slidingTab.setCurrentItem(item);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        this.pageChangeListener = listener;
    }

    /**
     * The size is in dp and is stored in pixels so the field matches what the strip shows.
     */
    public void setSelectTabSize(int size)
    {
        this.selectTextSize = ScreenUtils.dpToPx(size);
        this.slidingTab.setSelectTextSize(this.selectTextSize);
    }

    public void setSelectTypeface(int typeface)
    {
        this.slidingTab.setSelectTypeface(typeface);
    }

    public void setTabBackGround(int colorRes)
    {
        // Takes a color resource id and paints the tab row ll_tab. By contrast, setTabBackground
        // takes a drawable resource for the outer tab container.
        this.tabLayout.setBackgroundColor(GlobalApp.getAppContext().getResources().getColor(colorRes));

    }

    public void setTabBackground(int resId) {
        this.tabContainer.setBackgroundResource(resId);
    }

    public void setTabLeftRightPadding(int padding) {
        this.slidingTab.setTabPaddingLeftRight(padding);
    }

    public void setTabSize(int size) {
        // Uses the same dp-to-pixel rule as setSelectTabSize, but for the unselected text size.
        this.textSize = ScreenUtils.dpToPx(size);
        this.slidingTab.setTextSize(this.textSize);
    }

    public void setTabVisibility(int visibility)
    {
        if (this.tabLayout != null)
            this.tabLayout.setVisibility(visibility);
    }

    public void setTabsEnabled(boolean enabled)
    {
        this.slidingTab.setTabsEnabled(enabled);
    }

    public View bindAllTabsButton(TabClickListener listener) {
        // Makes the all-tabs area visible. A null listener leaves any earlier click listener on
        // that area in place.
        this.layoutAllTabs.setVisibility(View.VISIBLE);
        if (listener != null)
            this.layoutAllTabs.setOnClickListener( listener);
        this.hideAllTabsIcon.setOnClickListener(this::onHideAllClick);
        this.categoryHintText.setOnClickListener(this::onCategoryHintClick);
        // The hide icon, which is returned, and the hint text both close the grid through
        // collapseAllTabs.
        return this.hideAllTabsIcon;
    }

    public void collapseAllTabs() {
        // Reverses each visibility set by showAllTabs, but restores the mipmap background instead
        // of the transparent color.
        getSlidingTab().setVisibility(View.VISIBLE);
        this.showAllTabsIcon.setVisibility(View.VISIBLE);
        this.hideAllTabsIcon.setVisibility(View.GONE);
        this.categoryHintText.setVisibility( View.GONE);
        this.allTabsRecycler.setVisibility(View.GONE);
        this.layoutAllTabs.setBackgroundResource(R.mipmap.bg_tab);
    }

    private class TabPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * A single transaction collects the adds and removes of one pager update. instantiateItem
         * or destroyItem opens it when needed, and finishUpdate commits it.
         */
        private FragmentTransaction currentTransaction;
        /**
         * The page currently set as primary; the adapter turns menu visibility and the
         * user-visible hint on only for this fragment.
         */
        private Fragment primaryFragment;
        private FragmentManager fragmentManager;

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.currentTransaction = null;
            this.primaryFragment = null;
            this.fragmentManager = fm;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment)object;
            if (this.currentTransaction == null) {
                this.currentTransaction = this.fragmentManager.beginTransaction();
            }
            // Both lists are padded with nulls up to position so that set does not throw. For
            // example, destroying page 3 while savedStates has two entries adds nulls at indices 2
            // and 3.
            while (TabHorizontalScrollView.this.savedStates.size() <= position) {
                TabHorizontalScrollView.this.savedStates.add(null);
            }
            while (TabHorizontalScrollView.this.fragments.size() <= position) {
                TabHorizontalScrollView.this.fragments.add(null);
            }
            // State is saved only for a fragment still added to the manager, and instantiateItem
            // hands it back when the page is recreated. Nulling the fragment slot makes
            // instantiateItem build a new fragment.
            TabHorizontalScrollView.this.savedStates.set(position, fragment.isAdded() ? this.fragmentManager.saveFragmentInstanceState(fragment) : null);
            TabHorizontalScrollView.this.fragments.set(position, null);
            this.currentTransaction.remove(fragment);
        }

        public void finishUpdate(ViewGroup container) {
            try {
                if (this.currentTransaction != null) {
                    // After a commit that allows state loss, executePendingTransactions makes the
                    // adds and removes take effect now rather than later on the main thread.
                    this.currentTransaction.commitAllowingStateLoss();
                    this.currentTransaction = null;
                    this.fragmentManager.executePendingTransactions();
                }
                return;
            } catch (NullPointerException ignored) {
            }
        }

        public int getCount()
        {
            // The page count follows titles, so it changes only when setTabs refills the lists.
            return TabHorizontalScrollView.this.titles != null ? TabHorizontalScrollView.this.titles.size() : 0;
        }

        public Fragment getItem(int position) {
            // Falls back to id 0, an empty title and null data when position is past a list, and
            // always leaves the choice of fragment to the factory.
            int tabId = (TabHorizontalScrollView.this.tabIds != null) && (TabHorizontalScrollView.this.tabIds.size() > position) ? TabHorizontalScrollView.this.tabIds.get(position).intValue() : 0;
            String tabTitle = (TabHorizontalScrollView.this.titles != null) && (TabHorizontalScrollView.this.titles.size() > position) ? TabHorizontalScrollView.this.titles.get(position) : "";
            ItabData itabData = (TabHorizontalScrollView.this.tabData != null) && (TabHorizontalScrollView.this.tabData.size() > position) ? TabHorizontalScrollView.this.tabData.get(position) : null;
            return TabHorizontalScrollView.this.pageFactory.createFragment(position, tabId, tabTitle, itabData);
        }

        public CharSequence getPageTitle(int position)
        {
            // Unlike getItem, this has no bounds check; it relies on positions below getCount,
            // which is the size of titles.
            return (CharSequence)TabHorizontalScrollView.this.titles.get(position);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment still held for this position is returned as is, without touching the
            // transaction.
            if (TabHorizontalScrollView.this.fragments.size() > position) {
                Fragment fragment = TabHorizontalScrollView.this.fragments.get(position);
                if (fragment != null) {
                    return fragment;
                }
            }
            if (this.currentTransaction == null) {
                this.currentTransaction = this.fragmentManager.beginTransaction();
            }
            // When the factory returns null, this returns null and the transaction stays open with
            // nothing added.
            Fragment fragment = getItem(position);
            if (fragment == null) {
                return null;
            }
            if (TabHorizontalScrollView.this.savedStates.size() > position) {
                Fragment.SavedState fss = TabHorizontalScrollView.this.savedStates.get(position);
                if (fss != null) {
                    fragment.setInitialSavedState(fss);
                }
            }
            while (TabHorizontalScrollView.this.fragments.size() <= position) {
                TabHorizontalScrollView.this.fragments.add(null);
            }
            // New pages start hidden from the menu and marked not user-visible; setPrimaryItem
            // turns both on for the page that becomes current.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            TabHorizontalScrollView.this.fragments.set(position, fragment);
            // The tag is the fragment's simple class name, so pages built from the same class
            // share a tag.
            this.currentTransaction.add(container.getId(), fragment, fragment.getClass().getSimpleName());
            return fragment;
        }

        public boolean isViewFromObject(View view, Object object)
        {
            return ((Fragment)object).getView() == view;
        }

        public void restoreState(Parcelable state, ClassLoader loader)
        {
            if (state != null) {
                try
                {
                    Bundle bundle = (Bundle)state;
                    bundle.setClassLoader(loader);
                    Parcelable[] parcelables = bundle.getParcelableArray("states");
                    // Both lists are cleared before refilling, so entries from earlier tabs do not
                    // mix with the restored ones.
                    TabHorizontalScrollView.this.savedStates.clear();
                    TabHorizontalScrollView.this.fragments.clear();
                    if (parcelables != null)
                        for (int i = 0; i < parcelables.length; i++)
                            TabHorizontalScrollView.this.savedStates.add((Fragment.SavedState)parcelables[i]);
                    Iterator keyIterator = bundle.keySet().iterator();
                    while (true)
                    {
                        if (!keyIterator.hasNext())
                            return;
                        String key = (String)keyIterator.next();
                        // Fragment keys follow saveState's pattern of f plus the index, so the
                        // states key never matches. For example, key f2 restores into fragments
                        // index 2 and pads indices 0 and 1 with null if needed. A key starting
                        // with f but not followed by a number makes parseInt throw; the catch
                        // prints it and restoring stops.
                        if (key.startsWith("f"))
                        {
                            int index = Integer.parseInt(key.substring(1));
                            Fragment fragment = this.fragmentManager.getFragment(bundle, key);
                            if (fragment != null)
                            {
                                while (TabHorizontalScrollView.this.fragments.size() <= index)
                                    TabHorizontalScrollView.this.fragments.add(null);
                                fragment.setMenuVisibility(false);
                                TabHorizontalScrollView.this.fragments.set(index, fragment);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public Parcelable saveState()
        {
            try {
                Bundle bundle = null;
                // The bundle is created only when there is something to save. With no saved states
                // and no added fragments, the method returns null.
                if (savedStates.size() > 0) {
                    bundle = new Bundle();
                    Fragment.SavedState[] states = new Fragment.SavedState[TabHorizontalScrollView.this.savedStates.size()];
                    TabHorizontalScrollView.this.savedStates.toArray(states);
                    bundle.putParcelableArray("states", states);
                }
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if ((fragment != null) && (fragment.isAdded())) {
                        if (bundle == null)
                            bundle = new Bundle();
                        // The key format must match restoreState's parsing: f followed by the page
                        // index.
                        String key = "f" + i;
                        fragmentManager.putFragment(bundle, key, fragment);
                    }
                }
                return bundle;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If saving fails, no state is reported.
            return null;
        }

        public void setPrimaryItem(ViewGroup container, int position, Object object)
        {
            Fragment fragment = (Fragment)object;
            // Acts only when the primary changes. The old fragment is switched off before the new
            // one is switched on, and a null object leaves no primary.
            if (fragment != this.primaryFragment) {
                if (this.primaryFragment != null) {
                    this.primaryFragment.setMenuVisibility(false);
                    this.primaryFragment.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                this.primaryFragment = fragment;
            }
        }
    }
}
