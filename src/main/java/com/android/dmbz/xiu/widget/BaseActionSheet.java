/*
 * Template for bottom sheets that allow cancel on outside touch. It fixes the window to full
 * width, content height and bottom gravity, with the ActionSheet theme and animation. Subclasses
 * build their view in createContentView2, which createContentView forwards to. They register this
 * object as the click listener on their views, so every tap arrives in onItemClick.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.nordedor.xiu.R;

import app.util.BaseDialog;

public abstract class BaseActionSheet extends BaseDialog implements View.OnClickListener {

    public BaseActionSheet(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public View createContentView() {
        return createContentView2();
    }

    abstract View createContentView2();

    @Override
    public int getThemeResId() {
        return R.style.ActionSheet;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.ActionSheetAnimation;
    }

    @Override
    public void onClick(View v) {
        onItemClick(v);
    }

    abstract void onItemClick(View v);

}
