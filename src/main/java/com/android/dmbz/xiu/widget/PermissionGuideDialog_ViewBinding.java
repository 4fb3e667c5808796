/*
 * Building this binding looks up the required tv_repair_progress TextView, which throws if that
 * view is missing or has another type. It then throws a NullPointerException through throw null.
 * unbind always throws IllegalStateException.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class PermissionGuideDialog_ViewBinding implements Unbinder {
  @UiThread
  public PermissionGuideDialog_ViewBinding(PermissionGuideDialog target, View source) {
    TextView tvRepairProgress  = Utils.findRequiredViewAsType(source, R.id.tv_repair_progress, "field 'tvRepairProgress'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
