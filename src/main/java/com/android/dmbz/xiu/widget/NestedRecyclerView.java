/*
 * A RecyclerView that, on every move event inside its visible screen area, asks its parent not to
 * intercept, so an enclosing scrolling container does not take the drag from it.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NestedRecyclerView extends RecyclerView {
    private Rect visibleRect = new Rect();

    public NestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // Raw coordinates are screen-based, which matches getGlobalVisibleRect; the same Rect is
        // reused across events.
        getGlobalVisibleRect(visibleRect);
        if (ev.getAction() == MotionEvent.ACTION_MOVE && visibleRect.contains(x, y)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
