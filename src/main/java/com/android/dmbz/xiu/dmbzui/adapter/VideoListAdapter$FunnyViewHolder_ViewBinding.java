/*
 * Connects a VideoListAdapter.FunnyViewHolder to its item view: a SimpleDraweeView cover, three
 * ImageViews and the CardView, each looked up once by id in the constructor. unbind drops those
 * five references and the holder, and throws if called again.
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

public class VideoListAdapter$FunnyViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.FunnyViewHolder target;

    @UiThread
    public VideoListAdapter$FunnyViewHolder_ViewBinding(VideoListAdapter.FunnyViewHolder target, View source) {
        this.target = target;

        // The cover is requested as a SimpleDraweeView, so the layout must hold that class at
        // iv_video_cover or the required lookup throws.
        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
        target.ivChatBg = Utils.findRequiredViewAsType(source, R.id.iv_chat_bg, "field 'ivChatBg'", ImageView.class);
        target.ivPhoneBg = Utils.findRequiredViewAsType(source, R.id.iv_phone_bg, "field 'ivPhoneBg'", ImageView.class);
        target.ivImageHint = Utils.findRequiredViewAsType(source, R.id.iv_image_hint, "field 'ivImageHint'", ImageView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.FunnyViewHolder target = this.target;
        // Guards against a second unbind; the holder reference doubles as the bound flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVideoCover = null;
        target.ivChatBg = null;
        target.ivPhoneBg = null;
        target.ivImageHint = null;
        target.cardView = null;
    }
}
