/*
 * Attaches eight views of a VideoListNewAdapter.VideoViewHolder from its item view: the cover,
 * title, checkbox and card view, a draft cover, draft count and draft card, and the iv_dynamic
 * image. The constructor sets each field in order by id lookup and stops with an exception at the
 * first missing or wrongly typed view. unbind nulls all eight and throws if called again.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoListNewAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private VideoListNewAdapter.VideoViewHolder target;

  @UiThread
  public VideoListNewAdapter$VideoViewHolder_ViewBinding(VideoListNewAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
    // ivDraftCover is bound to the iv_draft id, and the quoted text in the lookup carries the
    // field name, not the id.
    target.ivDraftCover = Utils.findRequiredViewAsType(source, R.id.iv_draft, "field 'ivDraftCover'", ImageView.class);
    target.mIvDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'mIvDynamic'", ImageView.class);
    target.tvDraftCount = Utils.findRequiredViewAsType(source, R.id.tv_draft_count, "field 'tvDraftCount'", TextView.class);
    target.cvDraft = Utils.findRequiredViewAsType(source, R.id.cv_draft, "field 'cvDraft'", CardView.class);
    // Two CardViews are bound: cvDraft under cv_draft and cardView under cardView.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListNewAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
    target.ivDraftCover = null;
    target.mIvDynamic = null;
    target.tvDraftCount = null;
    target.cvDraft = null;
    target.cardView = null;
    target.tvVideoTitle = null;
    target.checkBox = null;
  }
}
