/*
 * Binder that looks up the four views of a PermissionGuideAdapter.VideoViewHolder in its item
 * view, assigns them, and clears them again on unbind. Every id, whether written as R or fully
 * qualified, refers to the imported com.nordedor.xiu.R. Construction fails if any view is missing,
 * and each binding can be unbound only once.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

/**
 * R is imported from com.beizi.ad, so iv_icon resolves there. The other ids are qualified with
 * com.nordedor.xiu.R, matching the holder's annotations.
 */
public class PermissionGuideAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private PermissionGuideAdapter.VideoViewHolder target;

  @UiThread
  public PermissionGuideAdapter$VideoViewHolder_ViewBinding(
      PermissionGuideAdapter.VideoViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or not of the given class, and names the
    // field in its message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvPermissitonDesc = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_permissiton_desc, "field 'tvPermissitonDesc'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_state, "field 'ivState'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionGuideAdapter.VideoViewHolder target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvPermissitonDesc = null;
    target.ivState = null;
    target.rootView = null;
  }
}
