/*
 * A ViewPager that decides interception from the drag direction and forces its own height.
 * onInterceptTouchEvent remembers the down point and, on each move, takes the gesture only when it
 * is mainly horizontal and longer than the system touch slop, so vertical drags reach child views.
 * onMeasure replaces the height spec with an exact value derived from the screen height. That
 * value is kept in maxWidth, so it can grow but never shrink.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.util.ScreenUtils;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int touchSlop;

    /**
     * While moving, intercepts only horizontal drags past the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float moveX = Math.abs(ev.getX() - downX);
            float moveY = Math.abs(ev.getY() - downY);
            // Example with a slop of 8: a move of dx=12, dy=5 is intercepted, while dx=12, dy=20
            // or dx=6 is left to children. This result replaces ViewPager's own decision for every
            // move.
            return moveX >= touchSlop && moveX > moveY;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private float downX, downY;

    /**
     * Holds the largest height computed so far, in pixels, and is used as the exact height spec.
     */
    private int maxWidth = 0;

    /**
     * Measures to an exact height of screen height minus 50dp, never shrinking.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = ScreenUtils.getMetricsHeight();
        // If dpToPx(50) returns 150, a 2000 px screen height gives 1850; the incoming width spec
        // is passed on unchanged.
        int width = height - ScreenUtils.dpToPx(50.0F);
        if (maxWidth < width) maxWidth = width;

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
