/*
 * Connects a LogoutConfirmDialog to its inflated layout. The constructor assigns the message text
 * view and sends clicks on both buttons to the dialog's onViewClicked, which tells them apart by
 * view id. unbind undoes all of it. Because the lookups are required, a missing id fails at bind
 * time rather than at first use.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class LogoutConfirmDialog_ViewBinding implements Unbinder {
    private LogoutConfirmDialog target;

    /**
     * Held so unbind can detach the click listener installed below.
     */
    private View viewBtnCancel;

    private View viewBtnSure;

    @UiThread
    public LogoutConfirmDialog_ViewBinding(final LogoutConfirmDialog target, View source) {
        this.target = target;

        View view;
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        viewBtnCancel = view;
        // The debouncing listener ignores clicks that arrive before the one in progress has been
        // handled, so one tap cannot run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        viewBtnSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LogoutConfirmDialog target = this.target;
        // The target is cleared first, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMessage = null;

        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnSure.setOnClickListener(null);
        viewBtnSure = null;
    }
}
