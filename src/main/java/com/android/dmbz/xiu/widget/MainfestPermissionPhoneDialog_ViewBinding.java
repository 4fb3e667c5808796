/*
 * Binds a MainfestPermissionPhoneDialog's close icon and open button to its onViewClicked through
 * debouncing listeners. The dialog has no bound fields, so unbind only detaches the two listeners.
 * A missing id makes the constructor throw at bind time.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class MainfestPermissionPhoneDialog_ViewBinding implements Unbinder {
    private MainfestPermissionPhoneDialog target;

    private View viewIvClose;

    private View viewBtnSetOpen;

    @UiThread
    public MainfestPermissionPhoneDialog_ViewBinding(final MainfestPermissionPhoneDialog target, View source) {
        this.target = target;

        View view;
        // The view is kept only to detach its listener in unbind.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.btn_set_open, "method 'onViewClicked'");
        viewBtnSetOpen = view;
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
        MainfestPermissionPhoneDialog target = this.target;
        // Clearing the target first makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewBtnSetOpen.setOnClickListener(null);
        viewBtnSetOpen = null;
    }
}
