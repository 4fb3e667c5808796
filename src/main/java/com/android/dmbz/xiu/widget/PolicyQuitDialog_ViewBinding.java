/*
 * Routes PolicyQuitDialog's agree and quit buttons to its onViewClicked method. findRequiredView
 * fails if either id is missing from the source. DebouncingOnClickListener filters out rapid
 * repeat clicks, and unbind removes both listeners again.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class PolicyQuitDialog_ViewBinding implements Unbinder {
    private PolicyQuitDialog target;

    private View agreeView;
    private View quitView;

    @UiThread
    public PolicyQuitDialog_ViewBinding(PolicyQuitDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onViewClicked'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the constructor argument captured by the anonymous class, so only removing
                // the listener in unbind stops these calls.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_quit, "method 'onViewClicked'");
        quitView = view;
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
        // Throws on a second call, since target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        agreeView.setOnClickListener(null);
        agreeView = null;
        quitView.setOnClickListener(null);
        quitView = null;
    }
}
