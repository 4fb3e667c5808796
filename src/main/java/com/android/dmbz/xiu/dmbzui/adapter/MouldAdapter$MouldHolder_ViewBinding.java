package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MouldAdapter$MouldHolder_ViewBinding implements Unbinder {
  private MouldAdapter.MouldHolder target;

  @UiThread
  public MouldAdapter$MouldHolder_ViewBinding(MouldAdapter.MouldHolder target, View source) {
    this.target = target;

    // Each lookup throws when item_mould lacks the ID or the view has a different type.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_mould_image, "field 'mIvImage'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_mould_name, "field 'mTvName'", TextView.class);
    target.mTvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_mould_img_count, "field 'mTvImgCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MouldAdapter.MouldHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind throws. The holder's view fields are then set to null.
    this.target = null;

    target.mIvImage = null;
    target.mTvName = null;
    target.mTvImgCount = null;
  }
}
