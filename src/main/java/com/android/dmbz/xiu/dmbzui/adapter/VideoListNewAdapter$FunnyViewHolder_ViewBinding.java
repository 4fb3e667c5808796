/*
 * Attaches the cover, chat background, phone background, hint image and card container of a
 * VideoListNewAdapter.FunnyViewHolder from its item view, and clears them on unbind. Lookups run
 * in order by resource id and stop with an exception at the first missing or wrongly typed view.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoListNewAdapter$FunnyViewHolder_ViewBinding implements Unbinder {
  private VideoListNewAdapter.FunnyViewHolder target;

  @UiThread
  public VideoListNewAdapter$FunnyViewHolder_ViewBinding(VideoListNewAdapter.FunnyViewHolder target,
      View source) {
    this.target = target;

    // The cover is looked up as a Fresco SimpleDraweeView, so the layout's view with this id must
    // be one.
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
    target.ivChatBg = Utils.findRequiredViewAsType(source, R.id.iv_chat_bg, "field 'ivChatBg'", ImageView.class);
    target.ivPhoneBg = Utils.findRequiredViewAsType(source, R.id.iv_phone_bg, "field 'ivPhoneBg'", ImageView.class);
    target.ivImageHint = Utils.findRequiredViewAsType(source, R.id.iv_image_hint, "field 'ivImageHint'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListNewAdapter.FunnyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws above instead of clearing twice.
    this.target = null;

    target.ivVideoCover = null;
    target.ivChatBg = null;
    target.ivPhoneBg = null;
    target.ivImageHint = null;
    target.cardView = null;
  }
}
