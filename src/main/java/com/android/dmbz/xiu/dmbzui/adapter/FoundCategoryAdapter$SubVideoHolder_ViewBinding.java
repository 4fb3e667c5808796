/*
 * Connects a FoundCategoryAdapter.SubVideoHolder to its row layout. The constructor finds the
 * title and the image by ID in source and stores them in the holder, and unbind nulls both fields
 * when the holder should stop referencing its views.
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

public class FoundCategoryAdapter$SubVideoHolder_ViewBinding implements Unbinder {
  private FoundCategoryAdapter.SubVideoHolder target;

  @UiThread
  public FoundCategoryAdapter$SubVideoHolder_ViewBinding(FoundCategoryAdapter.SubVideoHolder target, View source) {
    // The target is kept so that unbind can later release the same holder's fields.
    this.target = target;

    // R here is com.beizi.ad.R from the import, while iv_image names com.nordedor.xiu.R explicitly.
    // Both lookups throw if the view is missing.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_image, "field 'mIvImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundCategoryAdapter.SubVideoHolder target = this.target;
    // Clearing target before the fields means a second unbind sees null and throws, instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvImage = null;
  }
}
