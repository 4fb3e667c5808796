/*
 * Connects WallpaperMakeActivity to its inflated layout. The constructor finds the required title
 * view and back icon in the source view and stores the title view in the activity's field. It
 * sends back-icon clicks to the activity's onViewClicked through a debouncing listener, which
 * drops taps that come too fast after one another. unbind undoes all of this and may be called
 * only once.
 */
package com.android.dmbz.xiu.app.create.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WallpaperMakeActivity_ViewBinding implements Unbinder {
    private WallpaperMakeActivity target;
    private View viewBack;

    @UiThread
    public WallpaperMakeActivity_ViewBinding(final WallpaperMakeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type, so a
        // layout change shows up at once.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClicked'");
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpaperMakeActivity target = this.target;
        if (target == null) {
            // A second unbind call ends here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
            // Removing the listener stops the view from holding the anonymous listener, and
            // through it the activity, after unbind.
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
        }
    }
}
