/*
 * Binding for SetAgainDialog: the constructor looks up tv_message as a TextView, which throws if
 * it is absent, and then throws NullPointerException. unbind always throws IllegalStateException.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class SetAgainDialog_ViewBinding implements Unbinder {
  @UiThread
  public SetAgainDialog_ViewBinding(SetAgainDialog target, View source) {
    Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'contentView'", TextView.class);
    throw new NullPointerException();
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
