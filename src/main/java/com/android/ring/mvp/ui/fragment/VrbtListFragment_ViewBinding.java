/*
 * Binds the refresh layout, the default page container and the grid from the inflated view into
 * VrbtListFragment, and routes clicks on the retry button to onViewClicked. unbind nulls those
 * fields, detaches the click listener and drops the target. Calling unbind twice throws
 * IllegalStateException.
 */
package com.android.ring.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VrbtListFragment_ViewBinding implements Unbinder {
    private VrbtListFragment target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View refreshButton;

    @UiThread
    public VrbtListFragment_ViewBinding(VrbtListFragment target, View source) {
        this.target = target;

        target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mLayoutRefresh'", SmartRefreshLayout.class);
        target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
        target.mRvVrbtList = Utils.findRequiredViewAsType(source, R.id.rv_vrbt_list, "field 'mRvVrbtList'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        refreshButton = view;
        // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so
        // rapid taps trigger a single retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VrbtListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutRefresh = null;
        target.mLayoutDefault = null;
        target.mRvVrbtList = null;

        // Removing the listener stops the button from calling into a fragment whose fields are now
        // null.
        refreshButton.setOnClickListener(null);
        refreshButton = null;
    }
}
