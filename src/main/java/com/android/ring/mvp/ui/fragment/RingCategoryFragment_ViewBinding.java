/*
 * Generated view binding that assigns the tab strip and default layout by ID and wires the refresh
 * button to onViewClicked. The button uses a debouncing listener that ignores rapid repeat clicks.
 * unbind clears the fields and the button's listener so the view no longer refers to the fragment,
 * and it throws if called twice.
 */
package com.android.ring.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.TabHorizontalScrollView;
import com.nordedor.xiu.R;

public class RingCategoryFragment_ViewBinding implements Unbinder {
    private RingCategoryFragment target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View viewBtnRefresh;

    @UiThread
    public RingCategoryFragment_ViewBinding(final RingCategoryFragment target, View source) {
        this.target = target;

        target.mViewTabList = Utils.findRequiredViewAsType(source, R.id.tab_listView, "field 'mViewTabList'", TabHorizontalScrollView.class);
        target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
        // The button is looked up only to bind the click, so the error message names the method
        // rather than a field.
        viewBtnRefresh = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        viewBtnRefresh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RingCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewTabList = null;
        target.mLayoutDefault = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        viewBtnRefresh.setOnClickListener(null);
        viewBtnRefresh = null;
    }
}
