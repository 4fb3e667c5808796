/*
 * Binds the fragment's tab layout and view pager fields from the inflated view and routes taps on
 * the refresh view to onViewClicked through a debouncing listener. unbind reverses this once,
 * clearing the fields and the click listener; a second call throws.
 */
package com.android.dmbz.xiu.app.themewidget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class ThemeWidgetFragment_ViewBinding implements Unbinder {
  private ThemeWidgetFragment target;

  /**
   * The refresh view is kept here so that unbind can detach its click listener.
   */
  private View viewWidgetRefresh;

  @UiThread
  public ThemeWidgetFragment_ViewBinding(final ThemeWidgetFragment target, View source) {
    this.target = target;

    View view;
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'mLayoutTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_widget_refresh, "method 'onViewClicked'");
    viewWidgetRefresh = view;
    // DebouncingOnClickListener ignores repeated clicks until the main thread has handled the
    // current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeWidgetFragment target = this.target;
    // target doubles as the bound marker and is nulled right after this check, so calling unbind a
    // second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTab = null;
    target.mViewPager = null;

    viewWidgetRefresh.setOnClickListener(null);
    viewWidgetRefresh = null;
  }
}
