/*
 * Wires the two clickable views of DiyGuideDialog to its onClick, each wrapped in a
 * DebouncingOnClickListener. It keeps references to the views so that unbind can detach the
 * listeners later. unbind works once, and a second call throws.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class DiyGuideDialog_ViewBinding implements Unbinder {
    private DiyGuideDialog target;

    private View viewIvClose;
    private View viewTvDiy;

    @UiThread
    public DiyGuideDialog_ViewBinding(DiyGuideDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, so the layout must contain
        // both iv_close and tv_diy; the string names the bound method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_diy, "method 'onClick'");
        viewTvDiy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target serves as the bound flag: it is cleared first, so a repeated unbind fails this
        // check before it touches the view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvDiy.setOnClickListener(null);
        viewTvDiy = null;
    }
}
