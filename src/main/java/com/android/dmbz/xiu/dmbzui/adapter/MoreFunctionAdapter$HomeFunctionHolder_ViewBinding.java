/*
 * Binds a MoreFunctionAdapter.HomeFunctionHolder to its layout: the constructor finds the image,
 * name and use views by id, each required and type-checked, and stores them in the holder, and
 * unbind sets those fields back to null.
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

public class MoreFunctionAdapter$HomeFunctionHolder_ViewBinding implements Unbinder {
  private MoreFunctionAdapter.HomeFunctionHolder target;

  @UiThread
  public MoreFunctionAdapter$HomeFunctionHolder_ViewBinding(MoreFunctionAdapter.HomeFunctionHolder target,
      View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFunctionAdapter.HomeFunctionHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvName = null;
    target.mTvUse = null;
  }
}
