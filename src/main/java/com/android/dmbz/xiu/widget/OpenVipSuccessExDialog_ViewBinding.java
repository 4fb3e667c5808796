/*
 * Connects the dialog's iv_open_success view to its onClick method through a
 * DebouncingOnClickListener, and detaches it on unbind. The source view must contain that id, or
 * Utils.findRequiredView throws.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class OpenVipSuccessExDialog_ViewBinding implements Unbinder {
  private OpenVipSuccessExDialog target;

  private View view;

  @UiThread
  public OpenVipSuccessExDialog_ViewBinding(final OpenVipSuccessExDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_open_success, "method 'onClick'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
