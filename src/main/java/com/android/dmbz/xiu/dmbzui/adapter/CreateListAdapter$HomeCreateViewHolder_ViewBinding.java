/*
 * Connects a HomeCreateViewHolder's cover, avatar and creator-name fields to views looked up by id
 * in the row view, and nulls them again on unbind. Utils.findRequiredViewAsType fails at
 * construction if a view is missing or has another type.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CreateListAdapter$HomeCreateViewHolder_ViewBinding implements Unbinder {
  private CreateListAdapter.HomeCreateViewHolder target;

  @UiThread
  public CreateListAdapter$HomeCreateViewHolder_ViewBinding(CreateListAdapter.HomeCreateViewHolder target,
      View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_production_cover, "field 'mIvImage'", SimpleDraweeView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_creator_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateListAdapter.HomeCreateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind finds null and throws instead of
    // running twice.
    this.target = null;

    target.mIvImage = null;
    target.mIvAvatar = null;
    target.mTvName = null;
  }
}
