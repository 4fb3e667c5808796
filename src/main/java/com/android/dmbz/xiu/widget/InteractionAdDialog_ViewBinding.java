/*
 * Binding for InteractionAdDialog. It looks up the fl_ad_container FrameLayout, throwing
 * IllegalStateException if it is absent, then throws a NullPointerException via throw null, so
 * construction never returns. unbind always throws IllegalStateException.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class InteractionAdDialog_ViewBinding implements Unbinder {
  @UiThread
  public InteractionAdDialog_ViewBinding(InteractionAdDialog target, View source) {
    FrameLayout adContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mLayoutAdContainer'", FrameLayout.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
