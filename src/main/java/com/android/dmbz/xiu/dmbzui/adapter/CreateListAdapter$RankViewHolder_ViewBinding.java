/*
 * Connects a RankViewHolder's background, rank name, first-video cover, avatar and creator-name
 * fields to views found by id in the rank row, and nulls them again on unbind. Each lookup uses
 * Utils.findRequiredViewAsType, which fails when a view is missing or has another type, so the row
 * layout must hold all five ids.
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
import com.facebook.drawee.view.SimpleDraweeView;

public class CreateListAdapter$RankViewHolder_ViewBinding implements Unbinder {
  private CreateListAdapter.RankViewHolder target;

  @UiThread
  public CreateListAdapter$RankViewHolder_ViewBinding(CreateListAdapter.RankViewHolder target, View source) {
    this.target = target;

    target.mIvRankBackground = Utils.findRequiredViewAsType(source, R.id.iv_rank_background, "field 'mIvRankBackground'", SimpleDraweeView.class);
    target.mTvRankName = Utils.findRequiredViewAsType(source, R.id.tv_rank_name, "field 'mTvRankName'", TextView.class);
    target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_rank_first_video_cover, "field 'mIvVideoCover'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_creator_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateListAdapter.RankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind single-use: a repeat call sees null and throws
    // IllegalStateException.
    this.target = null;

    target.mIvRankBackground = null;
    target.mTvRankName = null;
    target.mIvVideoCover = null;
    target.mIvAvatar = null;
    target.mTvName = null;
  }
}
