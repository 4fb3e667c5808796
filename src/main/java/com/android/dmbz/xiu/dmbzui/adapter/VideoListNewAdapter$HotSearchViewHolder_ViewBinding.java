/*
 * Attaches views of a VideoListNewAdapter.HotSearchViewHolder from its item view and clears them
 * on unbind. It binds the same cover, backgrounds, hint and card as the funny holder's binding,
 * plus one more ImageView, mIvHighRes, found under iv_hd_res. Each lookup throws if its id is
 * missing from the source view or the view has another type. unbind throws if the binding was
 * already cleared.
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

public class VideoListNewAdapter$HotSearchViewHolder_ViewBinding implements Unbinder {
  private VideoListNewAdapter.HotSearchViewHolder target;

  @UiThread
  public VideoListNewAdapter$HotSearchViewHolder_ViewBinding(VideoListNewAdapter.HotSearchViewHolder target,
      View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
    target.ivChatBg = Utils.findRequiredViewAsType(source, R.id.iv_chat_bg, "field 'ivChatBg'", ImageView.class);
    target.ivPhoneBg = Utils.findRequiredViewAsType(source, R.id.iv_phone_bg, "field 'ivPhoneBg'", ImageView.class);
    // The field name and the id differ here, and the quoted text in the lookup uses the field
    // name, so errors name mIvHighRes.
    target.mIvHighRes = Utils.findRequiredViewAsType(source, R.id.iv_hd_res, "field 'mIvHighRes'", ImageView.class);
    target.ivImageHint = Utils.findRequiredViewAsType(source, R.id.iv_image_hint, "field 'ivImageHint'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListNewAdapter.HotSearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
    target.ivChatBg = null;
    target.ivPhoneBg = null;
    target.mIvHighRes = null;
    target.ivImageHint = null;
    target.cardView = null;
  }
}
