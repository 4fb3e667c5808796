/*
 * Binds CreationHomeActivity's back icon to onClick through a debouncing listener and clears that
 * listener in unbind.
 */
package com.android.dmbz.xiu.app.create;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public final class CreationHomeActivity_ViewBinding implements Unbinder {

    private CreationHomeActivity target;

    private View viewBack;

    @UiThread
    public CreationHomeActivity_ViewBinding(final CreationHomeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind works once: a null target means it already ran, so it throws IllegalStateException.
     * Otherwise the target and the back icon's listener are released.
     */
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;

            viewBack.setOnClickListener(null);
            viewBack = null;
        }
    }
}
