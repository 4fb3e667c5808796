/*
 * Binds CategoryHomeActivity's tab layout, pager and search fields, and routes clicks on the
 * search and back views to onViewClicked through debouncing listeners. unbind nulls those fields
 * and detaches both listeners, and it throws IllegalStateException if called a second time.
 */
package com.android.dmbz.xiu.app.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class CategoryHomeActivity_ViewBinding implements Unbinder {
  private CategoryHomeActivity target;

  private View viewSearch;

  private View viewBack;

  @UiThread
  public CategoryHomeActivity_ViewBinding(final CategoryHomeActivity target, View source) {
    this.target = target;

    View view;
    // tv_search is both a field and a click source, so one lookup is cast and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'mLayoutTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The back view is kept only in viewBack, so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    CategoryHomeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearch = null;
    target.mLayoutTab = null;
    target.mViewPager = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
