/*
 * Does for MyWidgetFragment what the activity binding does: binds the list and empty-state views
 * by id from the fragment's root view, sends add-button clicks to onViewClicked with debouncing,
 * and undoes all of it once in unbind.
 */
package com.android.dmbz.xiu.app.themewidget.mywidget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class MyWidgetFragment_ViewBinding implements Unbinder {
  private MyWidgetFragment target;

  private View tvAddWidgetView;

  @UiThread
  public MyWidgetFragment_ViewBinding(final MyWidgetFragment target, View source) {
    this.target = target;

    View view;
    target.rvWidget = Utils.findRequiredViewAsType(source, R.id.rv_widget, "field 'rvWidget'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // The debouncing listener ignores clicks that come before its posted re-enable runs, so a
    // rapid double tap calls onViewClicked once.
    view = Utils.findRequiredView(source, R.id.tv_add_widget, "method 'onViewClicked'");
    tvAddWidgetView = view;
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
    MyWidgetFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWidget = null;
    target.llEmpty = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    tvAddWidgetView.setOnClickListener(null);
    tvAddWidgetView = null;
  }
}
