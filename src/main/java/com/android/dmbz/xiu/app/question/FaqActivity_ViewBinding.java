/*
 * Binds FaqActivity's tab view into mTabListView and routes debounced clicks on the back button to
 * onViewClicked. unbind clears the field and the listener, and throws if the bindings were already
 * cleared.
 */
package com.android.dmbz.xiu.app.question;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.TabHorizontalScrollView;
import com.nordedor.xiu.R;

public class FaqActivity_ViewBinding implements Unbinder {
    private FaqActivity target;

    private View ivBackView;

    @UiThread
    public FaqActivity_ViewBinding(final FaqActivity target, View source) {
        this.target = target;

        // Binding fails here if tab_faq is missing or is not a TabHorizontalScrollView.
        target.mTabListView = Utils.findRequiredViewAsType(source, R.id.tab_faq, "field 'mTabListView'", TabHorizontalScrollView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The back button is kept only so unbind can remove its listener.
        ivBackView = view;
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
        FaqActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabListView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
