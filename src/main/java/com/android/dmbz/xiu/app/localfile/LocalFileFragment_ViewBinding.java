/*
 * Butter Knife binding for LocalFileFragment: the constructor stores the tab layout, view pager
 * and placeholder on the fragment and sends clicks on the placeholder and refresh button to
 * onClick through debouncing listeners. unbind clears those fields and both listeners, and a
 * second call throws IllegalStateException.
 */
package com.android.dmbz.xiu.app.localfile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class LocalFileFragment_ViewBinding implements Unbinder {
  private LocalFileFragment target;

  private View llDefaultView;

  private View btnRefreshView;

  @UiThread
  public LocalFileFragment_ViewBinding(final LocalFileFragment target, View source) {
    this.target = target;

    View view;
    target.tlTopTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'tlTopTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // ll_default is both a field and a click target, so it is looked up once, cast to LinearLayout
    // for the field and kept as a plain View so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onClick'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    llDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onClick'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFileFragment target = this.target;
    // Clearing target before anything else is what makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTopTab = null;
    target.viewPager = null;
    target.llDefault = null;

    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
