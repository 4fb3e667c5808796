/*
 * Attaches five category TextViews from an item view to a VideoListNewAdapter.CategoryViewHolder
 * and detaches them later. The constructor fills the holder's fields by id lookup in the source
 * view; unbind clears them and can run only once.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class VideoListNewAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private VideoListNewAdapter.CategoryViewHolder target;

  @UiThread
  public VideoListNewAdapter$CategoryViewHolder_ViewBinding(VideoListNewAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's lookup throws an IllegalStateException if the id is missing from source or
    // the view is not a TextView, and the quoted field text appears in the message.
    target.tvCategoryOne = Utils.findRequiredViewAsType(source, R.id.tv_category_one, "field 'tvCategoryOne'", TextView.class);
    target.tvCategoryTwo = Utils.findRequiredViewAsType(source, R.id.tv_category_two, "field 'tvCategoryTwo'", TextView.class);
    target.tvCategoryThree = Utils.findRequiredViewAsType(source, R.id.tv_category_three, "field 'tvCategoryThree'", TextView.class);
    target.tvCategoryFour = Utils.findRequiredViewAsType(source, R.id.tv_category_four, "field 'tvCategoryFour'", TextView.class);
    target.tvCategoryFive = Utils.findRequiredViewAsType(source, R.id.tv_category_five, "field 'tvCategoryFive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListNewAdapter.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.tvCategoryOne = null;
    target.tvCategoryTwo = null;
    target.tvCategoryThree = null;
    target.tvCategoryFour = null;
    target.tvCategoryFive = null;
  }
}
