/*
 * Binds FreeResourceAdDialog: it assigns mTvTitle from tv_title and routes clicks on tv_exit and
 * tv_watch_ad through debounced listeners to the dialog's onClick. unbind clears the title field,
 * detaches both listeners, and works only once.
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

public class FreeResourceAdDialog_ViewBinding implements Unbinder {
    private FreeResourceAdDialog target;

    private View viewTvExit;
    private View viewTvWatchAd;

    @UiThread
    public FreeResourceAdDialog_ViewBinding(FreeResourceAdDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if tv_title is absent or is not a TextView, naming the
        // field in the message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_exit, "method 'onClick'");
        viewTvExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);}
        });
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_watch_ad, "method 'onClick'");
        viewTvWatchAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);}
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeResourceAdDialog target = this.target;
        // The field is copied to a local first, so the dialog's mTvTitle can still be cleared
        // after this.target is nulled. A second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;

        viewTvExit.setOnClickListener(null);
        viewTvExit = null;
        viewTvWatchAd.setOnClickListener(null);
        viewTvWatchAd = null;
    }
}
