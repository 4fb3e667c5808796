/*
 * Binding for HdResSelectDialog. It looks up the tv_title TextView, throwing IllegalStateException
 * if it is absent, then throws a NullPointerException through throw null, so construction never
 * returns. unbind always throws IllegalStateException.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class HdResSelectDialog_ViewBinding implements Unbinder {
  @UiThread
  public HdResSelectDialog_ViewBinding(HdResSelectDialog target, View source) {
    TextView titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
