/*
 * Wires the back icon of DiyWallpaperActivity to its onViewClicked handler through a debouncing
 * click listener, and unbind detaches it again. unbind may run only once, since the cleared target
 * makes a second call throw.
 */
package com.android.dmbz.xiu.app.wallpaper.diy;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class DiyWallpaperActivity_ViewBinding implements Unbinder {
    private DiyWallpaperActivity target;

    private View viewIvBack;

    @UiThread
    public DiyWallpaperActivity_ViewBinding(final DiyWallpaperActivity target, View source) {
        this.target = target;


        View view;
        // findRequiredView throws if the layout has no iv_back, and the string names this binding
        // in that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener also drops the anonymous listener's reference to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
