/*
 * Looks up the tab bar and the pager by id in the inflated view and stores them in the
 * VrbtHomeFragment fields. unbind clears those fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.android.ring.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class VrbtHomeFragment_ViewBinding implements Unbinder {
    private VrbtHomeFragment target;

    @UiThread
    public VrbtHomeFragment_ViewBinding(VrbtHomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // message names the field.
        target.mTlTopTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'mTlTopTab'", TabLayout.class);
        target.mVpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mVpPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VrbtHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTlTopTab = null;
        target.mVpPager = null;
    }
}
