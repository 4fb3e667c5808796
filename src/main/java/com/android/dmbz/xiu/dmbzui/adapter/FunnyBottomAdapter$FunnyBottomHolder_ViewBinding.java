/*
 * Connects a FunnyBottomHolder to its title, its "more" label and three cover slots, where each
 * slot is a cover image, a hint icon and a title text. The constructor finds every view under
 * source and stores it in the matching holder field. unbind clears the target first and then all
 * eleven fields, so a second unbind throws instead of touching a released holder.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FunnyBottomAdapter$FunnyBottomHolder_ViewBinding implements Unbinder {
  private FunnyBottomAdapter.FunnyBottomHolder target;

  @UiThread
  public FunnyBottomAdapter$FunnyBottomHolder_ViewBinding(FunnyBottomAdapter.FunnyBottomHolder target,
      View source) {
    this.target = target;

    // This id goes through the imported R class, matching the holder's @BindView. Every other id
    // is qualified with com.nordedor.xiu.R.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_more, "field 'mTvMore'", TextView.class);
    // The three slots follow one naming pattern: no suffix for the first, 1 for the second and 2
    // for the third. Each cover must be a SimpleDraweeView, or the lookup throws.
    target.ivVideoCover = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
    target.ivImageHint = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_image_hint, "field 'ivImageHint'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.ivVideoCover1 = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_video_cover1, "field 'ivVideoCover1'", SimpleDraweeView.class);
    target.ivImageHint1 = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_image_hint1, "field 'ivImageHint1'", ImageView.class);
    target.tvVideoTitle1 = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_video_title1, "field 'tvVideoTitle1'", TextView.class);
    target.ivVideoCover2 = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_video_cover2, "field 'ivVideoCover2'", SimpleDraweeView.class);
    target.ivImageHint2 = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_image_hint2, "field 'ivImageHint2'", ImageView.class);
    target.tvVideoTitle2 = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_video_title2, "field 'tvVideoTitle2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunnyBottomAdapter.FunnyBottomHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's fields are nulled; the views themselves are left as they are.
    target.mTvTitle = null;
    target.mTvMore = null;
    target.ivVideoCover = null;
    target.ivImageHint = null;
    target.tvVideoTitle = null;
    target.ivVideoCover1 = null;
    target.ivImageHint1 = null;
    target.tvVideoTitle1 = null;
    target.ivVideoCover2 = null;
    target.ivImageHint2 = null;
    target.tvVideoTitle2 = null;
  }
}
