/*
 * Wires the five views of a style card into a HomeStyleAdapter.StyleHolder, and releases them
 * later. The constructor runs once per holder. It looks up each view by id inside the given root
 * and writes it into the holder's package-private fields. unbind nulls those same fields, and it
 * can run only once per instance.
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

public class HomeStyleAdapter$StyleHolder_ViewBinding implements Unbinder {
  private HomeStyleAdapter.StyleHolder target;

  @UiThread
  public HomeStyleAdapter$StyleHolder_ViewBinding(HomeStyleAdapter.StyleHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent from the layout or the view has another type, so a layout mismatch fails when the
    // holder is created rather than later at bind.
    target.mSdvBg = Utils.findRequiredViewAsType(source, R.id.sdv_bg, "field 'mSdvBg'", SimpleDraweeView.class);
    target.mSdvOrigin = Utils.findRequiredViewAsType(source, R.id.sdv_origin, "field 'mSdvOrigin'", SimpleDraweeView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMakeSame = Utils.findRequiredViewAsType(source, R.id.tv_make_same, "field 'mTvMakeSame'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStyleAdapter.StyleHolder target = this.target;
    // A second unbind finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvBg = null;
    target.mSdvOrigin = null;
    target.mTvDesc = null;
    target.mTvName = null;
    target.mTvMakeSame = null;
  }
}
