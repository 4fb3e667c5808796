/*
 * Butter Knife binding for the video selection fragment. It finds each required view in the
 * inflated layout, casts it, and stores it in the fragment's fields, throwing if a view is missing
 * or has the wrong type. It also attaches debouncing click listeners to ll_default and
 * btn_goto_open that forward to onViewClicked. unbind reverses all of this.
 */
package com.android.dmbz.xiu.app.localfile.videoselect;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectVideoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call throws IllegalStateException.
     */
    private SelectVideoFragment target;

    /**
     * These references are kept only so unbind can remove the click listeners.
     */
    private View defaultView;
    private View gotoOpenView;

    @UiThread
    public SelectVideoFragment_ViewBinding(final SelectVideoFragment target, View source) {
        this.target = target;

        View view;
        target.gv_video = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gv_video'", GridView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // ll_default serves as both a field and a click target, so it is found once and then cast,
        // rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
        target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
        defaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        // btn_goto_open has no field; it is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.btn_goto_open, "method 'onViewClicked'");
        gotoOpenView = view;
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
        // Clears every view field and listener so the fragment and the binding no longer hold the
        // views after the view is destroyed.
        SelectVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gv_video = null;
        target.refreshLayout = null;
        target.llDefault = null;
        target.llEmpty = null;
        target.tvEmpty = null;

        defaultView.setOnClickListener(null);
        defaultView = null;
        gotoOpenView.setOnClickListener(null);
        gotoOpenView = null;
    }
}
