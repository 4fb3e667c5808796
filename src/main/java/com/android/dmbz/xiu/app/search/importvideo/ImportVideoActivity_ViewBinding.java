/*
 * Wires the back button and the two import tiles of ImportVideoActivity to its onViewClicked
 * method, and removes those listeners on unbind. Each view is looked up as required, so a layout
 * missing one of the ids fails at bind time. The views are kept in fields so unbind can detach
 * their listeners.
 */
package com.android.dmbz.xiu.app.search.importvideo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class ImportVideoActivity_ViewBinding implements Unbinder {
    private ImportVideoActivity target;

    private View backView;

    private View douyinView;

    private View kuaishouView;

    @UiThread
    public ImportVideoActivity_ViewBinding(final ImportVideoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener filters rapid repeated taps before they reach onViewClicked,
        // so a quick double tap is handled as one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_import_douyin, "method 'onViewClicked'");
        douyinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_import_kuaishou, "method 'onViewClicked'");
        kuaishouView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImportVideoActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each listener is cleared before its reference is dropped, so the views no longer hold
        // the activity through the anonymous listeners.
        backView.setOnClickListener(null);
        backView = null;
        douyinView.setOnClickListener(null);
        douyinView = null;
        kuaishouView.setOnClickListener(null);
        kuaishouView = null;
    }
}
