/*
 * Connects five views in a WidgetMainFragment layout to the fragment's fields on construction, and
 * clears those fields in unbind.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WidgetMainFragment_ViewBinding implements Unbinder {
    private WidgetMainFragment target;

    @UiThread
    public WidgetMainFragment_ViewBinding(WidgetMainFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, if the id is missing from
        // source or the view has another type. A layout change therefore fails here, not later.
        target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRootView'", RelativeLayout.class);
        target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
        target.mRvWidget = Utils.findRequiredViewAsType(source, R.id.rv_widget, "field 'mRvWidget'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WidgetMainFragment target = this.target;
        // A second unbind throws because target is cleared on the first. Clearing it before the
        // fields also drops this binding's reference to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlRootView = null;
        target.mLoadingLottie = null;
        target.mRefreshLayout = null;
        target.mLayoutDefault = null;
        target.mRvWidget = null;
    }
}
