/*
 * Wires the video cell of the list adapter to its layout: the constructor looks up each required
 * child of the inflated item view by id, checks its type and stores it in the matching holder
 * field. unbind later clears those fields, and it may run only once per binding.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BzListAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled by the constructor; it is set to null on unbind, which is how
   * a repeated unbind is detected.
   */
  private BzListAdapter.VideoViewHolder holder;

  /**
   * Must run on the UI thread because it reads views from the inflated hierarchy; source is the
   * item's root view.
   */
  @UiThread
  public BzListAdapter$VideoViewHolder_ViewBinding(BzListAdapter.VideoViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // from the layout or the view has another type, so a layout change that drops or retypes one
    // of these ids breaks holder creation.
    holder.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
    holder.ivDraftCover = Utils.findRequiredViewAsType(source, R.id.iv_draft, "field 'ivDraftCover'", ImageView.class);
    holder.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    holder.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    holder.tvDraftCount = Utils.findRequiredViewAsType(source, R.id.tv_draft_count, "field 'tvDraftCount'", TextView.class);
    holder.cvDraft = Utils.findRequiredViewAsType(source, R.id.cv_draft, "field 'cvDraft'", CardView.class);
    holder.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    holder.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    holder.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    holder.llFailed = Utils.findRequiredViewAsType(source, R.id.ll_failed, "field 'llFailed'", RelativeLayout.class);
    holder.tvFailedDetails = Utils.findRequiredViewAsType(source, R.id.tv_failed_details, "field 'tvFailedDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BzListAdapter.VideoViewHolder holder = this.holder;
    // A second call finds the reference already null and throws instead of silently doing nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the guard above trips on any later call.
    this.holder = null;

    holder.ivVideoCover = null;
    holder.ivDraftCover = null;
    holder.ivPlay = null;
    holder.ivDelete = null;
    holder.tvDraftCount = null;
    holder.cvDraft = null;
    holder.cardView = null;
    holder.llTitle = null;
    holder.tvVideoTitle = null;
    holder.llFailed = null;
    holder.tvFailedDetails = null;
  }
}
