/*
 * A ScrollView that records where each touch starts and refuses to scroll for upward drags that
 * began far enough down inside it. It logs every down and move position. All other events fall
 * through to ScrollView's normal handling.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.LogUtils;

public class CustomScrollView extends ScrollView {

    public interface TouchClickListener {

    }

    public CustomScrollView(@NonNull Context context) {
        super(context);
    }

    public CustomScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchClickListener(@Nullable TouchClickListener listener) {
    }

    /**
     * Consumes upward drags that started more than 400px from the top.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getY is relative to this view's top, so the 400 threshold is in raw pixels
                // inside the view, not density-independent units.
                touchDownY = ev.getY();
                LogUtils.logLocated("CustomScrollView", "ACTION_DOWN:" + touchDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                float move = ev.getY();
                LogUtils.logLocated("CustomScrollView", "ACTION_MOVE:" + move);
                // Example: down at y=500 and a move to y=480 gives 20 > 0, so the event is
                // consumed and ScrollView never scrolls. A down at y=300 is under the threshold
                // and scrolls normally, and downward moves always reach super.
                if (touchDownY > 400 && (touchDownY - move > 0)) {//上滑
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }


    /**
     * Only ACTION_DOWN sets it; it starts at 0, so moves before any down are never blocked.
     */
    float touchDownY;
}
