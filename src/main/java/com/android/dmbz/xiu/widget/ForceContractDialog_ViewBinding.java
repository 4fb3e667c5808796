/*
 * Finds the tv_complaint, tv_set and tv_close views, keeps each in a field, and gives each a
 * DebouncingOnClickListener whose doClick throws a NullPointerException. target is not stored.
 * unbind throws IllegalStateException on every call, so the three listeners remain attached.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class ForceContractDialog_ViewBinding implements Unbinder {
    private View viewTvComplaint;
    private View viewTvSet;
    private View viewTvClose;

    @UiThread
    public ForceContractDialog_ViewBinding(ForceContractDialog target, View source) {
        View view;
        // Each lookup throws if its id is absent from source, so construction fails at the first
        // missing view.
        view = Utils.findRequiredView(source, R.id.tv_complaint, "method 'onClick'");
        viewTvComplaint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;}
        });
        view = Utils.findRequiredView(source, R.id.tv_set, "method 'onClick'");
        viewTvSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;}
        });
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_close, "method 'onClick'");
        viewTvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;}
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
