/*
 * Connects SkinListActivity to its layout: the constructor assigns the tab strip and pager fields
 * and sends back-arrow and tips clicks to onViewClicked, which picks the action by view id; unbind
 * clears the fields and both listeners and may run only once.
 */
package com.android.dmbz.xiu.app.setskin.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class SkinListActivity_ViewBinding implements Unbinder {
  private SkinListActivity target;

  private View viewTitleBack;

  private View viewTips;

  @UiThread
  public SkinListActivity_ViewBinding(final SkinListActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the layout lacks the id or holds another view class.
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'mLayoutTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips, "method 'onViewClicked'");
    viewTips = view;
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
    SkinListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTab = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous objects that reference the activity.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTips.setOnClickListener(null);
    viewTips = null;
  }
}
