/*
 * Connects a HomeCreateSubHolder to the image view and overlay view of one grid cell, and releases
 * them in unbind, which throws if called a second time.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FunctionRankSubAdapter$HomeCreateSubHolder_ViewBinding implements Unbinder {
  private FunctionRankSubAdapter.HomeCreateSubHolder target;

  @UiThread
  public FunctionRankSubAdapter$HomeCreateSubHolder_ViewBinding(
      FunctionRankSubAdapter.HomeCreateSubHolder target, View source) {
    this.target = target;

    // ivRankImage must be a SimpleDraweeView in the layout, or the lookup throws before any image
    // can be loaded into it.
    target.ivRankImage = Utils.findRequiredViewAsType(source, R.id.iv_rank_image, "field 'ivRankImage'", SimpleDraweeView.class);
    target.ivFunctionBg = Utils.findRequiredViewAsType(source, R.id.iv_function_bg, "field 'ivFunctionBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionRankSubAdapter.HomeCreateSubHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRankImage = null;
    target.ivFunctionBg = null;
  }
}
