/*
 * ButterKnife binder that fills the two view fields of a PermissionFloatAdapter.VideoViewHolder
 * from its item view and clears them on unbind. The constructor throws if either id is missing or
 * has the wrong view type, and each binding can be unbound only once.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class PermissionFloatAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private PermissionFloatAdapter.VideoViewHolder target;

  @UiThread
  public PermissionFloatAdapter$VideoViewHolder_ViewBinding(
      PermissionFloatAdapter.VideoViewHolder target, View source) {
    this.target = target;

    target.tvCurrentStep = Utils.findRequiredViewAsType(source, R.id.tv_current_step, "field 'tvCurrentStep'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionFloatAdapter.VideoViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentStep = null;
    target.rootView = null;
  }
}
