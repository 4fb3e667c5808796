/*
 * Connects a FoundAvatarAdapter.AvatarHolder to its row layout. The constructor finds the avatar
 * icon and the title by ID in source and throws if either is missing or of another type. unbind
 * clears the binding's target first and then both holder fields, so calling unbind twice throws.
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

public class FoundAvatarAdapter$AvatarHolder_ViewBinding implements Unbinder {
  private FoundAvatarAdapter.AvatarHolder target;

  @UiThread
  public FoundAvatarAdapter$AvatarHolder_ViewBinding(FoundAvatarAdapter.AvatarHolder target, View source) {
    this.target = target;

    target.mIvAvatarIcon = Utils.findRequiredViewAsType(source, R.id.iv_avatar_icon, "field 'mIvAvatarIcon'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundAvatarAdapter.AvatarHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatarIcon = null;
    target.mTvTitle = null;
  }
}
