/*
 * Wires CreationActivity's back icon to its onClick through a debouncing listener and detaches it
 * again in unbind.
 */
package com.android.dmbz.xiu.app.create;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public final class CreationActivity_ViewBinding implements Unbinder {

    private CreationActivity target;

    private View viewBack;

    @UiThread
    public CreationActivity_ViewBinding(final CreationActivity target, View source) {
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
     * A second call throws because target is already null. Otherwise the listener is removed so
     * the view no longer calls into the activity; the activity has no bound fields to clear.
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
