/*
 * Binds the three views of a template row, the cover image, name and description, into a
 * TemplateAdapter.TemplateViewHolder by resource id, and clears them on unbind. Each lookup is
 * required, so a layout missing one of these ids fails when the holder is built.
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

public class TemplateAdapter$TemplateViewHolder_ViewBinding implements Unbinder {
  private TemplateAdapter.TemplateViewHolder target;

  @UiThread
  public TemplateAdapter$TemplateViewHolder_ViewBinding(TemplateAdapter.TemplateViewHolder target,
      View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_mould_image, "field 'mIvImage'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateAdapter.TemplateViewHolder target = this.target;
    // Unbind works once: target is nulled on the first call, so a second call throws instead of
    // being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvName = null;
    target.mTvDesc = null;
  }
}
