/*
 * Looks up the Fresco card image and its container by id in the given root view and stores them in
 * the grid card holder's fields. Utils throws if a view is missing or has another type. unbind()
 * nulls both fields and the target, so a second call throws.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoAdapter$WaterFallVideoHolder_ViewBinding implements Unbinder {
  private VideoAdapter.WaterFallVideoHolder target;

  @UiThread
  public VideoAdapter$WaterFallVideoHolder_ViewBinding(VideoAdapter.WaterFallVideoHolder target,
      View source) {
    this.target = target;

    target.ivCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_categoety_icon, "field 'ivCategoryIcon'", SimpleDraweeView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'constraintLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.WaterFallVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCategoryIcon = null;
    target.constraintLayout = null;
  }
}
