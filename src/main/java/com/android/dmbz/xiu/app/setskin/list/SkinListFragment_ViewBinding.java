/*
 * Wires the skin-list fragment's views into its fields and routes taps on two views to its
 * onViewClicked handler, and unbind undoes both. The constructor looks up each view by id in the
 * given root. It also keeps the two clickable views in its own fields so unbind can clear their
 * listeners. unbind may run only once; a second call throws.
 */
package com.android.dmbz.xiu.app.setskin.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SkinListFragment_ViewBinding implements Unbinder {
    private SkinListFragment target;

    /**
     * Held only so unbind can remove the click listeners set on these views.
     */
    private View llDefaultView;
    private View btnRefreshView;

    @UiThread
    public SkinListFragment_ViewBinding(final SkinListFragment target, View source) {
        this.target = target;

        View view = source;
        // Each required lookup throws if the id is missing from the layout or names a view of
        // another type.
        target.rvVideos = Utils.findRequiredViewAsType(view, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(view, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
        target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
        llDefaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'tvEmpty'", TextView.class);

        // btn_refresh gets no fragment field; only its click is wired, to the same handler as
        // ll_default, so the handler tells the two apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        btnRefreshView = view;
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
        SkinListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;

        target.rvVideos = null;
        target.refreshLayout = null;
        target.llDefault = null;
        target.llEmpty = null;
        target.tvEmpty = null;

        llDefaultView.setOnClickListener(null);
        llDefaultView = null;

        btnRefreshView.setOnClickListener(null);
        btnRefreshView = null;
    }
}
