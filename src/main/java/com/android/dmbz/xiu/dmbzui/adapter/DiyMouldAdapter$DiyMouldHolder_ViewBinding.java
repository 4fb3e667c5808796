/*
 * Connects a DiyMouldAdapter.DiyMouldHolder to its row layout. The constructor assigns the
 * holder's image, name and description fields from views found by ID in source, and unbind sets
 * those fields back to null.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DiyMouldAdapter$DiyMouldHolder_ViewBinding implements Unbinder {
  private DiyMouldAdapter.DiyMouldHolder target;

  @UiThread
  public DiyMouldAdapter$DiyMouldHolder_ViewBinding(DiyMouldAdapter.DiyMouldHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view found is not of the
    // requested type, so a layout mismatch fails here, when the holder is built.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_mould_image, "field 'mIvImage'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyMouldAdapter.DiyMouldHolder target = this.target;
    // The target is cleared before the fields are, so a second unbind finds it null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvName = null;
    target.mTvDesc = null;
  }
}
