/*
 * Binds AvatarHomeFragment's tab view, default layout and refresh button by id, and routes refresh
 * clicks to onViewClicked. unbind clears both view fields and the click listener exactly once;
 * calling it again throws IllegalStateException. Because the fields become null, code in the
 * fragment that runs after unbind has to check mTabListView.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.TabHorizontalScrollView;
import com.nordedor.xiu.R;

public class AvatarHomeFragment_ViewBinding implements Unbinder {
    private AvatarHomeFragment target;

    private View viewBtnRefresh;

    @UiThread
    public AvatarHomeFragment_ViewBinding(final AvatarHomeFragment target, View source) {
        this.target = target;

        View view;
        // Throws right away if tab_listview is missing or is not a TabHorizontalScrollView.
        target.mTabListView = Utils.findRequiredViewAsType(source, R.id.tab_listview, "field 'mTabListView'", TabHorizontalScrollView.class);
        target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.btn_refresh, "method 'onViewClicked'");
        viewBtnRefresh = view;
        // Debounced, so a fast double tap on refresh starts a single load.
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
        AvatarHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the null check above catches repeated calls.
        this.target = null;

        target.mTabListView = null;
        target.mLayoutDefault = null;

        // The listener is removed so the button no longer holds a reference to the fragment.
        viewBtnRefresh.setOnClickListener(null);
        viewBtnRefresh = null;
    }
}
