package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrolling row of text tabs bound to a ViewPager. The indicator follows the pager's scroll under
 * the current tab (or, with showOver set, behind its text as a pill); the current tab is drawn in
 * the selected size, colour and typeface. Sizes are in px.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final PageListener pageListener = new PageListener();

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int tabCount;
    private int currentPosition;
    private int selectedPosition;
    private float currentPositionOffset;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int indicatorPadding;
    private int dividerPadding;
    private int dividerWidth = 1;
    private int tabPadding;
    private int tabMarginRight;
    private int lastItemPaddingRight;
    private boolean lastItemPaddingEnabled;
    private int textSize;
    private int selectTextSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF333333;
    private int selectTypeface = Typeface.BOLD;
    private int tabBackgroundResId;
    private int selectTabBackgroundResId;
    private int showOver;
    private boolean shouldExpand;
    private boolean fadeEnabled = true;
    private boolean tabsEnabled = true;
    private int scrollOffset;
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(12);
        scrollOffset = dp(52);
        textSize = sp(16);
        selectTextSize = textSize;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /** Rebuilds the tabs from the pager adapter's page titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateTabStyles();
        post(() -> scrollToChild(currentPosition, 0));
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(v -> {
            if (tabsEnabled && pager != null) {
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, position);
    }

    private void updateTabStyles() {
        tabsContainer.setGravity(itemGravityCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (!(v instanceof TextView)) {
                continue;
            }
            TextView tab = (TextView) v;
            boolean selected = i == selectedPosition;
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = i == tabCount - 1 ? 0 : tabMarginRight;
            tab.setLayoutParams(params);
            int right = tabPadding + (lastItemPaddingEnabled && i == tabCount - 1 ? lastItemPaddingRight : 0);
            tab.setPadding(tabPadding, 0, right, 0);
            if (selected && selectTabBackgroundResId != 0) {
                tab.setBackgroundResource(selectTabBackgroundResId);
            } else if (tabBackgroundResId != 0) {
                tab.setBackgroundResource(tabBackgroundResId);
            } else {
                tab.setBackground(null);
            }
            tab.setEnabled(tabsEnabled);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectTextSize : textSize);
            tab.setTypeface(null, selected ? selectTypeface : Typeface.NORMAL);
            tab.setTextColor(selected ? selectedTextColor : textColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        // The indicator slides between the current tab and the next one as the pager scrolls.
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        if (showOver != 0) {
            float pillTop = currentTab.getTop() + dp(4);
            float pillBottom = currentTab.getBottom() - dp(4);
            rect.set(lineLeft + indicatorPadding / 2f, pillTop, lineRight - indicatorPadding / 2f, pillBottom);
            canvas.drawRoundRect(rect, (pillBottom - pillTop) / 2f, (pillBottom - pillTop) / 2f, rectPaint);
        } else {
            rect.set(lineLeft + indicatorPadding, height - indicatorHeight, lineRight - indicatorPadding, height);
            canvas.drawRoundRect(rect, indicatorHeight / 2f, indicatorHeight / 2f, rectPaint);
        }
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        if (dividerColor != 0) {
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(dividerWidth);
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            if (fadeEnabled) {
                fadeTabColors(position, positionOffset);
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /** Blends the text colours of the two tabs the pager is between. */
    private void fadeTabColors(int position, float offset) {
        View from = tabsContainer.getChildAt(position);
        View to = tabsContainer.getChildAt(position + 1);
        if (from instanceof TextView) {
            ((TextView) from).setTextColor(ColorUtils.blendARGB(selectedTextColor, textColor, offset));
        }
        if (to instanceof TextView) {
            ((TextView) to).setTextColor(ColorUtils.blendARGB(textColor, selectedTextColor, offset));
        }
    }

    public void setCurrentItem(int item) {
        if (pager != null) {
            pager.setCurrentItem(item);
        }
        currentPosition = item;
        selectedPosition = item;
        updateTabStyles();
        invalidate();
    }

    private boolean itemGravityCenter;

    public void setItemGravityCenter(boolean center) {
        this.itemGravityCenter = center;
        updateTabStyles();
    }

    public void setShowOver(int showOver) {
        this.showOver = showOver;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
        requestLayout();
    }

    public void setExpand(boolean expand) {
        setShouldExpand(expand);
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setTabsEnabled(boolean enabled) {
        this.tabsEnabled = enabled;
        updateTabStyles();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        this.underlineHeight = height;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setIndicatorPadding(int padding) {
        this.indicatorPadding = padding;
        invalidate();
    }

    public void setTextSize(int size) {
        this.textSize = size;
        updateTabStyles();
    }

    public void setSelectTextSize(int size) {
        this.selectTextSize = size;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        updateTabStyles();
    }

    /** A Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC) for the selected tab. */
    public void setSelectTypeface(int typefaceStyle) {
        this.selectTypeface = typefaceStyle;
        updateTabStyles();
    }

    /** A drawable resource for each tab; 0 for none. */
    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    /** A drawable resource for the selected tab; 0 to use the normal one. */
    public void setSelectTabBackground(int resId) {
        this.selectTabBackgroundResId = resId;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int padding) {
        this.tabPadding = padding;
        updateTabStyles();
    }

    public void setTabMarginRight(int margin) {
        this.tabMarginRight = margin;
        updateTabStyles();
    }

    public void setIsSetLastItemPaddingRight(boolean enabled) {
        this.lastItemPaddingEnabled = enabled;
        updateTabStyles();
    }

    public void setLastItemPaddingRight(int padding) {
        this.lastItemPaddingRight = padding;
        updateTabStyles();
    }

    /** The tabs' backgrounds (drawable resources), as its callers hand them: one for the other tabs, one for the selected tab. */
    public void setTabHeight(int tabBackground, int selectBackground) {
        this.tabBackgroundResId = tabBackground;
        this.selectTabBackgroundResId = selectBackground;
        updateTabStyles();
    }
}
