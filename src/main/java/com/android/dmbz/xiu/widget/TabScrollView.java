/*
 * Hosts a ViewPager and a PagerSlidingTabStrip inside a layout inflated into this LinearLayout.
 * The constructor reads the tab row's margins, placement and colours from XML attributes before
 * initView builds the views. The view registers itself as the pager's page-change listener,
 * records the selected page in currentItem and forwards each of the three callbacks to an optional
 * outside listener. Callers can set the current tab through the strip, change the offscreen
 * preload count and the tab-row background, and reach the strip itself.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.ItabData;
import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

public class TabScrollView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private MyViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ImageView hideAllTabsIcon;
    private RelativeLayout layoutAllTabs;
    private RelativeLayout tabContainer;
    private View underline;
    private LinearLayout llTab;
    private TextView tvAllCategory;

    /**
     * Instance initializers run after the LinearLayout super constructor returns, so
     * getResources() is usable here; these values are the fallbacks for the attributes read in the
     * constructor.
     */
    private int colorNormal = getResources().getColor(R.color.tab_normal);
    private int colorSelected = getResources().getColor(R.color.tab_select);
    private int backgroundRes = R.color.background;
    private int defaultIndicatorColor = 0;
    private int defaultTextSize = 16;
    private int defaultIndicatorHeight = 3;
    private float defaultScrollRatio = 0.5f;
    private int transparentColor = getResources().getColor(R.color.transparent);

    private int currentItem = 0;
    private List<String> tabTitles = new ArrayList<>();
    private List<ItabData> tabDataList = new ArrayList<>();
    private List<Integer> tabIds = new ArrayList<>();
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private float defaultTabHeight = 44;

    public TabScrollView(Context context) {
        this(context, null);
    }

    /**
     * Filled from the TabView attributes in the three-argument constructor; each falls back to the
     * matching default field above when the attribute is absent.
     */
    private int normalTextColor, selectedTextColor, backgroundResId, indicatorColor, indicatorHeight;
    private int textSize, marginTop, marginBottom, marginLeft, marginRight;
    private int dividerColor;
    private float scrollRatio, tabHeight;
    private int tabGravity;
    private boolean allTabsShown, tabsScrollable, tabsCentered, tabsBelowContent;

    public TabScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //获取自定义属性

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.nordedor.xiu.R.styleable.TabView);
        // Attributes are read by index into the TabView styleable array, so the indexes must
        // follow that array's order. The array is recycled only after all reads, and initView runs
        // last so it sees the margins and the below-content flag.
        normalTextColor = typedArray.getColor(7, colorNormal);
        selectedTextColor = typedArray.getColor(19, colorSelected);
        backgroundResId = typedArray.getResourceId(6, backgroundRes);
        indicatorColor = typedArray.getColor(1, defaultIndicatorColor);
        indicatorHeight = (int) typedArray.getDimension(2, defaultIndicatorHeight);
        textSize = (int) typedArray.getDimension(21, defaultTextSize);
        marginTop = (int) typedArray.getDimension(17, 0);
        marginBottom = (int) typedArray.getDimension(14, 0);
        marginLeft = (int) typedArray.getDimension(16, 0);
        marginRight = (int) typedArray.getDimension(15, 0);
        scrollRatio = typedArray.getDimension(23, defaultScrollRatio);
        tabHeight = typedArray.getDimension(12, defaultTabHeight);
        dividerColor = typedArray.getColor(22, transparentColor);
        tabGravity = typedArray.getInt(5, 0);
        allTabsShown = typedArray.getBoolean(10, false);
        tabsScrollable = typedArray.getBoolean(8, true);
        tabsCentered = typedArray.getBoolean(11, false);
        tabsBelowContent = typedArray.getBoolean(0, false);
        typedArray.recycle();
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children to this view, so the returned
        // view is this and every lookup below searches the same tree.
        View view = inflater.inflate(R.layout.tab_listview, this);
        viewPager = view.findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(this);
        // When tabsBelowContent is false the pager is laid out below the tab row. The cast
        // requires the pager's parent in tab_listview to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        if (!tabsBelowContent) {
            ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.ll_tab);
        }
        tabStrip = view.findViewById(R.id.tabs);
        hideAllTabsIcon = view.findViewById(R.id.icon_hide_all_tabs);
        layoutAllTabs = findViewById(R.id.layout_all_tabs);
        tabContainer = view.findViewById(R.id.tab_container);
        underline = findViewById(R.id.underline);

        llTab = findViewById(R.id.ll_tab);
        tvAllCategory = findViewById(R.id.tv_all_category);

        ((RelativeLayout.LayoutParams) llTab.getLayoutParams()).topMargin = marginTop;

        // The tab row's parent must also be a RelativeLayout; all four margins come from
        // attributes and default to 0.
        RelativeLayout.LayoutParams paramsTab = ((RelativeLayout.LayoutParams) llTab.getLayoutParams());
        paramsTab.topMargin = marginTop;
        paramsTab.leftMargin = marginLeft;
        paramsTab.bottomMargin = marginBottom;
        paramsTab.rightMargin = marginRight;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Forwarded unchanged; with no listener set the event is dropped.
     */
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

    /**
     * currentItem is updated before forwarding, so an outside listener calling getCurrentItem
     * already sees the new page.
     */
    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Stores the index and hands the position to the tab strip rather than to the pager;
     * currentItem changes here without waiting for onPageSelected.
     */
    public void setCurrentItem(int position) {
        currentItem = position;
        tabStrip.setCurrentItem(position);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Number of pages kept alive on each side of the current one, passed straight to
     * ViewPager.setOffscreenPageLimit.
     */
    public void setPreloadCount(int count) {
        viewPager.setOffscreenPageLimit(count);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the application
     * context.
     */
    public void setTabBackGround(int colorId) {
        llTab.setBackgroundColor(GlobalApp.getAppContext().getResources().getColor(colorId));
    }

    public View getSlidingTab() {
        return tabStrip;
    }


}
