/*
 * Finds the tv_exit, tv_watch_ad and iv_close_ad views, keeps each in a field, and gives each a
 * DebouncingOnClickListener whose doClick throws a NullPointerException. The dialog passed as
 * target is not stored. unbind throws IllegalStateException on every call, so the three listeners
 * stay attached.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class ExitFreeAdDialog_ViewBinding implements Unbinder {
    private View viewTvExit;
    private View viewTvWatchAd;
    private View viewIvCloseAd;

    @UiThread
    public ExitFreeAdDialog_ViewBinding(ExitFreeAdDialog target, View source) {
        View view;
        // Each lookup throws if its id is absent, so construction stops at the first of the three
        // views missing from source.
        view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
        viewTvExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;}
        });
        view = Utils.findRequiredView(source, R.id.tv_watch_ad, "method 'onClick'");
        viewTvWatchAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;}
        });
        view = Utils.findRequiredView(source, R.id.iv_close_ad, "method 'onClick'");
        viewIvCloseAd = view;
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
