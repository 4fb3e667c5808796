/*
 * Requires vp_content in source to be a ViewPager, which findRequiredViewAsType checks, then
 * throws a NullPointerException through throw null regardless. No reference to target is kept, and
 * unbind throws IllegalStateException on every call.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class FirstInitPermissionDialog_ViewBinding implements Unbinder {

    @UiThread
    public FirstInitPermissionDialog_ViewBinding(FirstInitPermissionDialog target, View source) {
        ViewPager viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
