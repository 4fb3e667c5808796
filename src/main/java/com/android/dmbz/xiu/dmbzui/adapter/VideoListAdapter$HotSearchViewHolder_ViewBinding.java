/*
 * Looks up the cover, overlay images and card of a VideoListAdapter.HotSearchViewHolder in its
 * item view and stores them on the holder, then nulls them on unbind. The field set matches the
 * FunnyViewHolder binding plus ivImageNum. Construction must come before unbind, which may run
 * once.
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

public class VideoListAdapter$HotSearchViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.HotSearchViewHolder target;

    @UiThread
    public VideoListAdapter$HotSearchViewHolder_ViewBinding(VideoListAdapter.HotSearchViewHolder target, View source) {
        this.target = target;

        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
        target.ivChatBg = Utils.findRequiredViewAsType(source, R.id.iv_chat_bg, "field 'ivChatBg'", ImageView.class);
        target.ivPhoneBg = Utils.findRequiredViewAsType(source, R.id.iv_phone_bg, "field 'ivPhoneBg'", ImageView.class);
        // ivImageNum is the one field this holder has beyond the FunnyViewHolder set. The
        // iv_image_num view must exist in this layout, or construction throws.
        target.ivImageNum = Utils.findRequiredViewAsType(source, R.id.iv_image_num, "field 'ivImageNum'", ImageView.class);
        target.ivImageHint = Utils.findRequiredViewAsType(source, R.id.iv_image_hint, "field 'ivImageHint'", ImageView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.HotSearchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once cleared, the holder is no longer reachable from this binder, and a repeat unbind
        // throws.
        this.target = null;

        target.ivVideoCover = null;
        target.ivChatBg = null;
        target.ivPhoneBg = null;
        target.ivImageNum = null;
        target.ivImageHint = null;
        target.cardView = null;
    }
}
