/*
 * Binds two click targets for WechatPayGuideDialog with ButterKnife helpers and attaches a
 * debouncing click listener to each required view. unbind throws IllegalStateException on every
 * call.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WechatPayGuideDialog_ViewBinding implements Unbinder {
  @UiThread
  public WechatPayGuideDialog_ViewBinding(WechatPayGuideDialog target, View source) {
    View view;
    // Both ids must exist in source or findRequiredView throws. The close id is taken from
    // com.nordedor.xiu.R.
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another before it re-enables itself on
    // the next main-thread post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
