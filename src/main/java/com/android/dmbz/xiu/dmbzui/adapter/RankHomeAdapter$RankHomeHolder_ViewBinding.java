/*
 * Attaches the nine views of a hot-theme ranking row to its holder's fields, and later detaches
 * them. The constructor finds each view by id in the source view and casts it, and the library
 * throws, naming the field, if one is missing. unbind clears the target first and then nulls every
 * field, so calling it twice throws.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RankHomeAdapter$RankHomeHolder_ViewBinding implements Unbinder {
  private RankHomeAdapter.RankHomeHolder target;

  @UiThread
  public RankHomeAdapter$RankHomeHolder_ViewBinding(RankHomeAdapter.RankHomeHolder target,
      View source) {
    this.target = target;

    // The first three views hold the rank, the theme name and its hot value.
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvHotNum = Utils.findRequiredViewAsType(source, R.id.tv_hot_num, "field 'mTvHotNum'", TextView.class);
    // The main cover comes first, then two card and cover pairs for the second and third videos,
    // which RankHomeAdapter hides by card.
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
    target.cvVideo1 = Utils.findRequiredViewAsType(source, R.id.cv_video1, "field 'cvVideo1'", CardView.class);
    target.ivVideoCover1 = Utils.findRequiredViewAsType(source, R.id.iv_video_cover1, "field 'ivVideoCover1'", SimpleDraweeView.class);
    target.cvVideo2 = Utils.findRequiredViewAsType(source, R.id.cv_video2, "field 'cvVideo2'", CardView.class);
    target.ivVideoCover2 = Utils.findRequiredViewAsType(source, R.id.iv_video_cover2, "field 'ivVideoCover2'", SimpleDraweeView.class);
    // Holds the "+N" badge for videos beyond the three shown.
    target.mTvVideoSize = Utils.findRequiredViewAsType(source, R.id.tv_video_size, "field 'mTvVideoSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankHomeAdapter.RankHomeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPosition = null;
    target.mTvTitle = null;
    target.mTvHotNum = null;
    target.ivVideoCover = null;
    target.cvVideo1 = null;
    target.ivVideoCover1 = null;
    target.cvVideo2 = null;
    target.ivVideoCover2 = null;
    target.mTvVideoSize = null;
  }
}
