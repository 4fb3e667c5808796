/*
 * Binds the fragment's annotated view fields and the refresh button's click handler to views in
 * the inflated layout, and clears them again on unbind. The constructor needs the inflated source
 * view, and unbind may run only once.
 */
package com.android.dmbz.xiu.app.wallpaper.special;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.CustomViewPager;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;

public class WallpaperSpecialFragment_ViewBinding implements Unbinder {
  private WallpaperSpecialFragment target;

  private View viewBtnRefresh;

  @UiThread
  public WallpaperSpecialFragment_ViewBinding(final WallpaperSpecialFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mRoot'", CoordinatorLayout.class);
    target.mTabListView = Utils.findRequiredViewAsType(source, R.id.tab_listview, "field 'mTabListView'", TabHorizontalScrollView1.class);
    target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'customViewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    viewBtnRefresh = view;
    // The debouncing listener drops clicks that come too close together before it forwards to
    // onViewClicked.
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
    WallpaperSpecialFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTabListView = null;
    target.mLayoutDefault = null;
    target.customViewPager = null;

    // Removing the listener stops the button from calling back into the released fragment.
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
