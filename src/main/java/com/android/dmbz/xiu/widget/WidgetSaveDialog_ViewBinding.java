/*
 * Wires the close and watch-course views of WidgetSaveDialog to onViewClicked through ButterKnife
 * helpers, keeping each view so unbind can remove its listener. Both ids must be present in source
 * or findRequiredView throws.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WidgetSaveDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already released.
     */
    private WidgetSaveDialog target;

    private View closeView;

    private View watchCourseView;

    @UiThread
    public WidgetSaveDialog_ViewBinding(WidgetSaveDialog target, View source) {
        this.target = target;

        this.closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.watchCourseView = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_watch_course, "method 'onViewClicked'");
        this.watchCourseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind twice throws. After the check, both listeners are detached and the
        // references dropped so the views stop pointing at the dialog.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.watchCourseView.setOnClickListener(null);
        this.watchCourseView = null;

    }
}
