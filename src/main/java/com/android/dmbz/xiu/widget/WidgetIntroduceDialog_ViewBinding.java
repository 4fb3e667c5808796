/*
 * Wires the three clickable views of WidgetIntroduceDialog to its onViewClicked through
 * ButterKnife helpers, and keeps the views so unbind can detach them. findRequiredView throws if
 * any id is missing from source. Each listener passes the clicked view on, so the dialog's switch
 * picks the action by id.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WidgetIntroduceDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then treats null as the already-unbound marker.
     */
    private WidgetIntroduceDialog target;

    private View closeView;

    private View imageView;

    private View introduceView;

    @UiThread
    public WidgetIntroduceDialog_ViewBinding(WidgetIntroduceDialog target, View source) {
        this.target = target;

        this.closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the constructor's target parameter rather than the field. Clearing the
                // field alone would not stop it, so unbind removes the listener instead.
                target.onViewClicked(p0);
            }
        });
        this.imageView = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_image, "method 'onViewClicked'");
        this.imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        this.introduceView = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_introduce, "method 'onViewClicked'");
        this.introduceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because the first one cleared target. Listeners are set to null
        // so the views stop holding the dialog.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.imageView.setOnClickListener(null);
        this.imageView = null;
        this.introduceView.setOnClickListener(null);
        this.introduceView = null;

    }
}
