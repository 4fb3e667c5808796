/*
 * Connects a DynamicsCategoryAdapter.CollectionHolder to its row layout. The constructor finds the
 * collection icon and the title by ID in source and stores them in the holder, and unbind nulls
 * both fields again.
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

public class DynamicsCategoryAdapter$CollectionHolder_ViewBinding implements Unbinder {
  private DynamicsCategoryAdapter.CollectionHolder target;

  @UiThread
  public DynamicsCategoryAdapter$CollectionHolder_ViewBinding(DynamicsCategoryAdapter.CollectionHolder target,
      View source) {
    this.target = target;

    target.mIvCollectionIcon = Utils.findRequiredViewAsType(source, R.id.iv_collection_icon, "field 'mIvCollectionIcon'", SimpleDraweeView.class);
    // com.nordedor.xiu.R is the class imported as R, so this lookup and the icon lookup read IDs
    // from one resource class. A missing or wrongly typed view throws here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsCategoryAdapter.CollectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCollectionIcon = null;
    target.mTvTitle = null;
  }
}
