/*
 * Connects SpecialHomeFragment's four layout fields to their views and routes clicks on ll_default
 * and btn_refresh to onViewClicked. Both click targets are kept in fields so unbind can remove
 * their listeners. unbind clears target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.android.dmbz.xiu.app.special.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialHomeFragment_ViewBinding implements Unbinder {
  private SpecialHomeFragment target;

  private View defaultView;

  private View refreshView;

  @UiThread
  public SpecialHomeFragment_ViewBinding(final SpecialHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mLayoutRefresh'", SmartRefreshLayout.class);
    target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rvCollect'", RecyclerView.class);
    // ll_default is both a field and a click target, so it is looked up once as a plain View and
    // then cast, rather than being looked up twice.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    defaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // btn_refresh is not stored on the fragment; only this binding keeps it, for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    refreshView = view;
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
    // The target is copied to a local before the field is nulled, so the fragment's fields can
    // still be cleared through it.
    SpecialHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRefresh = null;
    target.rvCollect = null;
    target.llDefault = null;
    target.llEmpty = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the fragment.
    defaultView.setOnClickListener(null);
    defaultView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
