/*
 * Binds the three views of a category row to the SubVideoHolder fields and clears them again. The
 * constructor looks each one up by id in the row view, and unbind nulls the fields and the stored
 * holder, so a second unbind call throws.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;

public class CategorySelectAdapter$SubVideoHolder_ViewBinding implements Unbinder {
  private CategorySelectAdapter.SubVideoHolder target;

  @UiThread
  public CategorySelectAdapter$SubVideoHolder_ViewBinding(CategorySelectAdapter.SubVideoHolder target,
      View source) {
    this.target = target;

    // These are required lookups: Butter Knife throws if a view is missing or of another type, so
    // the row layout must hold all three ids.
    target.mIvCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'mIvCategory'", CircleImageView.class);
    target.mIvCategorySelect = Utils.findRequiredViewAsType(source, R.id.iv_category_select, "field 'mIvCategorySelect'", ImageView.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvCategoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySelectAdapter.SubVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCategory = null;
    target.mIvCategorySelect = null;
    target.mTvCategoryName = null;
  }
}
