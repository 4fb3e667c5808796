/*
 * Connects DiyRecommendFragment to its inflated layout. The constructor finds the app bar, top
 * bar, tab row, pager and empty placeholder and writes them into the fragment's fields. Taps on
 * the upload and import entries both go, through debouncing listeners, to the fragment's single
 * onClick, which tells them apart by view id. unbind clears the fields and listeners and may be
 * called only once.
 */
package com.android.dmbz.xiu.app.create.recommend.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.CustomViewPager;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;
import com.google.android.material.appbar.AppBarLayout;

public class DiyRecommendFragment_ViewBinding implements Unbinder {
    private DiyRecommendFragment target;
    /**
     * Kept so unbind can detach the upload listener.
     */
    private View viewUpload;
    /**
     * Kept so unbind can detach the import listener.
     */
    private View viewImport;
    @UiThread
    public DiyRecommendFragment_ViewBinding(final DiyRecommendFragment target, View source) {
        this.target = target;
        // A missing id or wrong view type fails here, before the fragment reads any of these
        // fields.
        target.mLayoutAppBar = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mLayoutAppBar'", AppBarLayout.class);
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mTabListView = Utils.findRequiredViewAsType(source, R.id.tab_listview, "field 'mTabListView'", TabHorizontalScrollView1.class);
        target.customViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'customViewPager'", CustomViewPager.class);
        target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);

        View uploadView = Utils.findRequiredView(source, R.id.rl_diy_upload, "method 'onClick'");
        this.viewUpload = uploadView;
        // Debouncing drops taps that follow too fast after the last one, so one quick double tap
        // opens a single screen.
        uploadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });


        View importView = Utils.findRequiredView(source, R.id.rl_diy_import, "method 'onClick'");
        this.viewImport = importView;
        importView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiyRecommendFragment target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first call cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mLayoutAppBar = null;
            target.mLlTop = null;
            target.mTabListView = null;
            target.customViewPager = null;
            target.mLayoutDefault = null;
            // Detaching the listeners stops the views from keeping the fragment reachable through
            // the anonymous listener classes.
            this.viewUpload.setOnClickListener(null);
            this.viewUpload = null;
            this.viewImport.setOnClickListener(null);
            this.viewImport = null;
        }
    }
}
