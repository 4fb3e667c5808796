/*
 * Attaches six views of a VideoListNewAdapter.WaterFallVideoHolder from its item view: the
 * category icon, three ImageViews found under iv_hot, iv_dynamic and iv_hd_res, the collections
 * text and a RelativeLayout container. unbind clears all six and throws if the binding was already
 * cleared.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoListNewAdapter$WaterFallVideoHolder_ViewBinding implements Unbinder {
  private VideoListNewAdapter.WaterFallVideoHolder target;

  @UiThread
  public VideoListNewAdapter$WaterFallVideoHolder_ViewBinding(
      VideoListNewAdapter.WaterFallVideoHolder target, View source) {
    this.target = target;

    // Lookups run in this order, so the first missing or wrongly typed view throws an
    // IllegalStateException and leaves the later fields unset.
    target.mIvCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_categoety_icon, "field 'mIvCategoryIcon'", SimpleDraweeView.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
    target.mIvDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'mIvDynamic'", ImageView.class);
    // The iv_hd_res id feeds a field named mIvHighRes, as in the hot search holder's binding.
    target.mIvHighRes = Utils.findRequiredViewAsType(source, R.id.iv_hd_res, "field 'mIvHighRes'", ImageView.class);
    target.mTvCollections = Utils.findRequiredViewAsType(source, R.id.tv_collections, "field 'mTvCollections'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'constraintLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListNewAdapter.WaterFallVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.mIvCategoryIcon = null;
    target.mIvHot = null;
    target.mIvDynamic = null;
    target.mIvHighRes = null;
    target.mTvCollections = null;
    target.constraintLayout = null;
  }
}
