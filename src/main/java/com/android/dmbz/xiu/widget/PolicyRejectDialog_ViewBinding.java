/*
 * Hooks PolicyRejectDialog's agree and reject buttons to its onViewClicked method. A missing id
 * makes the constructor fail. The debouncing listener ignores a click that follows another too
 * closely, and unbind clears both listeners and the target.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class PolicyRejectDialog_ViewBinding implements Unbinder {
    private PolicyRejectDialog target;

    private View agreeView;
    private View rejectView;

    @UiThread
    public PolicyRejectDialog_ViewBinding(PolicyRejectDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onViewClicked'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener holds the constructor parameter, not the field, so unbind
                // must remove the listener to cut the link.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reject, "method 'onViewClicked'");
        rejectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Guards against a double unbind: the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
        rejectView.setOnClickListener(null);
        rejectView = null;
    }
}
