/*
 * ButterKnife binder for ExtraSmallConfigActivity. The constructor finds the back button, list and
 * empty-state views under a root view, stores them in the activity's fields and sends back-button
 * clicks to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.android.dmbz.xiu.app.themewidget.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class ExtraSmallConfigActivity_ViewBinding implements Unbinder {
    private ExtraSmallConfigActivity target;
    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View backView;

    @UiThread
    public ExtraSmallConfigActivity_ViewBinding(ExtraSmallConfigActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExtraSmallConfigActivity_ViewBinding(final ExtraSmallConfigActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description names the field and method
        // for that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // Rapid repeat taps are dropped by the debouncing listener before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvWidget = Utils.findRequiredViewAsType(source, R.id.rv_widget, "field 'mRvWidget'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExtraSmallConfigActivity target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.mRvWidget = null;
        target.mLlEmpty = null;

        // Listener is removed before the view reference is dropped, so the view no longer calls
        // into the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
