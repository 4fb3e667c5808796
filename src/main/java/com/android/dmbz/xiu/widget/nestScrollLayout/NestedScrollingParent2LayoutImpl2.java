package com.android.dmbz.xiu.widget.nestScrollLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

/**
 * Vertical layout whose top view scrolls away before its nested scrolling child scrolls; the
 * listener gets how far it is hidden (0 shown .. 1 hidden).
 */
public class NestedScrollingParent2LayoutImpl2 extends LinearLayout implements NestedScrollingParent2 {

    public interface OnScrollListener {
        void onScroll(float alpha);
    }

    private final NestedScrollingParentHelper helper = new NestedScrollingParentHelper(this);
    private View topView;
    private OnScrollListener listener;

    public NestedScrollingParent2LayoutImpl2(Context context) {
        this(context, null);
    }

    public NestedScrollingParent2LayoutImpl2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    private int topHeight() {
        return topView == null ? 0 : topView.getMeasuredHeight();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        helper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        helper.onStopNestedScroll(target, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Pulling down past the child's top brings the top view back.
        if (dyUnconsumed < 0) {
            scrollTo(0, getScrollY() + dyUnconsumed);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Scrolling up hides the top view first.
        if (dy > 0 && getScrollY() < topHeight()) {
            int before = getScrollY();
            scrollTo(0, before + dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, topHeight()));
        super.scrollTo(x, clamped);
        if (listener != null) {
            int h = topHeight();
            listener.onScroll(h == 0 ? 0f : clamped / (float) h);
        }
    }
}
