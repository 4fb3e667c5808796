/*
 * A ScrollView whose first child can be dragged past either end with resistance and springs back
 * on release. On touch down, dispatchTouchEvent records the child's bounds. On each move, it
 * shifts the child by a damped offset while the scroll view cannot scroll further that way. On up
 * or cancel, it restores the recorded layout with a decaying translate animation. Every event
 * still goes on to ScrollView, so normal scrolling is kept.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class DampScrollView extends ScrollView {
    private int lastY = 0;
    private int startY = 0;// y at touch down
    private int currentY = 0;// y of the current event
    private int deltaY = 0;// y change since the previous event
    private Rect rect = new Rect();
    private float touchLength;// accumulated damped offset

    public DampScrollView(Context context) {
        super(context);
    }

    public DampScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a 600 ms TranslateAnimation whose Y values are the child's current top and the saved
     * top, eased by DampInterpolator and kept after it ends.
     */
    private void ainmationBack() {
        Animation ta = new TranslateAnimation(0, 0, contentView.getTop(), rect.top);
        ta.setDuration(600);
        ta.setFillAfter(true);
        ta.setInterpolator(new DampInterpolator());
        contentView.setAnimation(ta);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) ev.getY();
                lastY = startY;
                // These bounds are the base that each damped offset is added to, and the position
                // restored on release.
                rect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                touchLength = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = (int) ev.getY();
                deltaY = currentY - lastY;
                lastY = currentY;
                // Damps only when this view cannot scroll further in the drag direction: pulled
                // down at its top, or pushed up at its bottom.
                if ((!canScrollVertically(-1) && currentY - startY >0) || (!canScrollVertically(1) && currentY - startY <0)) {
                    float dragDis = currentY - startY;
                    if (dragDis < 0) {
                        dragDis = -1 * dragDis;
                    }
                    // dragPer is the share of the view height not yet dragged. Example: height
                    // 1000 pulled down 200 gives 0.8, so movePert = 0.8*0.25+0.25 = 0.45, and a 10
                    // px step moves the child 4.5 px. Past the full height dragPer is 0, so each
                    // step moves 0.25 of its delta.
                    float heightPer = getHeight();
                    float dragPer = 0;
                    // A height of 0, before layout, would divide by zero, so a fixed 0.5 is used.
                    if (heightPer == 0) {
                        dragPer = 0.5f;
                    } else {
                        if (dragDis > heightPer) {
                            dragPer = 0;
                        } else {
                            dragPer = (heightPer - dragDis) / heightPer;
                        }
                    }

                    // Upward drags use the inverse: pushed up 200 of 1000 gives 1 - 0.8 = 0.2 and
                    // movePert 0.3.
                    if (currentY - startY < 0) {
                        dragPer = 1.0f - dragPer;
                    }
                    float movePert = (float) ((float) (dragPer * 0.25) + 0.25);
                    // The offset accumulates as a float so fractional steps are kept; only the
                    // layout call truncates to int.
                    touchLength += deltaY * movePert;

                    contentView.layout(rect.left, (int) (rect.top + touchLength),
                            rect.right, (int) (rect.bottom + touchLength));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // rect is empty when no down was recorded or the gesture was already finished, and
                // then release does nothing.
                if (!rect.isEmpty()) {
                    ainmationBack();
                    contentView.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
                // Clearing rect marks the gesture as finished for the next up or cancel check.
                startY = currentY = 0;
                rect.setEmpty();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private View contentView;


    /**
     * Ease-out curve 1 - (1 - t)^5, which starts fast and finishes slowly; t=0.5 gives 0.96875.
     */
    public class DampInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            return 1 - (1 - t) * (1 - t) * (1 - t) * (1 - t) * (1 - t);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child moves. With no child, contentView stays null and dispatchTouchEvent
        // passes events straight to ScrollView.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }

        super.onFinishInflate();
    }

    private interface ScrollListener {

    }

    public void setScrollListener(ScrollListener listener) {
    }

}
