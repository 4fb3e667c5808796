/*
 * Wires the dialog's layout into its fields and routes clicks on three views to onViewClicked. The
 * constructor looks up each view by id, stores it on the target, and keeps the clickable views so
 * unbind can detach them later. unbind clears the fields and the listeners, and it may run only
 * once.
 */
package com.galmevio.client.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class ProbationDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private ProbationDialog target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View viewTvUse;
    private View viewRlVipFree;
    private View viewIvCancel;

    @UiThread
    public ProbationDialog_ViewBinding(final ProbationDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // description string names the field in that error.
        target.flGoAd = Utils.findRequiredViewAsType(source, R.id.fl_go_ad, "field 'flGoAd'", RelativeLayout.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // One lookup serves both the field assignment and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_use, "field 'tv_use' and method 'onViewClicked'");
        target.tv_use = Utils.castView(view, R.id.tv_use, "field 'tv_use'", TextView.class);
        viewTvUse = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_vip_free, "field 'rl_vip_free' and method 'onViewClicked'");
        target.rl_vip_free = Utils.castView(view, R.id.rl_vip_free, "field 'rl_vip_free'", RelativeLayout.class);
        viewRlVipFree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // iv_cancel has no field, only a click route.
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
        viewIvCancel = view;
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
        ProbationDialog target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flGoAd = null;
        target.ivTitle = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tv_use = null;
        target.rl_vip_free = null;

        // Removing the listeners stops the views from holding a reference back to the dialog.
        viewTvUse.setOnClickListener(null);
        viewTvUse = null;
        viewRlVipFree.setOnClickListener(null);
        viewRlVipFree = null;
        viewIvCancel.setOnClickListener(null);
        viewIvCancel = null;
    }
}
