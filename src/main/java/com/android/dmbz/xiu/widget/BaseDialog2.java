/*
 * Template for a dialog whose subclasses supply the theme, content view, gravity, animation, width
 * and height. show() builds the android Dialog from these on its first call and later only
 * re-shows that same instance. Because it is built lazily, the abstract getters and
 * createContentView are read just once, and later changes to what they return have no effect.
 */
package com.android.dmbz.xiu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog2 {

    private Dialog dialog;
    protected Context context;

    public BaseDialog2(Context context) {
        this.context = context;
    }

    /**
     * Does nothing before the first show(), because no Dialog exists yet.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Context getContext() {
        return this.context;
    }

    public abstract int getTheme();


    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public abstract View createContentView();

    public abstract int getGravity();

    public abstract int getAnimationStyle();


    public abstract int getWidth();

    public abstract int getHeight();

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context, getTheme());
            dialog.setContentView(createContentView());
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            // windowAnimations is written into the window's attributes object, and the setLayout
            // call that follows pushes those attributes to the window.
            layoutParams.windowAnimations = getAnimationStyle();
            window.setLayout(getWidth(), getHeight());
            window.setGravity(getGravity());
        }
        dialog.show();
    }
}
