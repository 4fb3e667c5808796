/*
 * Connects a FoundTodayAdapter.TodayHolder to its single image view. The constructor finds
 * iv_today_icon in source and throws if it is absent or not a SimpleDraweeView. unbind nulls that
 * field after clearing the target, so a second unbind throws.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FoundTodayAdapter$TodayHolder_ViewBinding implements Unbinder {
  private FoundTodayAdapter.TodayHolder target;

  @UiThread
  public FoundTodayAdapter$TodayHolder_ViewBinding(FoundTodayAdapter.TodayHolder target, View source) {
    this.target = target;

    target.mIvTodayIcon = Utils.findRequiredViewAsType(source, R.id.iv_today_icon, "field 'mIvTodayIcon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundTodayAdapter.TodayHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTodayIcon = null;
  }
}
