/*
 * The constructor checks that tv_repair_tip exists as a TextView and discards it, then throws a
 * NullPointerException through throw null. unbind always throws IllegalStateException.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class RewardReTipDialog_ViewBinding implements Unbinder {
  @UiThread
  public RewardReTipDialog_ViewBinding(RewardReTipDialog target, View source) {
    Utils.findRequiredViewAsType(source, R.id.tv_repair_tip, "field 'tvRepairTip'", TextView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
