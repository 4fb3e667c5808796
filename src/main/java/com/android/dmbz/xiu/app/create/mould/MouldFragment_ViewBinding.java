/*
 * Connects MouldFragment's three view fields to the views with the matching ids in the inflated
 * layout, and clears them again on unbind. The constructor fails through findRequiredViewAsType if
 * a view is missing or of the wrong type.
 */
package com.android.dmbz.xiu.app.create.mould;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MouldFragment_ViewBinding implements Unbinder {
    private MouldFragment target;

    @UiThread
    public MouldFragment_ViewBinding(final MouldFragment target, View source) {
        this.target = target;

        target.mRvMoulds = Utils.findRequiredViewAsType(source, R.id.rv_moulds, "field 'mRvMoulds'", RecyclerView.class);
        target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.srl_moulds, "field 'mLayoutRefresh'", SmartRefreshLayout.class);
        target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final MouldFragment target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // With these fields null, the fragment's callbacks can tell that its views are gone.
        target.mRvMoulds = null;
        target.mLayoutRefresh = null;
        target.mLayoutDefault = null;
    }
}
