package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import wheel.OnWheelChangedListener;
import wheeladapter.ArrayWheelAdapter;

/**
 * Stand-in for the android-wheel library's WheelView: shows the visible items around the current
 * one; a tap on an item or a vertical drag moves the current item and tells the listeners.
 */
public class WheelView extends LinearLayout {
    private ArrayWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean drawShadow = true;
    private float downY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        rebuild();
    }

    public ArrayWheelAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }

    public boolean isDrawShadow() {
        return drawShadow;
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= adapter.getItemsCount()) {
                continue;
            }
            final int index = i;
            View item = adapter.getItem(i, null, this);
            item.setAlpha(i == currentItem ? 1f : 0.5f);
            item.setOnClickListener(v -> setCurrentItem(index, true));
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && getChildCount() > 0) {
            int itemHeight = Math.max(1, getChildAt(0).getHeight());
            int steps = Math.round((downY - event.getY()) / itemHeight);
            if (steps != 0 && adapter != null) {
                setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps)), true);
            }
        }
        return true;
    }
}
