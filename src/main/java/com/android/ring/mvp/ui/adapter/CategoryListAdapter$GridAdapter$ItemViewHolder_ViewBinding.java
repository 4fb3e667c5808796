/*
 * Binds the grid item holder's image and caption views by id from the row view and clears those
 * references again on unbind; the holder's constructor reaches it through ButterKnife.bind.
 */
package com.android.ring.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class CategoryListAdapter$GridAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CategoryListAdapter.GridAdapter.ItemViewHolder target;

  @UiThread
  public CategoryListAdapter$GridAdapter$ItemViewHolder_ViewBinding(CategoryListAdapter.GridAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the row has no view with that id or the view has another type, so
    // every layout used with GridAdapter must contain iv_image and tv_text.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListAdapter.GridAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvText = null;
  }
}
