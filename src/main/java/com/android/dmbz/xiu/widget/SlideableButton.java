/*
 * Provides a RelativeLayout that drags its parent's content with the finger: touch moves scroll
 * the parent rather than this view. On release or cancel, if the parent's vertical scroll is past
 * the system touch slop, the slide listener is told. With no listener, or below the slop, a
 * Scroller animates the parent back to zero scroll, and computeScroll steps that animation each
 * frame.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SlideableButton extends RelativeLayout {
    private int downY;
    private int downX;
    private Scroller scroller;
    private int touchSlop;

    public SlideableButton(Context context) {
        super(context);
        init();
    }

    public SlideableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset stays true while the animation runs, and invalidate asks for another
        // frame so computeScroll is called again.
        if (scroller.computeScrollOffset()) {
            View parent = (View) getParent();
            parent.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }

    }

    private OnSlideListener slideListener;

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        View parent = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured in this view's own coordinates. Scrolling the parent
                // carries this view along with the finger, so each MOVE applies only the new
                // movement. For example, a finger 10 px right of downX scrolls the parent by -10,
                // which shifts this view 10 px right, so the local x returns to downX.
                int scorllX = x - downX;
                int scorllY = y - downY;
                parent.scrollBy(-scorllX, -scorllY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only vertical distance counts. For example, a drag that leaves scrollY at -30
                // with a slop below 30 counts as a slide, while a purely horizontal drag always
                // snaps back.
                if (Math.abs(parent.getScrollY()) > touchSlop) {
                    if (slideListener != null) {
                        // The parent is left scrolled where the drag ended, and nothing here
                        // resets it.
                        slideListener.onSlide(this);
                    } else {
                        // With no listener, a slide is still reported as a click and then snaps
                        // back.
                        performClick();
                        scroller.startScroll(parent.getScrollX(), parent.getScrollY(),
                                -parent.getScrollX(), -parent.getScrollY());
                        invalidate();
                    }
                } else {
                    // A cancel below the slop snaps back without a click.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                    // Passing the negated current offsets as the delta ends the animation at
                    // scroll (0, 0).
                    scroller.startScroll(parent.getScrollX(), parent.getScrollY(),
                            -parent.getScrollX(), -parent.getScrollY());
                    invalidate();
                }
                break;

        }
        // Returning true for every event keeps MOVE and UP coming to this view after DOWN.
        return true;
    }

    public interface OnSlideListener {
        void onSlide(View view);
    }
}
