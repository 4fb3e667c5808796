/*
 * Sets the holder's tvPermissitonDesc and ivState fields from its item view, and clears them on
 * unbind. ButterKnife finds this class by the holder's nested binary name, which contains the
 * dollar sign. Both ids must exist with the listed view types, or construction throws.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class PermissionGuideDialogAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private PermissionGuideDialogAdapter.VideoViewHolder target;

  @UiThread
  public PermissionGuideDialogAdapter$VideoViewHolder_ViewBinding(
      PermissionGuideDialogAdapter.VideoViewHolder target, View source) {
    this.target = target;

    target.tvPermissitonDesc = Utils.findRequiredViewAsType(source, R.id.tv_permissiton_desc, "field 'tvPermissitonDesc'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionGuideDialogAdapter.VideoViewHolder target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPermissitonDesc = null;
    target.ivState = null;
  }
}
