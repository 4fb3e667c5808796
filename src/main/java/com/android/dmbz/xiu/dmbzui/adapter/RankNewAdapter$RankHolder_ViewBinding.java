/*
 * Attaches the cover, rank badge, top label and position views of a new-ranking row to its
 * holder's fields, and later detaches them. The constructor finds each view by id in the source
 * view and casts it, and the library throws, naming the field, if one is missing.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RankNewAdapter$RankHolder_ViewBinding implements Unbinder {
  private RankNewAdapter.RankHolder target;

  @UiThread
  public RankNewAdapter$RankHolder_ViewBinding(RankNewAdapter.RankHolder target, View source) {
    this.target = target;

    target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'mIvVideoCover'", SimpleDraweeView.class);
    // RankNewAdapter sets the badge background on mLlRank and sets the colour and font of the two
    // text views.
    target.mLlRank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'mLlRank'", LinearLayout.class);
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankNewAdapter.RankHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVideoCover = null;
    target.mLlRank = null;
    target.mTvTop = null;
    target.mTvPosition = null;
  }
}
