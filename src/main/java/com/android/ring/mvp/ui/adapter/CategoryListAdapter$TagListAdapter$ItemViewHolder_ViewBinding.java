/*
 * Binds the tag holder's single text view by id and clears it on unbind, following the same
 * pattern as the grid item binding but with only tv_text.
 */
package com.android.ring.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class CategoryListAdapter$TagListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CategoryListAdapter.TagListAdapter.ItemViewHolder target;

  @UiThread
  public CategoryListAdapter$TagListAdapter$ItemViewHolder_ViewBinding(CategoryListAdapter.TagListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListAdapter.TagListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a second unbind call hits the check above and throws
    // instead of passing silently.
    this.target = null;

    target.mTvText = null;
  }
}
