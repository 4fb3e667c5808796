/*
 * A ViewPager whose height follows the current page's natural height, but is never less than the
 * screen height minus 220dp, and whose swiping can be switched off through setScrollble.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.util.ScreenUtils;

public class MyViewPager extends ViewPager {
    private int pageHeight = 0;
    private int currentPosition;
    /**
     * Keyed by page index; onMeasure reads only the entry at currentPosition.
     */
    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();//当前页数及对应的View
    private boolean scrollable = true;
    private int defaultHeight;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultHeight = ScreenUtils.getMetricsHeight() - ScreenUtils.dpToPx(220.0F);
        pageHeight = defaultHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = ScreenUtils.getMetricsHeight() - ScreenUtils.dpToPx(220.0F);
        // 取得当前页数的view
        if (pageViews.size() > currentPosition) {
            View child = pageViews.get(currentPosition);
            if (child != null) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                pageHeight = child.getMeasuredHeight();
            }
        }
        if (pageHeight < height) {
            pageHeight = height;
        }
        // EXACTLY forces the pager to the chosen height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, intercept returns false so children still get touches, and onTouchEvent
        // returns true so the event is consumed without paging.
        if (!scrollable) return true;
        return super.onTouchEvent(ev);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
