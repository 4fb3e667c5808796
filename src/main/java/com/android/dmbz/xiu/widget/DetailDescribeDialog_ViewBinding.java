/*
 * Looks up the required tv_set view in source, throwing if it is absent, and attaches a debounced
 * click listener to it. The dialog passed in is not stored. unbind throws IllegalStateException on
 * every call.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class DetailDescribeDialog_ViewBinding implements Unbinder {
  private View setButton;

  @UiThread
  public DetailDescribeDialog_ViewBinding(DetailDescribeDialog target, View source) {
    setButton = Utils.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
    setButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        throw null;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
