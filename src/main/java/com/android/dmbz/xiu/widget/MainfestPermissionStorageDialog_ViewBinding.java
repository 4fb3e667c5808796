/*
 * Binds the permission dialog's views to it. It finds the tip text and the close and open buttons
 * in the source view, and sends clicks on either button to onViewClicked through a listener that
 * drops rapid repeat clicks. unbind clears the dialog's field and both listeners.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class MainfestPermissionStorageDialog_ViewBinding implements Unbinder {
  private MainfestPermissionStorageDialog target;

  private View closeView;

  private View setOpenView;

  @UiThread
  public MainfestPermissionStorageDialog_ViewBinding(MainfestPermissionStorageDialog target,
      View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a TextView, naming mTvTips in the
    // message.
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_permition, "field 'mTvTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_open, "method 'onViewClicked'");
    setOpenView = view;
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
    MainfestPermissionStorageDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;

    // Removing the listeners keeps the views from holding on to the dialog after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    setOpenView.setOnClickListener(null);
    setOpenView = null;
  }
}
