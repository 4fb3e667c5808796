/*
 * Attaches ButterKnife debouncing click listeners to the iv_open_btn and iv_close_dialog views and
 * keeps both views in fields. On a click, each listener's doClick executes throw null, which
 * raises NullPointerException. unbind throws IllegalStateException and detaches neither listener.
 */
package com.galmevio.client.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class OpenVipNewUserDialog_ViewBinding implements Unbinder {
    /**
     * Assigned only in the constructor; unbind does not read this field or the next one.
     */
    private View openButtonView;
    private View closeButtonView;

    @UiThread
    public OpenVipNewUserDialog_ViewBinding(final OpenVipNewUserDialog openVipNewUserDialog, View view) {
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_open_btn, "method 'onViewClicked'");
        this.openButtonView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                throw null;
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_close_dialog, "method 'onViewClicked'");
        this.closeButtonView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                throw null;
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
