/*
 * Attaches the background, name, first video cover and container of a
 * VideoListNewAdapter.RankViewHolder from its item view, and clears them on unbind. The background
 * is looked up as a SimpleDraweeView and the cover as a plain ImageView.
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

public class VideoListNewAdapter$RankViewHolder_ViewBinding implements Unbinder {
  private VideoListNewAdapter.RankViewHolder target;

  @UiThread
  public VideoListNewAdapter$RankViewHolder_ViewBinding(VideoListNewAdapter.RankViewHolder target,
      View source) {
    this.target = target;

    target.mIvRankBackground = Utils.findRequiredViewAsType(source, R.id.iv_rank_background, "field 'mIvRankBackground'", SimpleDraweeView.class);
    target.mTvRankName = Utils.findRequiredViewAsType(source, R.id.tv_rank_name, "field 'mTvRankName'", TextView.class);
    target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_rank_first_video_cover, "field 'mIvVideoCover'", ImageView.class);
    // The field constraintLayout is bound to cl_container as a RelativeLayout, so the view with
    // that id must be a RelativeLayout or a subclass, or the lookup throws.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'constraintLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListNewAdapter.RankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a second unbind fails at the check.
    this.target = null;

    target.mIvRankBackground = null;
    target.mTvRankName = null;
    target.mIvVideoCover = null;
    target.constraintLayout = null;
  }
}
