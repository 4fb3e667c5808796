/*
 * Extends RelativeLayout with constructors for code and XML inflation that pass straight to the
 * parent, so measuring, layout and touch dispatch are RelativeLayout's own.
 */
package com.android.dmbz.xiu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomFrameLayout extends RelativeLayout {

    public interface TouchClickListener {

    }

    public CustomFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchClickListener(@Nullable TouchClickListener listener) {
    }
}
