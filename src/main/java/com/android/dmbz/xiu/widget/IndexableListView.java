/*
 * A ListView that can host a SideLetterBar as a fast-scroll index. Enabling fast scroll creates
 * the bar once and shows it. After that, the list forwards drawing, size changes, touches and its
 * adapter to the bar. Touches reach the bar first, and only those it does not consume go to a
 * gesture detector and normal list scrolling.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexableListView extends ListView {

	private boolean fastScrollEnabled = false;
	private SideLetterBar scroller = null;
	private GestureDetector gestureDetector = null;

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// The overlay is drawn after the list so it sits on top. Disabling fast scroll stops this
		// drawing but keeps the bar instance.
		if (scroller != null && fastScrollEnabled)
			scroller.drawOverlay(canvas);
	}

	@Override
	public boolean isFastScrollEnabled() {
		return fastScrollEnabled;
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		fastScrollEnabled = enabled;
		if (enabled) {
			// The bar is created on the first enable and reused after that. Later toggles only
			// call show or onTouchUp on it.
			if (scroller == null) {
				scroller = new SideLetterBar(getContext(), this);

			}
			scroller.show();
		} else {
			if (scroller != null) {
				scroller.onTouchUp();
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (scroller != null) {
			scroller.onSizeChanged(w, h, oldw, oldh);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the bar consumes the event, the list does not scroll for it.
		if (scroller != null && scroller.onTouchEvent(ev)) {
			return true;
		}
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					return super.onFling(e1, e2, velocityX, velocityY);
				}
			});
		}
		gestureDetector.onTouchEvent(ev);
		// An exception from the base handler is printed, and the event is reported as not consumed
		// by returning false.
		try {
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public SideLetterBar getScroller() {
		return scroller;
	}

	public IndexableListView(Context context) {
		super(context);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter is forwarded only when the bar already exists. Enabling fast scroll before
		// setting the adapter is the order that hands the bar the adapter here.
		if (this.scroller != null) {
			this.scroller.setAdapter(adapter);
		}
	}
}
