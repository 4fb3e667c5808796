/*
 * Attaches the category icon, hot text and container of a VideoListNewAdapter.WallpaperViewHolder
 * from its item view, and clears them on unbind, which may run only once per binding.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoListNewAdapter$WallpaperViewHolder_ViewBinding implements Unbinder {
  private VideoListNewAdapter.WallpaperViewHolder target;

  @UiThread
  public VideoListNewAdapter$WallpaperViewHolder_ViewBinding(
      VideoListNewAdapter.WallpaperViewHolder target, View source) {
    this.target = target;

    // The icon is looked up as a SimpleDraweeView under iv_categoety_icon, and a missing id or
    // another view type throws an IllegalStateException naming the field.
    target.mIvCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_categoety_icon, "field 'mIvCategoryIcon'", SimpleDraweeView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    // The view with this id must be a RelativeLayout in the item layout for this lookup to
    // succeed.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'constraintLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListNewAdapter.WallpaperViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCategoryIcon = null;
    target.mTvHot = null;
    target.constraintLayout = null;
  }
}
