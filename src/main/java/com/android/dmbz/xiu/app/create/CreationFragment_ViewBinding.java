/*
 * Fills CreationFragment's top image, tab layout, view pager and default layout from the inflated
 * view, each looked up by id and cast to its type. No click handlers are bound.
 */
package com.android.dmbz.xiu.app.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class CreationFragment_ViewBinding implements Unbinder {

    private CreationFragment target;

    @UiThread
    public CreationFragment_ViewBinding(CreationFragment target, View source) {
        this.target = target;

        target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
        target.tlTopTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'tlTopTab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    }

    /**
     * Nulls the target first so a repeat call throws IllegalStateException, then drops all four
     * view fields. After that, CreationFragment's null checks on llDefault and tlTopTab skip their
     * work.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvTopBg = null;
        target.tlTopTab = null;
        target.viewPager = null;
        target.llDefault = null;
    }
}
