/*
 * Finds the activity's bound views in the inflated layout and assigns them to its fields. It
 * attaches debouncing click listeners on ll_default, iv_back and btn_refresh, and each of them
 * calls onViewClicked. The clicked views are kept in fields so that unbind can detach their
 * listeners and clear every reference.
 */
package com.android.dmbz.xiu.app.more;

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

public class MoreFunctionActivity_ViewBinding implements Unbinder {
    private MoreFunctionActivity target;

    private View viewBtnRefresh;
    private View viewLlDefault;
    private View viewIvBack;

    /**
     * Each findRequired call fails with the given description if the layout lacks that id, so the
     * layout must contain all of these views.
     */
    @UiThread
    public MoreFunctionActivity_ViewBinding(final MoreFunctionActivity target, View source) {
        this.target = target;

        View view;
        target.rvFunnyHome = Utils.findRequiredViewAsType(source, R.id.rv_function_home, "field 'rvFunnyHome'", RecyclerView.class);
        // ll_default serves both as a field and as a click source, which is why it is found once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
        target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
        viewLlDefault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        viewBtnRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreFunctionActivity target = this.target;
        // A second call to unbind is rejected with this exception, because target has already been
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFunnyHome = null;
        target.llDefault = null;
        target.llEmpty = null;
        target.tvEmpty = null;

        // Removing the listeners drops the anonymous classes that hold target, so the activity is
        // no longer reachable through these views.
        viewLlDefault.setOnClickListener(null);
        viewLlDefault = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnRefresh.setOnClickListener(null);
        viewBtnRefresh = null;
    }
}
