/*
 * Butter Knife view binding for the avatar row. The constructor finds the required cover view in
 * the row and stores it on the holder, and unbind clears it again.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AvatarAdapter$AvatarViewHolder_ViewBinding implements Unbinder {
  private AvatarAdapter.AvatarViewHolder target;

  @UiThread
  public AvatarAdapter$AvatarViewHolder_ViewBinding(AvatarAdapter.AvatarViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not a SimpleDraweeView. The
    // quoted text names the field in that error.
    target.ivAvatarCover = Utils.findRequiredViewAsType(source, R.id.iv_avatar_icon, "field 'ivAvatarCover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarAdapter.AvatarViewHolder target = this.target;
    // A second unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatarCover = null;
  }
}
