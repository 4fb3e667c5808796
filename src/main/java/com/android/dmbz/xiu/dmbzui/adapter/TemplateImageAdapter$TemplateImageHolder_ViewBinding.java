/*
 * Binds the thumbnail, selection overlay and selection tip image views of a
 * TemplateImageAdapter.TemplateImageHolder by resource id, and nulls them on unbind. Every lookup
 * is required, so a layout without one of these ids fails when the holder is built.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class TemplateImageAdapter$TemplateImageHolder_ViewBinding implements Unbinder {
  private TemplateImageAdapter.TemplateImageHolder target;

  @UiThread
  public TemplateImageAdapter$TemplateImageHolder_ViewBinding(
      TemplateImageAdapter.TemplateImageHolder target, View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mIvImageSelect = Utils.findRequiredViewAsType(source, R.id.iv_image_select, "field 'mIvImageSelect'", ImageView.class);
    target.mIvSelectTip = Utils.findRequiredViewAsType(source, R.id.iv_select_tip, "field 'mIvSelectTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateImageAdapter.TemplateImageHolder target = this.target;
    // Unbind works once: the cleared target makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mIvImageSelect = null;
    target.mIvSelectTip = null;
  }
}
